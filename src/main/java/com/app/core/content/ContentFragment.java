package com.app.core.content;

import android.content.Context;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.ColorContainer;

import mobile.shared.core.fragments.Refreshable;

/**
 * Base of the fragments that make up a screen's content. It keeps the fragment's root view and
 * gives short access to the hosting screen.
 */
public abstract class ContentFragment extends Refreshable {

    /** The view made in onCreateView. */
    public View rootView;

    /**
     * An inflater that applies the app's light or dark theme, whichever the screens use.
     */
    public LayoutInflater getThemedInflater(LayoutInflater inflater) {
        int theme = ColorContainer.getInstance().assetIsLight() ? R.style.applicationTheme : R.style.applicationThemeDark;
        return inflater.cloneInContext(new ContextThemeWrapper(inflater.getContext(), theme));
    }

    /** Finds a view in the root view. */
    public View findView(int id) {
        return rootView.findViewById(id);
    }

    public Context getHostContext() {
        return getActivity();
    }

    public Intent getHostIntent() {
        return getActivity().getIntent();
    }

    public Window getHostWindow() {
        return getActivity().getWindow();
    }

    public void finishHostActivity() {
        getActivity().finish();
    }

    /**
     * Switches content that has two views (e.g. a map and a list) to the other one. Content with
     * one view does nothing.
     */
    public void toggleView() {
    }
}
