package app.checkdeposit;

import shared.core.app.base.BaseFragment;

/**
 * Fills the bill pay screen when its startup fails.
 */
public class ErrorStateFragment extends BaseFragment {
}
