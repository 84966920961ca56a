package mobile.shared.core.fragments;

/**
 * The fragment of a screen slot whose class no screen names: it keeps every default hook.
 */
public class PlainRefreshableFragment extends Refreshable {
}
