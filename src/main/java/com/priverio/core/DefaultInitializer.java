/*
 * Answers both Initializer getters by reading the builder's fields on every call instead of
 * copying them when constructed.
 */
package com.priverio.core;

import android.content.Context;

import com.priverio.rest.network.SBEnvironment;

/**
 * The {@link Initializer} that an {@link InitializationBuilder} builds.
 */
public class DefaultInitializer implements Initializer {
    /**
     * Later changes to the builder's mContext or mEnvironment therefore reach the getters.
     */
    public final InitializationBuilder builder;

    public DefaultInitializer(InitializationBuilder builder) {
        this.builder = builder;
    }

    @Override
    public Context getContext() {
        return builder.mContext;
    }

    @Override
    public SBEnvironment getEnvironment() {
        return builder.mEnvironment;
    }
}
