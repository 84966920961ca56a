package com.priverio.core.configuration;

/**
 * Which SDK features are turned on.
 */
public class FunctionalConfiguration {

    public FunctionalConfiguration() {
    }
}
