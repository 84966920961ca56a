/*
 * Exercises ServiceManager against the BankServerRule server. Requests go out through send,
 * results land in DataManager's containers keyed by class name, and errors are looked up by the
 * message's arg2. Each test starts from an ended DataManager session, so containers and errors
 * from an earlier test cannot leak in. The remote-deposit test checks that a booked deposit lowers
 * the registration limit. The approval test checks that approval fails until the OOB step is
 * confirmed and its state handle is attached. The timeout test checks that a server-side expiry
 * maps to the SESSION_TIMEOUT error action.
 */
package app.core.common.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.Message;

import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.OOBHighRiskDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCImageProcessDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCRegistrationDataContainer;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BusinessApprovalDeclineInfoObj;
import com.banking.bankinglibrary.model.request.beans.InitOOBHighRiskInfoObj;
import com.banking.bankinglibrary.model.request.beans.OOBDestinationsInfoObj;
import com.banking.bankinglibrary.model.request.beans.RDCDepositCheckInfoObj;
import com.banking.bankinglibrary.model.request.beans.RDCRegistrationInfoObj;
import com.banking.bankserver.BankServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.banking.core.oob.DestinationContainer;
import app.banking.core.session.SessionDataHolder;
import app.theme.ThemeManager;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.UserSession;
import shared.core.app.errors.dialog.ErrorDetails;
import shared.core.app.errors.dialog.ErrorDialogFactory;

@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {

    @Rule
    public final BankServerRule bank = new BankServerRule();

    @Before
    public void setUp() {
        UserSession.setValue("USER_ID", "jane");
        // Ending the session clears the containers and errors that the previous test stored.
        DataManager.getInstance().endSession();
    }

    /** Sends through the real layer and waits for the outcome on the main thread. */
    private Message send(BaseInfoObj request) throws InterruptedException {
        AtomicReference<Message> outcome = new AtomicReference<>();
        ThemeManager.getComponent(ServiceManager.class).send(request, message -> {
            // The callback fails the test unless the layer delivers results on the main looper.
            assertTrue(Looper.getMainLooper().isCurrentThread());
            outcome.set(message);
            return true;
        });
        BankServerRule.await(() -> outcome.get() != null);
        return outcome.get();
    }

    /**
     * Containers are stored under the fully qualified class name, so the lookup returns null if
     * nothing of that type has been stored yet.
     */
    private static <T> T stored(Class<T> containerClass) {
        return containerClass.cast(DataManager.getInstance().containers.get(containerClass.getName()));
    }

    /** Registration gives the remaining limit; a deposit books on the account; a deposit over the limit fails. */
    @Test
    public void remoteDepositRegistersDepositsAndRefreshesAccounts() throws Exception {
        assertEquals(ServiceManager.SUCCESS, send(new RDCRegistrationInfoObj()).arg1);
        RDCRegistrationDataContainer registration = stored(RDCRegistrationDataContainer.class);
        // The first registration reports the server's full deposit limit and the two accounts that
        // are eligible for deposit.
        assertEquals("5000.00", registration.getMaxDepositAmount());
        assertEquals(2, registration.getAccountDetailsDataContainer().getList().size());

        RDCDepositCheckInfoObj deposit = new RDCDepositCheckInfoObj();
        deposit.setAccountId("1001");
        deposit.setAmount("150.25");
        deposit.setImageData("iVBORw0KGgoAAAANSUhEUgAAAZAAAAABCAAAAADVmadCAAAADklEQVR42mNgGAWDCgAAAZEAAf75LiIAAAAASUVORK5CYII=");
        deposit.setDoUpload(true);
        Message outcome = send(deposit);
        assertEquals(ServiceManager.SUCCESS, outcome.arg1);
        assertEquals(1017, outcome.what);
        // The image-processing container records the server's verdict on the uploaded check.
        assertEquals("ACCEPTED", stored(RDCImageProcessDataContainer.class).getDepositStatus());

        AccountDetailsInfoObj details = new AccountDetailsInfoObj();
        // Loading account details again refreshes the stored balances, so the booked deposit
        // becomes visible.
        send(details);
        // The first account's available balance must now include the 150.25 just deposited.
        assertEquals("2650.25", stored(AccountDetailsDataContainer.class).getList().get(0).getAvailableBalance());

        // The limit left after the first deposit is 5000.00 - 150.25 = 4849.75, so 4900.00 exceeds
        // it and the server rejects it with error 30033.
        deposit.setAmount("4900.00");
        outcome = send(deposit);
        assertEquals(ServiceManager.ERROR, outcome.arg1);
        assertEquals("30033", DataManager.getInstance().getError(outcome.arg2).getErrorCode());
        send(new RDCRegistrationInfoObj());
        // Registering again shows the reduced limit of 4849.75, which proves that the rejected
        // deposit did not consume any of it.
        assertEquals("4849.75", stored(RDCRegistrationDataContainer.class).getMaxDepositAmount());
        assertNull(DataManager.getInstance().getError(1014));
    }

    /** Approving needs the OOB step the server started for the transaction. */
    @Test
    public void approvalNeedsTheOobStateHandle() throws Exception {
        send(new OOBDestinationsInfoObj());
        // Destinations come back in a map keyed by their id, so S1 is found under its own key.
        assertEquals("S1", stored(DestinationContainer.class).smsMap.get("S1").getIdType());

        BusinessApprovalDeclineInfoObj approve = new BusinessApprovalDeclineInfoObj("fi", "device", "A1", "ref", "APPROVE", "PHONE");
        approve.setTransactionID("A1");
        // The request has no state handle yet, so the server answers OOB_REQUIRED instead of
        // approving.
        Message outcome = send(approve);
        assertEquals(ServiceManager.ERROR, outcome.arg1);
        assertEquals("OOB_REQUIRED", DataManager.getInstance().getError(outcome.arg2).getErrorCode());

        InitOOBHighRiskInfoObj init = new InitOOBHighRiskInfoObj();
        init.setTrnxId("A1");
        // Starting the high-risk OOB step for transaction A1 makes the server issue a state
        // handle, which DataManager stores in OOBHighRiskDataContainer.
        send(init);
        // The step is confirmed on the server side before the handle is reused, as a user
        // completing the challenge would do.
        bank.server.confirmOob("A1");
        approve.setStateHandle(stored(OOBHighRiskDataContainer.class).stateHandle);
        assertEquals(ServiceManager.SUCCESS, send(approve).arg1);
        // After a successful approval the approval container no longer marks OOB as cached.
        assertFalse(stored(SessionDataHolder.ApprovalDeclineDataContainer.class).isOobCached);
        // The server's own state records the decision, so the test checks more than the
        // client-side message.
        assertEquals("APPROVE", bank.server.state.getAsJsonObject("approvals").getAsJsonObject("A1").get("status").getAsString());
    }

    /** An idle session ends on the server; its error signs the user out. */
    @Test
    public void expiredSessionEndsInSessionTimeout() throws Exception {
        // The first request opens a live session on the server.
        send(new OOBDestinationsInfoObj());
        // A negative timeout makes the server treat the session as expired on the very next
        // request.
        bank.server.sessionTimeoutMillis = -1;
        Message outcome = send(new OOBDestinationsInfoObj());
        // The error dialog factory turns the message code and the stored error container into the
        // action the UI will take.
        ErrorDetails details = ThemeManager.getComponent(ErrorDialogFactory.class)
                .createErrorDetails(outcome.what, DataManager.getInstance().getErrorContainer(outcome.arg2));
        assertEquals(ErrorDetails.ErrorAction.SESSION_TIMEOUT, details.action);
    }
}
