package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.QuickBalanceSortingFragment;
import com.banking.bankinglibrary.model.datacontainer.JHATokenDataContainer;
import com.banking.bankserver.BankServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import app.core.bank.adapters.AccountOrderAdapter;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.utils.UserSession;
import okhttp3.mockwebserver.MockWebServer;
import shared.core.app.errors.dialog.ErrorDialogFragment;

/** Screens whose requests go through the service layer to the bank server and back. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRequestsTest {

    private final MockWebServer web = new MockWebServer();
    private final BankServer server = new BankServer();

    @Before
    public void startServer() throws Exception {
        web.setDispatcher(server);
        web.start(InetAddress.getLoopbackAddress(), 0);
        AppUtils.init(RuntimeEnvironment.getApplication());
        AppUtils.baseUrl = web.url("/").toString();
        UserSession.setValue("USER_ID", "jane");
        DataManager.getInstance().endSession();
    }

    @After
    public void stopServer() throws Exception {
        AppUtils.baseUrl = null;
        web.shutdown();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The Zelle screen loads the customer's token; an expired session ends in its error dialog. */
    @Test
    public void zelleScreenLoadsTokenOrShowsError() throws Exception {
        Robolectric.buildActivity(JackHenryZelleActivity.class).setup();
        String key = JHATokenDataContainer.class.getName();
        await(() -> DataManager.getInstance().containers.containsKey(key));
        assertTrue(((JHATokenDataContainer) DataManager.getInstance().containers.get(key)).token.startsWith("ZT-"));

        server.sessionTimeoutMillis = -1;
        JackHenryZelleActivity expired = Robolectric.buildActivity(JackHenryZelleActivity.class).setup().get();
        String tag = ErrorDialogFragment.class.getSimpleName();
        await(() -> expired.getSupportFragmentManager().findFragmentByTag(tag) != null);
        assertNotNull(expired.getSupportFragmentManager().findFragmentByTag(tag));
    }

    /** Done saves a changed order behind a progress dialog; a failed save shows an error. */
    @Test
    public void doneSavesTheOrderOrShowsError() throws Exception {
        QuickBalanceSortingActivity screen = Robolectric.buildActivity(QuickBalanceSortingActivity.class).setup().get();
        QuickBalanceSortingFragment fragment = (QuickBalanceSortingFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.fragment_quick_balance_sort);
        String errorTag = QuickBalanceSortingFragment.class.getName();
        fragment.adapter = new AccountOrderAdapter();
        fragment.adapter.hasChanges = true;
        UserSession.setValue("qb_enabled_id", "QB1");
        shadowOf(screen).clickMenuItem(R.id.qb_done_sorting);
        assertTrue(fragment.progressDialog.isShowing());
        await(() -> !fragment.saving);
        assertFalse(fragment.progressDialog.isShowing());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(errorTag));

        UserSession.setValue("qb_enabled_id", "QB9");
        shadowOf(screen).clickMenuItem(R.id.qb_done_sorting);
        await(() -> !fragment.saving);
        assertFalse(fragment.progressDialog.isShowing());
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(errorTag));
    }
}
