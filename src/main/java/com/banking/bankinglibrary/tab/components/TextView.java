/*
 * Adds nothing to AppCompatTextView; its three constructors pass straight through, and the one
 * taking an AttributeSet lets layouts inflate it by this class name.
 */
package com.banking.bankinglibrary.tab.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view, used in its layouts.
 */
public class TextView extends AppCompatTextView {

    public TextView(Context context) {
        super(context);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
