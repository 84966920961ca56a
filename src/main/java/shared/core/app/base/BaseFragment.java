package shared.core.app.base;

import mobile.shared.core.fragments.Refreshable;

/**
 * Base of the bill pay fragments: a fragment the controller can register and drive.
 */
public abstract class BaseFragment extends Refreshable {
}
