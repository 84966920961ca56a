package com.priverio.core;

import android.content.Context;

import com.priverio.rest.network.SBEnvironment;

/**
 * What the receipts SDK is started with.
 */
public interface Initializer {
    Context getContext();

    SBEnvironment getEnvironment();
}
