package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;

import app.theme.ThemeManager;

/**
 * The look of the app's assets, from the FI configuration's colours.
 */
public class ColorContainer {

    private static final ColorContainer INSTANCE = new ColorContainer();

    public static ColorContainer getInstance() {
        return INSTANCE;
    }

    private FISpecificConfiguration.Colors colors() {
        return ThemeManager.getConfiguration(FISpecificConfiguration.class).colors;
    }

    /** True when the light assets (and the light theme) are used. */
    public boolean assetIsLight() {
        return colors().assetIsLight;
    }

    public boolean getHasShadow() {
        return colors().hasShadow;
    }
}
