/*
 * Before each test it makes the BankServer the dispatcher of a MockWebServer, starts it,
 * initialises AppUtils and points AppUtils.baseUrl at the server's root. After the test it clears
 * the base URL and then shuts the server down.
 */
package com.banking.bankserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import mobile.shared.core.utils.AppUtils;
import okhttp3.mockwebserver.MockWebServer;

/** Serves a fresh BankServer on loopback as the app's base URL for each test. */
public class BankServerRule extends ExternalResource {

    public final BankServer server = new BankServer();
    public final MockWebServer web = new MockWebServer();

    @Override
    protected void before() throws Throwable {
        web.setDispatcher(server);
        // Port 0 lets the system pick a free port, which is why the base URL is read back from web
        // rather than built by hand.
        web.start(InetAddress.getLoopbackAddress(), 0);
        AppUtils.init(RuntimeEnvironment.getApplication());
        AppUtils.baseUrl = web.url("/").toString();
    }

    @Override
    protected void after() {
        AppUtils.baseUrl = null;
        try {
            web.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until done holds, for at most about 5 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of a 10 ms sleep make the 5 s bound. On timeout it returns without failing,
        // so a caller must check done again.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
