package app.network.service;

/**
 * The server an {@link ApiClient} talks to.
 */
public class ApiEnvironment {
    private final String baseUrl;

    /**
     * @param baseUrl the server's base URL, ending in "/"
     */
    public ApiEnvironment(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
