/*
 * Empty activity subclass adding no behaviour beyond AppCompatActivity.
 */
package com.zenrador.digitalpayments.sdk.core;

import androidx.appcompat.app.AppCompatActivity;

public class BridgeActivity extends AppCompatActivity {
}
