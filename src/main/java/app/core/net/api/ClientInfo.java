package app.core.net.api;

/**
 * Names the app that makes a call: its name, version and build version.
 */
public class ClientInfo {

    public final String appName;
    public final String appVersion;
    public final String buildVersion;

    public ClientInfo(String appName, String appVersion, String buildVersion) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.buildVersion = buildVersion;
    }
}
