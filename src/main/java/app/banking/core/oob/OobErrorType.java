package app.banking.core.oob;

/**
 * Why an out-of-band step ended without polling; returned to the caller as a Serializable extra.
 */
public enum OobErrorType {
    OOB_NO_DESTINATIONS,
    OOB_SERVICE_ERROR
}
