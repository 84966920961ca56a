/*
 * Holds the add-channel fragment and, on a tap, starts the security info activity from it with the
 * privacy URL from the app's string resources.
 */
package app.core.shared.tab.listener;

import android.content.Intent;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.MFASecurityInfoActivity;
import com.banking.bankinglibrary.activities.fragment.MFAAddChannelFragment;

/**
 * Handles a tap on the add-channel step's info icon: opens the privacy and security page.
 */
public class InfoIconClickListener implements View.OnClickListener {

    public final MFAAddChannelFragment fragment;

    public InfoIconClickListener(MFAAddChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This only works while the fragment is attached, since getString reads the fragment's
        // resources and throws once it is detached.
        fragment.startActivity(new Intent(fragment.getActivity(), MFASecurityInfoActivity.class)
                .putExtra("Privacy url", fragment.getString(R.string.mfa_privacy_url)));
    }
}
