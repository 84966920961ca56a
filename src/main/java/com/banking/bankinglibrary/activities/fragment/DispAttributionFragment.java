package com.banking.bankinglibrary.activities.fragment;

import com.app.core.content.ContentFragment;

/**
 * The attribution and contact-information content.
 */
public class DispAttributionFragment extends ContentFragment {
}
