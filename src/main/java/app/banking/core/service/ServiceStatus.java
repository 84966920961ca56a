package app.banking.core.service;

/**
 * The status a service call reports to its screen. {@code code} is the status code counted from
 * 1 (0 means no code); {@code type} is the kind of call that reported it.
 */
public class ServiceStatus {

    /** The code of a request that completed. */
    public static final int COMPLETED = 7;

    /** The type of an approve or decline request. */
    public static final int APPROVAL_DECLINE = 7;

    public final int code;

    public final int type;

    public ServiceStatus(int code, int type) {
        this.code = code;
        this.type = type;
    }
}
