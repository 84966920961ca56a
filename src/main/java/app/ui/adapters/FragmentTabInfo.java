package app.ui.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * One page of a TabPagerAdapter: the fragment class to show, the tab title, the id the fragment is
 * registered under with the controller and the fragment's arguments.
 */
public class FragmentTabInfo {

    public final Class<? extends Fragment> fragmentClass;
    public final String title;
    public final int tag;
    public final Bundle arguments;

    public FragmentTabInfo(Class<? extends Fragment> fragmentClass, String title, int tag, Bundle arguments) {
        this.fragmentClass = fragmentClass;
        this.title = title;
        this.tag = tag;
        this.arguments = arguments;
    }
}
