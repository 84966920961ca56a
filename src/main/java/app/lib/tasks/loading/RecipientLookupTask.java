package app.lib.tasks.loading;

import android.app.Dialog;
import android.content.Context;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.SRTEditSubscriptionFragment;
import com.banking.bankinglibrary.model.request.beans.IntraFIRecipientInfoObj;

import app.core.common.services.ServiceManager;
import app.theme.ThemeManager;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.AppUtils;

/**
 * Looks up one recipient for transfers within the institution, by its id, for the subscription
 * screen.
 */
public class RecipientLookupTask {

    public final Context context;
    public final String recipientId;
    public final SRTEditSubscriptionFragment fragment;

    public RecipientLookupTask(Context context, String recipientId, SRTEditSubscriptionFragment fragment) {
        this.context = context;
        this.recipientId = recipientId;
        this.fragment = fragment;
    }

    /**
     * Requests the recipient under the given action code; the loading dialog closes with the
     * answer, which reaches the fragment.
     */
    public void execute(Dialog loading, int requestCode) {
        IntraFIRecipientInfoObj request = new IntraFIRecipientInfoObj(requestCode);
        request.setFIID(AppUtils.getString(R.string.fiid));
        request.setFICustomerId(DataManager.getInstance().customerId);
        request.setRecipientId(recipientId);
        ThemeManager.getComponent(ServiceManager.class).send(request, fragment, loading);
    }
}
