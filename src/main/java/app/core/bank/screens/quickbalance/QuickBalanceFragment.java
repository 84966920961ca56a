package app.core.bank.screens.quickbalance;

import androidx.fragment.app.Fragment;

/**
 * The quick balance glance shown before sign-in.
 */
public class QuickBalanceFragment extends Fragment {
}
