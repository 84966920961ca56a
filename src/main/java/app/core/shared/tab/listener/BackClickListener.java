package app.core.shared.tab.listener;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A Back button on a screen: it acts as the device back key for the fragment's activity.
 */
public class BackClickListener implements View.OnClickListener {

    public final Fragment fragment;

    public BackClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
