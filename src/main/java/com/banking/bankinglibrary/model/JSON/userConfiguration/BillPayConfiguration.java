package com.banking.bankinglibrary.model.JSON.userConfiguration;

/**
 * Bill pay settings (section "billPay" of res/raw/fi_configuration.json).
 */
public class BillPayConfiguration {

    /** Where a user who is not registered for bill pay registers. */
    public static class BillPayRegistrationConfig {

        public String url;

        public String getUrl() {
            return url;
        }
    }

    public boolean completeConfigurationReceived;
    public boolean disclosureAcceptanceEnabled;
    public BillPayRegistrationConfig registration;

    public boolean isCompleteConfigurationReceived() {
        return completeConfigurationReceived;
    }

    public boolean isDisclosureAcceptanceEnabled() {
        return disclosureAcceptanceEnabled;
    }

    public BillPayRegistrationConfig getRegistration() {
        return registration;
    }
}
