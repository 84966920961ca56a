package app.core.bank.helpers;

/**
 * The helper that service clients are given for their calls.
 */
public class ServiceHelper {

    private static final ServiceHelper INSTANCE = new ServiceHelper();

    public static ServiceHelper getInstance() {
        return INSTANCE;
    }
}
