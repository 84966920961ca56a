package com.banking.bankinglibrary.activities;

import static com.banking.bankserver.BankServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsDataContainer;
import com.banking.bankserver.BankServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.UserSession;
import shared.core.app.errors.dialog.ErrorDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class SRTEditSubscriptionActivityTest {

    @Rule
    public final BankServerRule bank = new BankServerRule();

    @Before
    public void setUp() {
        UserSession.setValue("USER_ID", "jane");
        DataManager.getInstance().endSession();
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
