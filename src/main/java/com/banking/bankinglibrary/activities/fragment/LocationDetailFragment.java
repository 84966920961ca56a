package com.banking.bankinglibrary.activities.fragment;

import com.app.core.content.ContentFragment;

/**
 * Details of one location. The hosting screen's intent says which: "position" in the location
 * list, with the user's position under "KEY_LATITUDE" and "KEY_LONGITUDE".
 */
public class LocationDetailFragment extends ContentFragment {
}
