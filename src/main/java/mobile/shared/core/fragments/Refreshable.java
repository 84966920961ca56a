package mobile.shared.core.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.activities.LoginActivity;

import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.UserSession;

/**
 * Base of every fragment a controller screen registers. The controller offers it key, menu,
 * dialog, logout and lifecycle events; each hook has a default body, so a fragment overrides
 * only what it handles.
 */
public abstract class Refreshable extends Fragment {

    /**
     * A screen that hosts these fragments and can be asked for system services.
     */
    public interface HostActivity {

        Object getSystemService(String name);
    }

    /**
     * A screen that receives custom events from its fragments. Every such screen is a
     * {@link HostActivity}.
     */
    public interface Listener extends HostActivity {

        boolean onCustomEvent(int eventType, Object data);
    }

    /** The hosting screen while this fragment is attached to one, else null. */
    public HostActivity hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = context instanceof HostActivity ? (HostActivity) context : null;
    }

    /** An empty view by default, as a fragment placed by a layout's fragment tag must create one. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostActivity = null;
    }

    /** The view that has focus inside this fragment, or null. */
    public View getFocusedView() {
        View view = getView();
        return view != null ? view.findFocus() : null;
    }

    /** A controller event (a resource id); returns true when handled. */
    public boolean onControllerEvent(int resourceId) {
        return false;
    }

    /** Returns true to consume the key event before the screen sees it. */
    public boolean onDispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** Reloads what the fragment shows. */
    public void refresh() {
    }

    /** Creates a dialog the screen shows for this fragment; null when it has none of that id. */
    public Dialog onCreateDialog(int id) {
        return null;
    }

    public void onPrepareDialog(int id, Dialog dialog) {
    }

    public void onNewIntent(Intent intent) {
    }

    /** The screen came back after being stopped. */
    public void onActivityRestarted() {
    }

    /**
     * Ends the session and returns to sign-in, clearing the screens above it. Returns true, so
     * no other fragment of the screen is asked.
     */
    public boolean onLogout() {
        DataManager.getInstance().endSession();
        UserSession.putBoolean("LOGIN_STATUS", false);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
        return true;
    }
}
