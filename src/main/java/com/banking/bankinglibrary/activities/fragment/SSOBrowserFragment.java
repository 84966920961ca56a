package com.banking.bankinglibrary.activities.fragment;

import mobile.shared.core.fragments.Refreshable;

/**
 * The single sign-on browser: shows the partner's web page inside the app.
 */
public class SSOBrowserFragment extends Refreshable {
}
