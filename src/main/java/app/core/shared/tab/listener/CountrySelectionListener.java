package app.core.shared.tab.listener;

import com.banking.bankinglibrary.activities.fragment.MFAAddChannelFragment;
import com.banking.bankinglibrary.utils.CountryUtils;

/**
 * Records the country picked in a phone control as the add-channel step's selected country.
 */
public class CountrySelectionListener {

    public final MFAAddChannelFragment fragment;

    public CountrySelectionListener(MFAAddChannelFragment fragment) {
        this.fragment = fragment;
    }

    /** The step binds its views again, so that what depends on the country follows it. */
    public void onCountrySelected(CountryUtils.Country country) {
        fragment.selectedCountry = country;
        fragment.bindViews();
    }
}
