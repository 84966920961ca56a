package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import mobile.shared.core.fragments.Refreshable;

/**
 * Shows a check image. Subclasses inflate their own layout into rootView; its buttons are set up
 * once the view exists.
 */
public class CheckImageDisplayFragment extends Refreshable {

    public View rootView;

    /** An inflater that uses the theme of the hosting activity. */
    public LayoutInflater getThemedInflater(LayoutInflater inflater) {
        return inflater.cloneInContext(requireActivity());
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        setupButtons();
    }

    /** Wires the screen's buttons. */
    public void setupButtons() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
