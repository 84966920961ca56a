package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsDataContainer;
import com.banking.bankserver.BankServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.utils.UserSession;
import okhttp3.mockwebserver.MockWebServer;
import shared.core.app.errors.dialog.ErrorDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class SRTEditSubscriptionActivityTest {

    private final MockWebServer web = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        web.setDispatcher(new BankServer());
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

    /** An added recipient is looked up behind a loading message; an unknown one ends in the error dialog. */
    @Test
    public void addedRecipientIsLookedUp() throws Exception {
        SRTEditSubscriptionActivity screen = Robolectric.buildActivity(SRTEditSubscriptionActivity.class).setup().get();
        String key = IntraFIRecipientsDataContainer.class.getName();

        screen.onActivityResult(99, 3, new Intent().putExtra("ADD_INTRA_FI_RECIPIENT_ID_KEY", "R1"));
        await(() -> DataManager.getInstance().containers.containsKey(key));
        assertEquals("Mom", ((IntraFIRecipientsDataContainer) DataManager.getInstance().containers.get(key)).recipients.get(0).nickName);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        screen.onActivityResult(99, 3, new Intent().putExtra("ADD_INTRA_FI_RECIPIENT_ID_KEY", "R9"));
        String tag = ErrorDialogFragment.class.getSimpleName();
        await(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(tag));
        assertEquals("UNKNOWN_RECIPIENT", DataManager.getInstance().getErrorContainer(1062).getErrorCode());
    }
}
