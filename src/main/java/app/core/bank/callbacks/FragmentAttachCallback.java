package app.core.bank.callbacks;

import androidx.fragment.app.Fragment;

/**
 * Implemented by the screen that hosts the push notification fragments.
 */
public interface FragmentAttachCallback {

    void onFragmentAttached(Fragment fragment);

    /**
     * The notification service cannot be reached.
     */
    void onServiceUnavailable(String message, String url);

    void onSettingsChanged();
}
