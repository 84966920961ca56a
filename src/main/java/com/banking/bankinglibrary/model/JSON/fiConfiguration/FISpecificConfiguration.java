package com.banking.bankinglibrary.model.JSON.fiConfiguration;

/**
 * The financial institution's own settings: its contact phone, its colours and the features it
 * offers (section "fiSpecific" of res/raw/fi_configuration.json).
 */
public class FISpecificConfiguration {

    /** The institution's contact phone. */
    public static class Phone {
        public String phoneNumber;
    }

    /** The institution's colours as "#RRGGBB" or "#AARRGGBB" text. */
    public static class Colors {
        public String primary;
        public String primaryText;
        public String secondary;
        public String accent;
        public String background;
        public String text;
        public String titleText;
        public String header;
        public String headerBackground;
        public String icon;
        /** True when the app's assets (icons, menus) are the light variants. */
        public boolean assetIsLight = true;
        /** True when the header casts a drop shadow. */
        public boolean hasShadow = true;
    }

    public Phone phone = new Phone();
    public Colors colors = new Colors();
    public boolean contactUsEnabled;
}
