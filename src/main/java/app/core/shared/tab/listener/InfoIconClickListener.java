package app.core.shared.tab.listener;

import android.view.View;

import com.banking.bankinglibrary.activities.fragment.MFAAddChannelFragment;

/**
 * Handles a tap on the add-channel step's info icon.
 */
public class InfoIconClickListener implements View.OnClickListener {

    public final MFAAddChannelFragment fragment;

    public InfoIconClickListener(MFAAddChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
