package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.banking.bankinglibrary.R;

import java.lang.ref.WeakReference;

import mobile.shared.core.fragments.Refreshable;

/**
 * Edits the conditions under which push notifications are sent: whether they are sent at all. A
 * change goes to the settings fragment, which saves it.
 */
public class PushNotificationConditionEditorFragment extends Refreshable {

    /**
     * Whether the conditions can be changed.
     */
    public boolean editMode;
    public WeakReference<PushNotificationSettingsFragment> settingsFragmentRef;
    public CheckBox pushToggle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pushToggle = new CheckBox(inflater.getContext());
        pushToggle.setText(R.string.push_notifications_label);
        pushToggle.setOnClickListener(view -> {
            PushNotificationSettingsFragment settings = settingsFragmentRef != null ? settingsFragmentRef.get() : null;
            if (settings != null) {
                settings.changeState(pushToggle.isChecked());
            }
        });
        return pushToggle;
    }

    /** The screen sets editMode once the fragment is created; it applies from the start on. */
    @Override
    public void onStart() {
        super.onStart();
        pushToggle.setEnabled(editMode);
    }
}
