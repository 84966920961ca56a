package com.banking.bankinglibrary.utils;

/**
 * Countries for phone numbers.
 */
public final class CountryUtils {

    /** The country a phone number belongs to unless the user picks another. */
    public static final Country defaultCountry = new Country("+1");

    private CountryUtils() {
    }

    /**
     * A country by its international dial code, e.g. "+1". Two countries are equal when their
     * dial codes are.
     */
    public static class Country {

        public final String dialCode;

        public Country(String dialCode) {
            this.dialCode = dialCode;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Country && dialCode.equals(((Country) o).dialCode);
        }

        @Override
        public int hashCode() {
            return dialCode.hashCode();
        }
    }
}
