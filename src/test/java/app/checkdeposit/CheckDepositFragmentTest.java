package app.checkdeposit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.banking.bankinglibrary.activities.DepositCheckActivity;
import com.banking.bankserver.BankServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;

import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.AppUtils;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class CheckDepositFragmentTest {

    private final MockWebServer web = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        web.setDispatcher(new BankServer());
        web.start(InetAddress.getLoopbackAddress(), 0);
        AppUtils.init(RuntimeEnvironment.getApplication());
        AppUtils.baseUrl = web.url("/").toString();
        DataManager.getInstance().endSession();
    }

    @After
    public void stopServer() throws Exception {
        AppUtils.baseUrl = null;
        web.shutdown();
    }

    /** A request the server refuses reaches the deposit fragment as an error alert. */
    @Test
    public void refusedRequestEndsInTheFragmentsAlert() throws Exception {
        DepositCheckActivity screen = Robolectric.buildActivity(DepositCheckActivity.class).setup().get();
        CheckDepositFragment fragment = (CheckDepositFragment) screen.getSupportFragmentManager().getFragments().get(0);
        fragment.submitRegistration();
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Your session has expired.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("SESSION_TIMEOUT", DataManager.getInstance().getError(1014).getErrorType());
    }
}
