package app.lib.tasks.loading;

import android.content.Context;

import com.banking.bankinglibrary.activities.fragment.SRTEditSubscriptionFragment;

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
}
