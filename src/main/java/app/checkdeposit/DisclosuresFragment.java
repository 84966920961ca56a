package app.checkdeposit;

import shared.core.app.base.BaseFragment;

/**
 * The bill pay disclosures the user must accept; titled by its "SCREEN_TITLE" argument.
 */
public class DisclosuresFragment extends BaseFragment {
}
