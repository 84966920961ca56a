package app.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCRegistrationDataContainer;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.RDCRegistrationInfoObj;

import app.core.common.services.ServiceManager;
import app.core.shared.ui.DialogManager;
import app.theme.ThemeManager;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.fragments.Refreshable;

/**
 * Base of the check deposit screens: the captured check images, the requests, the host-managed
 * dialogs and the hooks through which replies and returning capture screens reach the deposit
 * fragment. Side 1001 is the front of the check, 1002 the back.
 */
public abstract class DepositBaseFragment extends Refreshable {

    /** Id of the progress dialog shown while a request runs. */
    protected static final int DIALOG_PROGRESS = 102;

    public static boolean isVertify;
    public static boolean doEvaluation = true;
    public static boolean doUpload = true;

    /** The captured images of each side as the capture screen stored them. */
    public static byte[] frontImageBytes;
    public static byte[] backImageBytes;
    public static byte[] frontAdditionalBytes;
    public static byte[] backAdditionalBytes;

    public View rootView;
    public Context appContext;

    /** Set while the registration asked for on opening is on its way; its answer rebuilds the form. */
    private boolean rebuildOnRegistration;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context.getApplicationContext();
    }

    /**
     * The remote deposit registration is checked first: when none is cached it is asked for, and
     * the form is built again once it arrives.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (DataManager.getInstance().containers.get(RDCRegistrationDataContainer.class.getName()) == null) {
            rebuildOnRegistration = true;
            submitRegistration();
        }
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    public Context getHostContext() {
        return getActivity();
    }

    public void showAlert(int messageRes, int titleRes) {
        showAlert(getString(messageRes), titleRes);
    }

    public void showAlert(String message, int titleRes) {
        new AlertDialog.Builder(getActivity())
                .setTitle(titleRes)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Sends the request through the service layer without a progress dialog. While this fragment
     * is added, success reaches onRequestComplete and then onRetry, a failure onDepositResponse
     * and onServerMessage.
     */
    public void sendRequest(BaseInfoObj request) {
        ThemeManager.getComponent(ServiceManager.class).send(request, message -> {
            if (!isAdded()) {
                return true;
            }
            if (message.arg1 == ServiceManager.SUCCESS) {
                dismissDialog();
                onRequestComplete();
                onRetry();
                if (rebuildOnRegistration && request instanceof RDCRegistrationInfoObj) {
                    rebuildOnRegistration = false;
                    getParentFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
                }
            } else {
                onDepositResponse();
                onServerMessage(message);
            }
            return true;
        });
    }

    /** Sends the request through the service layer behind the progress dialog. */
    public void sendRequestWithProgress(BaseInfoObj request) {
        showDialogLater(DIALOG_PROGRESS);
        sendRequest(request);
    }

    /** Returns the captured image of the side, or null when none is stored. */
    public Bitmap getCapturedImage(int side) {
        byte[] bytes = side == 1001 ? frontImageBytes : side == 1002 ? backImageBytes : null;
        if (bytes == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public void clearCapturedImage(int side) {
        if (side == 1001) {
            frontImageBytes = null;
            frontAdditionalBytes = null;
        } else if (side == 1002) {
            backImageBytes = null;
            backAdditionalBytes = null;
        }
    }

    public void clearCapturedImages() {
        clearCapturedImage(1001);
        clearCapturedImage(1002);
    }

    /** Enables or disables starting a new capture: the capture rows and their pictures. */
    public void updateCaptureState(boolean enabled) {
        for (int id : new int[]{R.id.check_deposit_front_row, R.id.check_deposit_back_row,
                R.id.check_deposit_front_image_holder, R.id.check_deposit_back_image_holder}) {
            findView(id).setEnabled(enabled);
        }
    }

    /** Sets the host's toolbar title; 0 keeps the screen's own title. */
    public void setupToolbar(int titleRes) {
        FragmentActivity activity = getActivity();
        if (titleRes != 0 && activity instanceof IFSActivityController) {
            ((IFSActivityController) activity).actionBarWrapper.setTitle(titleRes);
        }
    }

    /**
     * Shows a dialog managed by the host controller, which asks this fragment to create and
     * prepare it.
     */
    public void showDialogLater(int id) {
        FragmentActivity activity = getActivity();
        if (activity instanceof IFSActivityController) {
            Bundle args = new Bundle();
            args.putString("Caller Fragment", getClass().getName());
            ((IFSActivityController) activity).showFragmentDialog(id, args);
        }
    }

    /**
     * Removes the managed dialog shown last, so that its next showing is created afresh with the
     * current text.
     */
    @SuppressWarnings("deprecation")
    public void dismissDialog() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.removeDialog(DialogManager.dialogId);
        }
    }

    /** Makes this fragment the host controller's dialog fragment for the dialog being shown. */
    public void bindDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof IFSActivityController) {
            ((IFSActivityController) activity).dialogFragment = this;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public Dialog onCreateDialog(int id) {
        if (id == DIALOG_PROGRESS) {
            ProgressDialog progress = new ProgressDialog(getActivity());
            progress.setMessage(getString(R.string.Please_wait));
            progress.setCancelable(false);
            return progress;
        }
        return super.onCreateDialog(id);
    }

    /** Ends the deposit screen. */
    public void finishFragment() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** Drops the deposit in progress and leaves the screen. */
    public void cancelFlow() {
        clearDepositState();
        finishFragment();
    }

    /** Drops the deposit in progress and opens the screen again with an empty form. */
    public void startOver() {
        FragmentActivity activity = getActivity();
        clearDepositState();
        if (activity != null) {
            Intent restart = new Intent(activity.getIntent());
            activity.finish();
            activity.startActivity(restart);
        }
    }

    /** A capture or review screen returns its side to the host, which hands the intent on. */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.hasExtra("KEY_CHECK_SIDE")) {
            onReturnFromCapture(intent);
        }
    }

    @Override
    public boolean onLogout() {
        onSessionEnd();
        return super.onLogout();
    }

    /** The session ended: the progress dialog goes. */
    public void onSessionEnd() {
        dismissDialog();
    }

    /**
     * A reply from the service layer: the progress dialog goes, and an error (arg1
     * ServiceManager.ERROR, with the request type in arg2) is shown.
     */
    public void onServerMessage(Message message) {
        dismissDialog();
        if (message.arg1 == ServiceManager.ERROR) {
            ErrorDataContainer error = DataManager.getInstance().getError(message.arg2);
            deferError(error != null ? error.getErrorMessage() : null, message.arg2);
        }
    }

    /**
     * Shows an error reply; one without a message gets the generic server error text. Capture may
     * be tried again.
     */
    public void deferError(String message, int type) {
        if (TextUtils.isEmpty(message)) {
            showAlert(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Error);
        } else {
            showAlert(message, R.string.AlertTitle_Error);
        }
        updateCaptureState(true);
    }

    /** A capture or review screen returned with the side in KEY_CHECK_SIDE. */
    public abstract void onReturnFromCapture(Intent data);

    /** A request completed without error. */
    public abstract void onRequestComplete();

    /** A request failed; returns true when the reply was handled. */
    public abstract boolean onDepositResponse();

    /** A request completed: capture may be tried again unless another request is in flight. */
    public abstract void onRetry();

    /** Asks for the remote deposit registration. */
    public abstract void submitRegistration();

    /** Drops the captured images and the deposit in progress. */
    public abstract void clearDepositState();
}
