package com.banking.bankinglibrary.activities.fragment;

import java.lang.ref.WeakReference;

import mobile.shared.core.fragments.Refreshable;

/**
 * Edits the conditions under which push notifications are sent.
 */
public class PushNotificationConditionEditorFragment extends Refreshable {

    /**
     * Whether the conditions can be changed.
     */
    public boolean editMode;
    public WeakReference<PushNotificationSettingsFragment> settingsFragmentRef;
}
