package app.checkdeposit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.banking.bankinglibrary.activities.DepositCheckActivity;
import com.banking.bankserver.BankServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import mobile.shared.core.data.DataManager;

@RunWith(RobolectricTestRunner.class)
public class CheckDepositFragmentTest {

    @Rule
    public final BankServerRule bank = new BankServerRule();

    @Before
    public void setUp() {
        DataManager.getInstance().endSession();
    }

    /** A request the server refuses reaches the deposit fragment as an error alert. */
    @Test
    public void refusedRequestEndsInTheFragmentsAlert() throws Exception {
        DepositCheckActivity screen = Robolectric.buildActivity(DepositCheckActivity.class).setup().get();
        CheckDepositFragment fragment = (CheckDepositFragment) screen.getSupportFragmentManager().getFragments().get(0);
        fragment.submitRegistration();
        BankServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Your session has expired.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("SESSION_TIMEOUT", DataManager.getInstance().getError(1014).getErrorType());
    }
}
