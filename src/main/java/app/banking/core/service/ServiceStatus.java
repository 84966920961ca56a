package app.banking.core.service;

/**
 * The status a service call reports to its screen. {@code code} is the status code counted from
 * 1 (0 means no code); {@code type} is the kind of call that reported it.
 */
public class ServiceStatus {

    public final int code;

    public final int type;

    public ServiceStatus(int code, int type) {
        this.code = code;
        this.type = type;
    }
}
