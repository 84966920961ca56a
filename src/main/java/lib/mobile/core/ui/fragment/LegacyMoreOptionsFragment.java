package lib.mobile.core.ui.fragment;

/**
 * The More list of the legacy layout. It lists the same navigation sections as
 * {@link MoreOptionsFragment}.
 */
public class LegacyMoreOptionsFragment extends MoreOptionsFragment {
}
