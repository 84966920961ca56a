/*
 * Drives a quick-balance sort-order save end to end against the in-process bank server from
 * BankServerRule, and checks the Message that the service's callback receives. saveOrder installs
 * a callback on the shared QuickBalanceService instance and builds a client through ClientFactory
 * from the service's config. It then waits until the callback has fired and checks that the
 * service holds no pending call. The test saves twice: once for a known quick-balance id, whose
 * accounts come back as JSON in the message, and once for an unknown id, which reports ERROR in
 * arg1.
 */
package app.core.bank.services.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Message;

import com.banking.bankserver.BankServerRule;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.core.bank.helpers.QuickBalanceService;
import app.core.bank.helpers.ServiceHelper;
import app.core.common.services.ServiceManager;
import app.core.net.api.ClientInfo;
import app.core.net.api.QuickBalanceClient;
import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.utils.UserSession;

@RunWith(RobolectricTestRunner.class)
public class ClientFactoryTest {

    @Rule
    public final BankServerRule bank = new BankServerRule();

    @Before
    public void setUp() {
        // Each test sets a session user id first, so the requests the layer builds carry a user.
        UserSession.setValue("USER_ID", "jane");
    }

    /** Saves the order through the layer; the service's callback gets the outcome and the call ends. */
    private Message saveOrder(String qbEnabledId, String body) throws InterruptedException {
        // An AtomicReference is used because the callback may run on a thread other than the
        // test's; await polls it until it is set.
        AtomicReference<Message> outcome = new AtomicReference<>();
        QuickBalanceService service = QuickBalanceService.getInstance();
        // The callback is a field on the shared instance, so each saveOrder call replaces the
        // handler left by the previous call.
        service.callback = (Handler.Callback) message -> {
            outcome.set(message);
            return true;
        };
        QuickBalanceClient.Status status = ClientFactory.create(service.getServiceConfig(), AppUtils.environment)
                .updateSortOrder(null, new ClientInfo("app", "1.0", "1.0"), ServiceHelper.getInstance(), "appId",
                        "token", AppUtils.buildUrl("quickbalance/fi/" + qbEnabledId + "/sortorder"), "fi",
                        qbEnabledId, "1", body, service.new ResponseHandler(null));
        // SUCCESS here only means the request was started; the real outcome arrives later through
        // the callback.
        assertEquals(QuickBalanceClient.Status.SUCCESS, status);
        BankServerRule.await(() -> outcome.get() != null);
        // Once the callback has run, the service must have cleared its pending call, or the second
        // save in the test could not start cleanly.
        assertNull(service.pendingCall);
        return outcome.get();
    }

    @Test
    public void sortOrderIsSavedAndUnknownQuickBalanceFails() throws Exception {
        Message saved = saveOrder("QB1", "{\"accounts\":[{\"acctIdentifier\":\"1002\"}]}");
        assertEquals(ServiceManager.SUCCESS, saved.arg1);
        // saved.obj carries the response body as a String, and its first account identifier must
        // echo the "1002" sent in the request body.
        assertEquals("1002", JsonParser.parseString((String) saved.obj).getAsJsonObject()
                .getAsJsonArray("accounts").get(0).getAsJsonObject().get("acctIdentifier").getAsString());

        // QB9 is unknown to the server, so the same path that accepted the request still ends with
        // ERROR in arg1.
        assertEquals(ServiceManager.ERROR, saveOrder("QB9", "{\"accounts\":[]}").arg1);
    }
}
