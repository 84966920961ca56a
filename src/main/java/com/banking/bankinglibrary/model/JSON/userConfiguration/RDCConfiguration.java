package com.banking.bankinglibrary.model.JSON.userConfiguration;

/**
 * Check deposit settings (section "rdc" of res/raw/fi_configuration.json).
 */
public class RDCConfiguration {

    /** The deposit history list. */
    public static class DepositHistory {

        /** True when the history is read-only and no longer refreshed after a deposit. */
        public boolean shutOffSwitch;

        public boolean isShutOffSwitch() {
            return shutOffSwitch;
        }
    }

    /** The text that tells the user how to endorse the check. */
    public static class EndorsementInstructions {

        public String string;

        public String getString() {
            return string;
        }
    }

    public DepositHistory depositHistory = new DepositHistory();
    public EndorsementInstructions endorsementInstructions = new EndorsementInstructions();

    public DepositHistory getDepositHistory() {
        return depositHistory;
    }

    public EndorsementInstructions getEndorsementInstructions() {
        return endorsementInstructions;
    }
}
