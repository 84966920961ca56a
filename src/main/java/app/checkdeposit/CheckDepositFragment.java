/*
 * Runs a check deposit screen: the user picks a destination account, enters an amount, captures
 * the front and back of the check with a camera activity, and submits. okListener validates the
 * inputs. When isVertify is set it sends the deposit straight away. Otherwise it sends the front
 * image request, and that request's completion (case 1016) sends the deposit. A successful deposit
 * (case 1017) triggers an account reload (1073), and the reload's completion opens the
 * confirmation screen. Per-deposit state lives in static fields that outlive the fragment instance
 * until resetState runs, while the per-side flags go into the saved-state bundle. Retries and
 * errors that arrive while paused are held and replayed in onResume.
 */
package app.checkdeposit;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.CameraActivity;
import com.banking.bankinglibrary.activities.CheckDepositConfirmationActivity;
import com.banking.bankinglibrary.activities.DepositCheckActivity;
import com.banking.bankinglibrary.activities.MiSnapActivity;
import com.banking.bankinglibrary.activities.ReviewSnapActivity;
import com.banking.bankinglibrary.components.MoneyControl;
import com.banking.bankinglibrary.model.JSON.userConfiguration.RDCConfiguration;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCAcceptRegistrationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCImageProcessDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCRegistrationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCTransactionDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.RDCCheckInfoObj;
import com.banking.bankinglibrary.model.request.beans.RDCDepositCheckInfoObj;
import com.banking.bankinglibrary.model.request.beans.RDCRegistrationInfoObj;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

import app.analytics.Analytics;
import mobile.shared.core.analytics.AnalyticsEvent;
import app.base.DepositBaseFragment;
import app.core.shared.ui.DialogManager;
import mobile.shared.core.data.DataManager;
import app.imaging.ImageGenerator;
import app.imaging.ImageGeneratorFactory;
import app.ui.adapters.AccountAdapter;
import app.core.common.services.ServiceManager;
import app.util.ActivityHandler;
import app.util.ActivityResultUtils;
import app.util.AmountFormatter;
import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.utils.ColorUtils;
import mobile.shared.core.utils.DeviceUtils;
import mobile.shared.core.utils.PermissionUtils;
import mobile.shared.core.utils.UserSession;
import app.util.VerifyResult;
import app.viewmodel.SuccessViewModel;
import app.theme.ThemeManager;

public class CheckDepositFragment extends DepositBaseFragment {

    /**
     * The request type whose result is awaited; onRequestComplete and onDepositResponse branch on
     * it, and -1 means nothing is pending.
     */
    public static int pendingRequest;
    /**
     * What onResume must replay: 1001 replays a retry, 1002 replays a deferred error, and -1
     * replays nothing.
     */
    public static int pendingResume;
    /**
     * Together with pendingResultText, holds the error that deferError stored while paused, so
     * onResume can pass it back to deferError.
     */
    public static int pendingResultCode;
    public static String pendingResultText;
    /**
     * Static, so pause handling applies across instances; it is true from onPause until the next
     * onResume.
     */
    public static boolean paused;
    /**
     * Set only when the host activity is a DepositCheckActivity, and cleared again in onDetach.
     */
    public ResultCallback resultCallback;
    /**
     * clearDepositState posts message 0 here, which clears both image holder backgrounds on this
     * handler's thread.
     */
    public Handler handler;
    public MoneyControl amountControl;
    /**
     * Message shown by dialog 1001; it is set just before that dialog is requested.
     */
    public static String alertText;
    public SuccessViewModel successModel;
    public ImageView frontImage;
    public ImageView backImage;
    public List<Account> accounts;
    /**
     * -1 means no account is chosen, and okListener refuses to submit in that state.
     */
    public int selectedIndex = -1;
    public Button okButton;
    /**
     * frontDone and backDone record whether that side currently has a captured image; they are
     * saved across recreation.
     */
    public boolean frontDone;
    public boolean backDone;
    /**
     * Set by selectAccount and read when requests are built and when the confirmation model is
     * created.
     */
    public static String accountId;
    public static String accountName;
    public static String accountNumber;
    public static String rdcAccountValue;
    /**
     * Filled by parseWarnings from the image processing response; warningMessages is cleared each
     * time a request is sent.
     */
    public static List<String> warningMessages;
    public static List<String> warningCodes;
    /**
     * When set, it holds two amounts; index 1 is the one the picture-amount button in dialog 108
     * offers and resubmits.
     */
    public static List<String> amountChoices;
    /**
     * Bullet list shown in dialog 1000; it is null when there is nothing to show.
     */
    public static String warningSummary;
    /**
     * Comma-separated warning text that openReviewScreen passes to the review screen for one side.
     */
    public static String softErrors;
    public static boolean imageProcessing;
    public static VerifyResult frontVerifyErrors;
    public static VerifyResult backVerifyErrors;
    public static String frontServerError;
    public static String backServerError;
    /**
     * Once true, a new front request is sent with a progress dialog instead of silently (see
     * sendFrontImageRequest).
     */
    public static boolean registrationChecked;
    /**
     * A fresh start sets both error flags to true, so isReadyToSubmit stays false until a capture
     * comes back clean.
     */
    public boolean frontHasError;
    public boolean backHasError;
    public boolean amountEntered;
    /**
     * Side of the next capture (1001 or 1002); startCapture sets it and launchCamera reads it.
     */
    public int checkSide;
    /**
     * amountVisible and frontImageShown are static, so onActivityCreated can restore whether the
     * front and back rows are shown.
     */
    public static boolean amountVisible;
    public static boolean frontImageShown;
    /**
     * Kept as a string and parsed on every OK click; onActivityCreated sets it from the
     * registration or from the resource default.
     */
    public static String maxDepositAmount;
    /**
     * True when neither registration container supplies a maximum and the resource default is
     * used.
     */
    public boolean maxAmountUnknown;
    public Button cancelButton;
    public boolean frontCleared;
    public boolean backCleared;
    public View backRow;
    public View frontRow;
    public View amountRow;
    public View toRow;
    public View frontImageHolder;
    public View backImageHolder;
    public View frontRowError;
    public View backRowError;
    public View limitReachedLayout;
    public View frontSeparator;
    public View backSeparator;
    public TextView maxLimitText;
    public NestedScrollView scrollLayout;
    public View buttonsLayout;
    public View noDepositLayout;

    /**
     * Clears the per-deposit static state. It runs from onCreate on a fresh start and from
     * clearDepositState. The account fields, warningMessages, warningCodes and maxDepositAmount
     * are left as they are, and pendingRequest and pendingResume both go back to -1.
     */
    public static void resetState() {
        imageProcessing = false;
        warningSummary = null;
        softErrors = null;
        amountChoices = null;
        frontVerifyErrors = null;
        backVerifyErrors = null;
        frontServerError = null;
        backServerError = null;
        registrationChecked = false;
        pendingResume = -1;
        rdcAccountValue = null;
        alertText = null;
        amountVisible = false;
        frontImageShown = false;
        pendingRequest = -1;
    }

    /**
     * Fills the three summary lines for the account by category, hiding the subtitle first so that
     * each branch turns it on only when it has text. For a category that matches no branch, the
     * amount line keeps its previous text. The position is also stored as the selected index.
     */
    public final void showAccountSummary(Account account, int position) {
        String acctNickName = account.getNickName();
        TextView accountTitle = (TextView) this.findView(R.id.check_deposit_top_line);
        TextView accountSubtitle = (TextView) this.findView(R.id.check_deposit_middle_line);
        TextView accountAmount = (TextView) this.findView(R.id.check_deposit_bottom_line);
        String noMemberNumber = "";
        String lastStatementBalance;
        String category = account.getCategory();
        String nextPayment = account.getNextPayment();
        String currentBalance = account.getCurrentBalance();
        String availableBalance = account.getAvailableBalance();
        lastStatementBalance = account.getLastStateMentBal();
        String dueDate = account.getDueDate();
        String ownershipType = account.getOwnershipType();
        accountTitle.setText(acctNickName);
        accountSubtitle.setVisibility(View.GONE);

        // Deposit accounts that are joint show the primary holder's name and member number, or
        // just the number when the name is empty.
        if ("DEPOSIT".equalsIgnoreCase(category)) {
            if (Account.AccountOwnershipEnum.JOINT.toString().equals(ownershipType)) {
                accountSubtitle.setVisibility(View.GONE);
                String jpm_name = account.getPrimaryHolderName();
                String jpm_mbr = account.getDisplayPrimaryMemberNumber();
                if (!TextUtils.isEmpty(jpm_name)) {
                    accountSubtitle.setVisibility(View.VISIBLE);
                    // noMemberNumber is empty, so a name with no member number is followed by a
                    // single trailing space.
                    accountSubtitle.setText(String.format("%s %s", jpm_name, (!TextUtils.isEmpty(jpm_mbr) ? jpm_mbr : noMemberNumber)));
                } else if (!TextUtils.isEmpty(jpm_mbr)) {
                    accountSubtitle.setVisibility(View.VISIBLE);
                    accountSubtitle.setText(String.format("%s", jpm_mbr));
                }
            }

            // The available balance is preferred; an empty value or exactly "0.00" falls back to
            // the current balance. For example, available "0.00" and current "125.40" shows
            // 125.40.
            if (!TextUtils.isEmpty(availableBalance) && !availableBalance.equals("0.00")) {
                accountAmount.setText(AmountFormatter.format(availableBalance));
            } else {
                accountAmount.setText(AmountFormatter.format(currentBalance));
            }
        } else if ("LOAN".equalsIgnoreCase(category)
                && account.getAccountTypeEnum() != Account.AccountTypeEnum.CREDIT_CARD_LOAN) {
            if (!TextUtils.isEmpty(dueDate)) {
                accountSubtitle.setVisibility(View.VISIBLE);
                accountSubtitle.setText(AppUtils.formatString(R.string.due_prefix, ColorUtils.formatDate(dueDate, "MMM d")));
            }

            if (!TextUtils.isEmpty(nextPayment)) {
                accountAmount.setText(AmountFormatter.format(nextPayment));
            } else {
                accountAmount.setText(AmountFormatter.format(currentBalance));
            }
        } else if ("LOAN".equalsIgnoreCase(category)
                && account.getAccountTypeEnum() == Account.AccountTypeEnum.CREDIT_CARD_LOAN) {
            // For credit-card loans, the subtitle combines the last statement balance with the next
            // payment when both exist.
            if (!TextUtils.isEmpty(nextPayment) && !TextUtils.isEmpty(lastStatementBalance)) {
                accountSubtitle.setVisibility(View.VISIBLE);
                accountSubtitle.setText(String.format(this.getString(R.string.Tranfer_min_due_of_message),
                        nextPayment, lastStatementBalance));
            } else if (TextUtils.isEmpty(nextPayment)) {
                accountSubtitle.setVisibility(View.VISIBLE);
                accountSubtitle.setText(String.format(this.getString(R.string.Tranfer_stmt_bal_message),
                        lastStatementBalance));
            } else if (TextUtils.isEmpty(lastStatementBalance)) {
                accountSubtitle.setVisibility(View.VISIBLE);
                accountSubtitle.setText(String.format(this.getString(R.string.Tranfer_min_due_message),
                        nextPayment));
            }

            accountAmount.setText(AmountFormatter.format(currentBalance));
        } else if ("INVESTMENT".equalsIgnoreCase(category)) {
            if (Account.AccountOwnershipEnum.JOINT.toString().equals(ownershipType)) {
                accountSubtitle.setVisibility(View.GONE);
                String jpm_name = account.getPrimaryHolderName();
                String jpm_mbr = account.getDisplayPrimaryMemberNumber();
                if (!TextUtils.isEmpty(jpm_name)) {
                    accountSubtitle.setVisibility(View.VISIBLE);
                    accountSubtitle.setText(String.format("%s %s", jpm_name, (!TextUtils.isEmpty(jpm_mbr) ? jpm_mbr : noMemberNumber)));
                } else if (!TextUtils.isEmpty(jpm_mbr)) {
                    accountSubtitle.setVisibility(View.VISIBLE);
                    accountSubtitle.setText(String.format("%s", jpm_mbr));
                }
            }

            accountAmount.setText(AmountFormatter.format(currentBalance));
        } else if ("CROSS_USER_ACCOUNT".equalsIgnoreCase(category)) {
            accountSubtitle.setVisibility(View.GONE);
            accountAmount.setText(this.getString(R.string.Transfer_linked));
        }

        this.selectedIndex = position;
    }

    /**
     * Any touch on the scroll area re-checks which rows to show; returning false lets the scroll
     * still handle the touch.
     */
    public final View.OnTouchListener scrollTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            CheckDepositFragment.this.updateAmountRows();
            return false;
        }
    };

    /**
     * A tap on the money control is forwarded to the amount row, so amountClickListener's lock
     * check and keyboard handling run.
     */
    public final View.OnClickListener amountRowListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CheckDepositFragment.this.amountRow.performClick();
        }
    };

    /**
     * The checks run in a fixed order, and the first one that fails shows its alert and sends
     * nothing: account, minimum, maximum, both images, front error, front still processing, back
     * error. For example, with a maximum of "2500" and an amount of "3000.00" the maximum alert is
     * shown, even if the images are missing.
     */
    public final View.OnClickListener okListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean pass = false;
            if (selectedIndex == -1) {
                showAlert(R.string.RDCAlertMessage_select_account, R.string.Dialog_Information_Title);
            } else {
                float maxAmount = Float.parseFloat(maxDepositAmount.trim());
                // Whitespace is stripped before parsing, so "1 000.50" parses as 1000.50. An empty
                // amount counts as 0.
                String amountText = amountControl.getText().toString().trim().replaceAll("\\s", "");
                float amount = TextUtils.isEmpty(amountText) ? 0 : Float.parseFloat(amountText);
                float minAmount = Float.parseFloat(AppUtils.getString(R.string.transfer_min_amount));
                if (amount < minAmount) {
                    showAlert(R.string.RDCAlertMessage_enter_amount, R.string.Dialog_Information_Title);
                } else if (amount > maxAmount) {
                    String amt = AppUtils.formatAmount((maxDepositAmount));
                    showAlert(AppUtils.formatString(R.string.Invalid_max_ammount_filled, amt), R.string.Dialog_Information_Title);
                } else if (!frontDone || !backDone) {
                    showAlert(R.string.RDCAlertMessage_front_back_image, R.string.Dialog_Information_Title);
                } else if (frontHasError) {
                    // The front message comes from the capture's verify result when there is one,
                    // then from the server error. If both are empty, a generic network alert is
                    // shown instead.
                    String message;
                    if (frontVerifyErrors != null)
                        message = frontVerifyErrors.errorMessage;
                    else
                        message = frontServerError;
                    if (TextUtils.isEmpty(message)) {
                        showAlert(R.string.RDCAlertMessage_network_error_front_image, R.string.Dialog_Information_Title);
                    } else {
                        showAlert(message, R.string.AlertTitle_Error);
                    }
                } else if (pendingRequest == 1016) {
                    showAlert(R.string.RDCAlertMessage_front_processing, R.string.Dialog_Information_Title);
                } else if (backHasError) {
                    String message;
                    if (backVerifyErrors != null)
                        message = backVerifyErrors.errorMessage;
                    else
                        message = backServerError;
                    if (TextUtils.isEmpty(message)) {
                        showAlert(R.string.RDCAlertMessage_network_error_front_image, R.string.Dialog_Information_Title);
                    } else {
                        showAlert(message, R.string.AlertTitle_Error);
                    }
                } else {
                    pass = true;
                }
            }

            // With isVertify the front image was already sent when its capture returned, so the
            // deposit goes out directly. Otherwise a progress dialog is shown and the front
            // request is sent; its completion then sends the deposit.
            if (pass) {
                Analytics.track(AnalyticsEvent.RDC_DEPOSIT_CHECK);
                if (DepositBaseFragment.isVertify) {
                    sendDepositRequest(false);
                } else {
                    showDialogLater(DIALOG_PROGRESS);
                    sendFrontImageRequest(amountControl.getText().toString());
                }
            }
        }
    };

    /**
     * A back image that is clean opens the review screen; a missing or flagged back image starts a
     * new capture.
     */
    public final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (backDone && !backHasError)
                openReviewScreen(1002, backHasError, backVerifyErrors);
            else
                startCapture(1002);
        }
    };

    public final View.OnClickListener frontClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (frontDone && !frontHasError)
                openReviewScreen(1001, frontHasError, frontVerifyErrors);
            else
                startCapture(1001);
        }
    };

    /**
     * In isVertify mode, once any image is captured the account cannot change without starting
     * over. Dialog 1001 offers that choice using alertText.
     */
    public final View.OnClickListener accountPickerListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isVertify && (frontDone || backDone)) {
                alertText = AppUtils.getString(R.string.AlertMessage_ChangeAccount);
                showDialogLater(1001);
                return;
            }

            String title = CheckDepositFragment.this.getString(R.string.Spn_depositInto);
            Dialog accountDialog = new Dialog(getActivity(), R.style.transfer_popup);
            accountDialog.setContentView(R.layout.transfer_popup_layout);
            ListView accountList = accountDialog.findViewById(R.id.list);
            TextView titleText = accountDialog.findViewById(R.id.title);
            Button cancel = accountDialog.findViewById(R.id.cancel);
            titleText.setText(title);
            int color = ThemeManager.getTitleTextColor();
            titleText.setTextColor(color);
            int headerBackground = ThemeManager.getHeaderBackground();
            // On a white header the title gets a light grey tint, otherwise the header color;
            // either way the color goes through ColorUtils.withAlpha with 8.
            int titleBackground = ColorUtils.withAlpha(headerBackground == Color.WHITE ? AppUtils.getColor(R.color.lightest_grey) : ThemeManager.getHeaderColor(), 8);
            titleText.setBackgroundColor(titleBackground);

            AccountAdapter adapter = new AccountAdapter(getActivity(),
                    R.id.tr_acc_amount, accounts, false);
            accountList.setAdapter(adapter);
            accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The dialog is dismissed before the choice is stored and the summary redrawn.
                    accountDialog.dismiss();
                    selectAccount(position);
                    showAccountSummary(accounts.get(position), position);
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    accountDialog.dismiss();
                }
            });

            // The dialog's current window attributes are copied so that only the size changes:
            // full width and content height.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(accountDialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            accountDialog.getWindow().setAttributes(layoutParams);
            accountDialog.show();
            updateAmountRows();
        }
    };
    /**
     * The same isVertify lock as the account picker applies. An empty amount is set to "0.00"
     * before focusing, and the soft keyboard is then shown for the money control.
     */
    public final View.OnClickListener amountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isVertify && (frontDone || backDone)) {
                alertText = AppUtils.getString(R.string.AlertMessage_ChangeAmount);
                showDialogLater(1001);
                return;
            }
            CharSequence amt = amountControl.getText();
            if (TextUtils.isEmpty(amt.toString()))
                amountControl.setAmount("0.00");
            amountControl.requestFocus();
            InputMethodManager inputManager
                    = (InputMethodManager) CheckDepositFragment.this.getActivity().
                    getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(amountControl, 0);
            updateAmountRows();
        }
    };

    public final View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            cancelFlow();
        }
    };

    /**
     * Builds the deposit request from the static account fields, the amount text, the base class's
     * doEvaluation and doUpload flags, and the session id. Only the back image (1002) is attached.
     * Passing true sends it without the progress dialog. pendingRequest is then set to the
     * request's type for onRequestComplete.
     */
    public final void sendDepositRequest(boolean evaluation) {

        RDCDepositCheckInfoObj request = new RDCDepositCheckInfoObj();
        request.setAccountId(CheckDepositFragment.accountId);
        request.setRDCAccountValue(rdcAccountValue);
        request.setAmount(amountControl.getText().toString());
        request.setDoEvaluation(doEvaluation);
        request.setDoUpload(doUpload);
        request.setRDCSessionId(DataManager.getInstance().rdcSessionId);
        // A generator without a version gets "8.0" written into its field, so later requests on
        // the same generator see that value.
        ImageGenerator imageGenerator = ImageGeneratorFactory.get(1);
        request.setImageGenerator(imageGenerator.getName());
        if (TextUtils.isEmpty(imageGenerator.version)) {
            imageGenerator.version = "8.0";
        }

        request.setImageGeneratorVersion(imageGenerator.version);
        attachImageData(request, 1002);
        if (evaluation) {
            sendRequest(request);
        } else {
            sendRequestWithProgress(request);
        }

        pendingRequest = request.getRequestType();
        warningMessages = null;
    }

    /**
     * Sends the front image with the amount for processing. The progress dialog is shown only once
     * a front image exists and registration has been checked. The front error and all warning
     * state are cleared, so the response fills them again.
     */
    public final void sendFrontImageRequest(String amount) {
        RDCCheckInfoObj request = new RDCCheckInfoObj();
        AppUtils.log("sendFrontImageProcessRequest", "" + CheckDepositFragment.accountId);
        ImageGenerator imageGenerator = ImageGeneratorFactory.get(1);
        request.setAccountId(CheckDepositFragment.accountId);
        request.setAmount(amount);
        request.setRDCSessionId(DataManager.getInstance().rdcSessionId);
        request.setRDCAccountValue(rdcAccountValue);
        request.setIsVertify(isVertify);
        request.setImageGenerator(imageGenerator.getName());
        if (TextUtils.isEmpty(imageGenerator.version)) {
            imageGenerator.version = "8.0";
        }

        request.setImageGeneratorVersion(imageGenerator.version);
        attachImageData(request, 1001);
        if (frontDone && registrationChecked) {
            sendRequestWithProgress(request);
            amountChoices = null;
        } else {
            sendRequest(request);
        }
        frontHasError = false;
        pendingRequest = request.getRequestType();
        amountChoices = null;
        warningMessages = null;
        frontVerifyErrors = null;
        warningSummary = null;
        softErrors = null;
    }

    /**
     * Stores the chosen account in static fields that the requests and the confirmation read, and
     * in the user's preferences. The name falls back to the description when the nickname is null
     * or empty.
     */
    public final void selectAccount(int position) {
        Account selectedAccount = accounts.get(position);
        accountId = selectedAccount.getAcctIdentifier();
        accountName = selectedAccount.getNickName();
        if (accountName == null || accountName.isEmpty()) {
            accountName = selectedAccount.getDescription();
        }
        accountNumber = selectedAccount.getDisplayAccNumber();
        accountNumber = AppUtils.formatAccountNumber(accountNumber);
        rdcAccountValue = selectedAccount.getRDCAccountValue();
        // Saving here as well as in showAccountSummary keeps the index right when selectAccount is
        // called alone.
        selectedIndex = position;
        // Kept per user, so that findSelectedAccountIndex starts the next deposit on this account.
        AppUtils.context.getSharedPreferences(AppUtils.getPreferencesName(UserSession.getUserId()), Context.MODE_PRIVATE)
                .edit().putString("KEY_SELECTED_ACCOUNT_ID", accountId).apply();
    }

    /**
     * Hides the placeholder icon and shows the captured back bitmap as the holder's background.
     * Tapping the holder opens the review screen or recaptures, following the same rule as
     * backClickListener. OK is enabled only when isReadyToSubmit holds.
     */
    public final void showBackImage() {
        backImageHolder.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.GONE);
        backImageHolder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (backDone && !backHasError)
                    openReviewScreen(1002, backHasError, backVerifyErrors);
                else
                    startCapture(1002);
            }
        });
        updateErrorRows(1002);

        Bitmap backCheck = getCapturedImage(1002);
        BitmapDrawable drawable = new BitmapDrawable(this.getActivity().getResources(), backCheck);
        backImageHolder.setBackground(drawable);

        if (isReadyToSubmit())
            okButton.setEnabled(true);
        else
            okButton.setEnabled(false);

    }

    /**
     * True only when both sides are captured and neither is flagged. For example, both done but
     * backHasError true gives false.
     */
    public final boolean isReadyToSubmit() {
        if (frontDone && backDone && !frontHasError && !backHasError) {
            return true;
        }
        return false;
    }

    /**
     * Shows the captured front bitmap, reveals the back row and its separator, and sets
     * frontImageShown so that onActivityCreated keeps the back row visible after recreation.
     * Tapping the front holder requires an amount above zero.
     */
    public final void showFrontImage() {
        frontImageHolder.setVisibility(View.VISIBLE);
        frontImage.setVisibility(View.GONE);
        frontImageHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String amountText = amountControl.getText().toString().trim();
                float amt = TextUtils.isEmpty(amountText) ? 0 : Float.parseFloat(amountText);
                if (amt > 0) {

                    if (frontDone && !frontHasError)
                        openReviewScreen(1001, frontHasError, frontVerifyErrors);
                    else
                        startCapture(1001);
                } else {
                    showAlert(R.string.RDCAlertMessage_enter_amount, R.string.Dialog_Information_Title);
                }
            }

        });
        updateErrorRows(1001);

        Bitmap frontCheck = getCapturedImage(1001);
        BitmapDrawable drawable = new BitmapDrawable(this.requireActivity().getResources(), frontCheck);
        frontImageHolder.setBackground(drawable);
        backRow.setVisibility(View.VISIBLE);
        backSeparator.setVisibility(View.VISIBLE);
        frontImageShown = true;
        if (isReadyToSubmit())
            okButton.setEnabled(true);
        else
            okButton.setEnabled(false);
        // Tablets keep the back row disabled and grey until a front exists; this tints it and
        // makes it clickable.
        if (DeviceUtils.isTablet()) {
            int color = ThemeManager.getIconColor();
            backImage.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            backRow.setEnabled(true);
            backRow.setOnClickListener(backClickListener);
        }
    }

    /**
     * In isVertify mode the captured bitmap is compressed to PNG (the quality argument does not
     * apply to lossless PNG) and Base64-encoded, and that side's additional bytes are encoded too
     * when present. Otherwise the stored raw bytes for the side are encoded directly. Commons
     * Codec's encodeBase64 adds no line breaks, and the output is ASCII, so converting it with new
     * String is exact.
     */
    public final void attachImageData(RDCCheckInfoObj request, int checkSide) {
        Bitmap image = getCapturedImage(checkSide);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] byteFormat;
        if (isVertify) {
            image.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byteFormat = Base64.encodeBase64(baos.toByteArray());
            request.setImageData(new String(byteFormat));
            byte[] additionalData = checkSide == 1001 ? frontAdditionalBytes : backAdditionalBytes;
            if (additionalData != null) {
                byteFormat = Base64.encodeBase64(additionalData);
                request.setAdditionalImageData(new String(byteFormat));
            }
        } else {
            AppUtils.log("Length", " Length" + (checkSide == 1001 ? frontImageBytes : checkSide == 1002 ? backImageBytes : null).length);
            byteFormat = Base64.encodeBase64(checkSide == 1001 ? frontImageBytes : checkSide == 1002 ? backImageBytes : null);
            request.setImageData(new String(byteFormat));
        }
        // Closing a ByteArrayOutputStream has no effect, so the exception is ignored.
        try {
            baos.close();
        } catch (IOException e) {
        }
    }

    /**
     * Handles a deposit-side response. doEvaluation and doUpload are set back to true, and the
     * stored error for the pending request is looked up. While 1016 is pending, the front is
     * always marked as failed, even without an error container. Otherwise the status message picks
     * the side: FRONT, BACK or BOTH. With no status message, error code 30033 resets the amount.
     * It always returns true.
     */
    @Override
    public boolean onDepositResponse() {
        DepositBaseFragment.doEvaluation = true;
        DepositBaseFragment.doUpload = true;
        imageProcessing = true;
        ErrorDataContainer errorDataContainer = DataManager.getInstance().getError(pendingRequest);
        if (pendingRequest == 1016) {
            applyFrontError(errorDataContainer);
            return true;
        }
        if (errorDataContainer != null) {
            String errorString = errorDataContainer.getStatusMessage();
            if (errorString != null) {
                if (errorString.equalsIgnoreCase("FRONT"))
                    applyFrontError(errorDataContainer);
                else if (errorString.equalsIgnoreCase("BACK"))
                    applyBackError(errorDataContainer);
                else if (errorString.equalsIgnoreCase("BOTH")) {
                    applyFrontError(errorDataContainer);
                    applyBackError(errorDataContainer);
                }
            } else if (errorDataContainer.getErrorCode() != null) {
                if (errorDataContainer.getErrorCode().equalsIgnoreCase("30033"))
                    amountControl.reset();

            }
        }
        return true;
    }

    /**
     * Expects a non-null container, because it reads the error message directly.
     */
    public final void applyBackError(ErrorDataContainer errorDataContainer) {
        backHasError = true;
        backServerError = errorDataContainer.getErrorMessage();
        updateErrorRows(1002);
    }

    /**
     * Also sets registrationChecked, so that the next front request is sent with a progress
     * dialog.
     */
    public final void applyFrontError(ErrorDataContainer errorDataContainer) {
        frontHasError = true;
        registrationChecked = true;
        if (errorDataContainer != null) {
            frontServerError = errorDataContainer.getErrorMessage();
        }
        updateErrorRows(1001);
    }

    // 1001 is the front side of the check, 1002 the back side
    public final void updateErrorRows(int sideBeingUpdated) {
        if (sideBeingUpdated == 1001) {
            if (frontHasError) {
                frontRowError.setVisibility(View.VISIBLE);
            } else {
                frontRowError.setVisibility(View.GONE);
            }
        } else if (sideBeingUpdated == 1002) {
            if (backHasError) {
                backRowError.setVisibility(View.VISIBLE);
            } else {
                backRowError.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Records the side and requires an amount above zero. If camera permission is still needed and
     * no request is already running, it asks with request code 4, and onRequestPermissionsResult
     * launches the camera once permission is granted.
     */
    public final void startCapture(int side) {
        checkSide = side;
        String amountText = amountControl.getText().toString().trim().replaceAll("\\s", "");
        float amtFloat = 0;
        if (!TextUtils.isEmpty(amountText)) {
            amtFloat = Float.parseFloat(amountText);
        }
        if (amtFloat > 0) {
            if (!PermissionUtils.requesting && PermissionUtils.shouldRequest(this.getContext(), Manifest.permission.CAMERA))
                PermissionUtils.request(this, Manifest.permission.CAMERA, 4);
            else {
                launchCamera();
            }
        } else {
            showAlert(R.string.RDCAlertMessage_enter_amount, R.string.Dialog_Information_Title);
        }
    }

    /**
     * While paused, the message is stored and pendingResume is set to 1002 so that onResume calls
     * this method again. Otherwise super shows it, and both the pending resume and the pending
     * request are cleared.
     */
    @Override
    public void deferError(String message, int type) {
        if (paused) {
            pendingResultText = message;
            pendingResultCode = type;
            pendingResume = 1002;
        } else {
            super.deferError(message, type);
            pendingResume = -1;
            pendingRequest = -1;
        }
    }

    /**
     * Soft errors reach one side only: the back when the processing data flags the back image, the
     * front otherwise. Each side receives only its own server error. KEY_IMAGE_PROCESSED carries
     * frontDone for either side.
     */
    public final void openReviewScreen(int side, boolean hasErrors, VerifyResult verifyErrors) {
        boolean backImageFlagged = false;
        Context context = getHostContext();
        Intent intent = new Intent(context, ReviewSnapActivity.class);
        if (softErrors != null) {
            RDCImageProcessDataContainer imageProcessDataContainer = getImageProcessData();
            backImageFlagged = imageProcessDataContainer != null
                    && imageProcessDataContainer.shouldShowBackImage();
            if (side == 1001 && !backImageFlagged) {
                intent.putExtra("KEY_SOFT_ERRORS", softErrors);
            } else if (side == 1002 && backImageFlagged) {
                intent.putExtra("KEY_SOFT_ERRORS", softErrors);
            }
        }

        if (side == 1001 && frontServerError != null) {
            intent.putExtra("KEY_SERVER_ERRORS", frontServerError);
        } else if (side == 1002 && backServerError != null) {
            intent.putExtra("KEY_SERVER_ERRORS", backServerError);
        }
        intent.putExtra("KEY_CHECK_SIDE", side);
        intent.putExtra("KEY_IMAGE_PROCESSED", frontDone);
        intent.putExtra("KEY_CHECK_ERROR", hasErrors);
        intent.putExtra("KEY_VERTIFY_ERRORS", verifyErrors);
        startActivity(intent);

    }

    /**
     * The front row is shown once amountEntered is true and the amount parses above zero; an
     * entered amount of 0 changes nothing. Without an entered amount, tablets always show the row.
     * Phones hide it as INVISIBLE, which keeps its space, unless a front image already exists.
     */
    public final void updateAmountRows() {
        String amountText = amountControl.getText().toString().trim()
                .replaceAll("\\s", "");

        if (amountEntered && !TextUtils.isEmpty(amountText)) {
            float amount = Float.parseFloat(amountText);
            if (amount > 0) {
                frontRow.setVisibility(View.VISIBLE);
                frontSeparator.setVisibility(View.VISIBLE);
                amountVisible = true;
            }
        } else {
            if (DeviceUtils.isTablet()) {
                frontRow.setVisibility(View.VISIBLE);
                frontSeparator.setVisibility(View.VISIBLE);
                amountVisible = true;
            } else if (!frontDone) {
                frontRow.setVisibility(View.INVISIBLE);
                frontSeparator.setVisibility(View.INVISIBLE);
                amountVisible = false;
            }
        }
    }

    /**
     * The deposit state is cleared before super ends the session.
     */
    @Override
    public void onSessionEnd() {
        clearDepositState();
        super.onSessionEnd();
    }

    /**
     * Moves the flow forward based on the pending request type. Each branch either sets
     * pendingRequest to the next request's type or back to -1.
     */
    @Override
    public void onRequestComplete() {
        switch (pendingRequest) {
            case 1017: {
                // A deposit counts as accepted when its status is ACCEPTED or HELD_FOR_REVIEW and
                // it carries a non-empty confirmation number. Warnings block this step only
                // outside isVertify mode.
                parseWarnings(getImageProcessData());
                String depositStatus = getImageProcessData().getDepositStatus();
                if (isVertify || warningMessages == null || warningMessages.isEmpty()) {
                    boolean isDepositAccepted = false;
                    if (depositStatus != null && (depositStatus.equalsIgnoreCase("ACCEPTED") ||
                            depositStatus.equalsIgnoreCase("HELD_FOR_REVIEW"))) {
                        isDepositAccepted = true;
                    }
                    if (isDepositAccepted && getImageProcessData().getConfirmationNumber() != null &&
                            !getImageProcessData().getConfirmationNumber().isEmpty()) {
                        RDCConfiguration rdcConfiguration = ThemeManager.getConfiguration(RDCConfiguration.class);
                        // Unless deposit history is switched off, the cached transaction container
                        // is removed, and the cached account details are invalidated before the
                        // reload is requested.
                        boolean historyShutOff = rdcConfiguration.getDepositHistory().isShutOffSwitch();
                        if (!historyShutOff) {
                            DataManager.getInstance().containers.remove(RDCTransactionDataContainer.class.getName());
                        }
                        pendingRequest = -1;
                        AccountDetailsDataContainer accountDetails = (AccountDetailsDataContainer) DataManager.getInstance()
                                .containers.get(AccountDetailsDataContainer.class.getName());
                        if (accountDetails != null) {
                            accountDetails.invalidate(true);
                        }
                        // Reloading the accounts is request 1073; its completion, or any server
                        // message for it, opens the confirmation.
                        AccountDetailsInfoObj request = new AccountDetailsInfoObj();
                        request.setFIID(AppUtils.getString(R.string.fiid));
                        request.setFICustomerId(DataManager.getInstance().getCustomerId());
                        request.setRequestType(1073);
                        pendingRequest = request.getRequestType();
                        sendRequest(request);
                    } else {
                        showAlert(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
                        backServerError = null;
                        pendingRequest = -1;
                    }
                } else {
                    showWarningIfNeeded();
                    backServerError = null;
                    pendingRequest = -1;
                }
                break;
            }
            // Warnings are shown, and registration counts as checked when the status is OK or when
            // not in isVertify mode. Outside isVertify mode the deposit follows at once. Any
            // warnings will have set doEvaluation and doUpload to false in parseWarnings, so that
            // deposit carries false for both.
            case 1016: {
                parseWarnings(getImageProcessData());
                String registerStatus = getImageProcessData().getRegisterStatus();
                showWarningIfNeeded();
                frontServerError = null;
                if (registerStatus != null && registerStatus.equalsIgnoreCase("OK") ||
                        !isVertify) {
                    registrationChecked = true;
                }
                pendingRequest = -1;
                if (!isVertify) {
                    imageProcessing = false;
                    sendDepositRequest(false);
                }
            }
            break;
            // Completing 1002 sends the registration request, which becomes the new pending
            // request.
            case 1002:
                submitRegistration();
                break;
            case 1014:
                // The preferred account is selected only when accounts exist; the callback is
                // notified either way.
                accounts = loadAccounts();
                if (accounts.size() > 0) {
                    int index = findSelectedAccountIndex(accounts);
                    selectAccount(index);
                    showAccountSummary(accounts.get(index), index);
                }
                resultCallback.onFinished();
                break;
            case 1073:
                // The accounts are reloaded with the deposit: the history tab refreshes too.
                if (resultCallback != null) {
                    resultCallback.onFinished();
                }
                RDCImageProcessDataContainer dataContainer = getImageProcessData();
                openConfirmation(dataContainer);
                break;
            // Any other completed type simply clears the pending request.
            default:
                pendingRequest = -1;
        }
    }

    /**
     * Returns the position of the account saved in preferences by selectAccount. It falls back to
     * 0 when nothing is saved or no identifier matches, and the first match wins. Callers must
     * pass a non-empty list before using the result with get.
     */
    public final int findSelectedAccountIndex(List<Account> accounts) {
        int index = 0;
        String userId = UserSession.getUserId();
        Context context = AppUtils.context;
        SharedPreferences savedAccounts
                = context.getSharedPreferences(AppUtils.getPreferencesName(userId), Context.MODE_PRIVATE);
        String accID = savedAccounts.getString("KEY_SELECTED_ACCOUNT_ID", null);
        if (accID != null) {
            for (int i = 0; i < accounts.size(); i++) {
                Account acc = accounts.get(i);
                AppUtils.log("RDC Secure", "account.getAccountType() " + acc.getAcctIdentifier());
                AppUtils.log("RDC Secure", "accID " + accID);
                if (acc.getAcctIdentifier().equals(accID)) {
                    index = i;
                    AppUtils.log("RDC Secure", "Account ID Matched = " + index);
                    break;
                }
            }
        }
        return index;
    }

    @Override
    public void onServerMessage(Message message) {
        // Any message for the account reload (1073), success or error, dismisses the dialog and
        // opens the confirmation, because the deposit itself has already completed.
        if (message.arg2 == 1073) {
            dismissDialog();
            RDCImageProcessDataContainer dataContainer = getImageProcessData();
            openConfirmation(dataContainer);
            return;
        }
        if (message.arg1 == ServiceManager.ERROR) {
            ErrorDataContainer errorDataContainer = DataManager.getInstance().getError(message.arg2);
            if (errorDataContainer != null) {
                String errorString = errorDataContainer.getStatusMessage();
                // A FRONT error is ignored while no front image is captured; BACK and BOTH apply
                // without that check. Every non-1073 message still reaches super.
                if (errorString != null) {
                    if (errorString.equalsIgnoreCase("FRONT")) {
                        if (!frontDone)
                            return;
                        applyFrontError(errorDataContainer);
                    } else if (errorString.equalsIgnoreCase("BACK"))
                        applyBackError(errorDataContainer);
                    else if (errorString.equalsIgnoreCase("BOTH")) {
                        applyFrontError(errorDataContainer);
                        applyBackError(errorDataContainer);
                    }
                }

            }

        }
        super.onServerMessage(message);
    }

    /**
     * The handler message clears both image backgrounds. The captured images are then dropped, and
     * the static deposit state is reset.
     */
    @Override
    public void clearDepositState() {
        if (this.handler != null)
            this.handler.sendEmptyMessage(0);
        this.clearCapturedImages();
        this.clearCapturedImage(1002);
        this.clearCapturedImage(1001);
        resetState();
    }

    /**
     * While paused, the retry is stored as pendingResume 1001 and replayed as
     * updateCaptureState(true) in onResume. Otherwise false is passed when front processing is in
     * flight (1016 with imageProcessing set) or 1017 is pending, and true in every other case.
     */
    @Override
    public void onRetry() {
        if (paused) {
            pendingResume = 1001;
        } else {
            pendingResume = -1;
            if (pendingRequest == 1016 && imageProcessing) {
                updateCaptureState(false);
            } else if (pendingRequest == 1017) {
                updateCaptureState(false);
            } else {
                updateCaptureState(true);
            }

        }
    }

    /**
     * Shows the amount mismatch dialog or the warning summary dialog, if any.
     * <p>
     *
     * @return indicates if a dialog was shown.
     */
    public final boolean showWarningIfNeeded() {
        // The amount mismatch dialog takes priority; its keep-entered-amount button then opens the
        // summary dialog if one exists.
        if (amountChoices != null) {
            showDialogLater(108);
            return true;
        } else if (warningSummary != null) {
            showDialogLater(1000);
            return true;
        }
        return false;
    }

    /**
     * Builds the three dialogs this screen owns. The mismatch dialog (108) has no buttons wired
     * here; onPrepareDialog fills them each time it is shown, because amountChoices changes
     * between shows.
     */
    @Override
    public Dialog onCreateDialog(int type) {
        this.dismissDialog();

        if (type == 1000) {

            int icon = R.drawable.icon_dialog_alert_holo_light;

            final FragmentActivity activity = this.getActivity();
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
            LayoutInflater inf = LayoutInflater.from(activity);
            View view = inf.inflate(R.layout.rdc_almost_there_dailog_layout, null);
            TextView text = view.findViewById(R.id.Txt_can_see);
            text.setText(AppUtils.getString(R.string.RDC_can_you_read));
            TextView warningSummaryCompo = view.findViewById(R.id.Txt_components);
            warningSummaryCompo.setText(warningSummary);
            alertBuilder.setView(view);
            alertBuilder.setTitle(AppUtils.getString(R.string.RDC_Almost_there))
                    .setIcon(icon)
                    .setCancelable(false)
                    .setPositiveButton(R.string.Look_at, new
                            DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dismissDialog();
                                    RDCImageProcessDataContainer dataContainer = getImageProcessData();
                                    // The look button opens the review screen for the back when
                                    // the processing data flags the back image, and for the front
                                    // otherwise.
                                    if (dataContainer != null && dataContainer.shouldShowBackImage()) {
                                        openReviewScreen(1002, backHasError, backVerifyErrors);
                                    } else {
                                        openReviewScreen(1001, frontHasError, frontVerifyErrors);
                                    }
                                }
                            });

            return alertBuilder.create();

        } else if (type == 1001) {
            final FragmentActivity activity = this.getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(alertText).
                    setTitle(AppUtils.getString(R.string.AlertTitle_Need_to)).
                    setPositiveButton(R.string.AlertButton_NotChange, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismissDialog();
                        }
                    }).setNegativeButton(R.string.AlertButton_StartOver, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissDialog();
                    startOver();

                }
            });
            return builder.create();
        } else if (type == 108) {


            final FragmentActivity activity = this.getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.rdc_dialog, null);
            builder.setView(view).setCancelable(false);
            builder.setTitle(AppUtils.getString(R.string.mfa_alert_title_oops));
            return builder.create();
        } else {
            return super.onCreateDialog(type);
        }
    }

    /**
     * Wires the mismatch dialog's three buttons, then registers every dialog id with DialogManager
     * and binds its key listener.
     */
    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        if (id == 108) {
            TextView warningText = dialog.findViewById(R.id.Txt_warning);
            warningText.setText(AppUtils.getString(R.string.rdc_amount_mismatch));
            Button btnPicture = dialog.findViewById(R.id.btn_fromPicture);
            btnPicture.setText(AppUtils.formatString(R.string.btn_fromPicture, AppUtils.formatAmount(amountChoices.get(1))));
            btnPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Using the picture amount puts it in the amount control and resends the front
                    // request with it. doEvaluation is set to true only after that request has
                    // been built.
                    dismissDialog();
                    amountControl.setAmount(amountChoices.get(1));
                    sendFrontImageRequest(amountChoices.get(1));
                    DepositBaseFragment.doEvaluation = true;
                }
            });
            Button btnEntered = dialog.findViewById(R.id.btn_fromEntered);
            btnEntered.setText(AppUtils.formatString(R.string.btn_fromEntered,
                    AppUtils.formatAmount(amountControl.getText().toString())));
            btnEntered.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialog();
                    if (warningSummary != null)
                        showDialogLater(1000);
                }
            });
            Button btnAmount = dialog.findViewById(R.id.btn_enterAmount);
            btnAmount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Entering a new amount resets the control to "0.00" and clicks it, which runs
                    // the amountRowListener and amountClickListener path to open the keyboard.
                    dismissDialog();
                    amountControl.setAmount("0.00");
                    amountControl.performClick();
                }
            });
        }

        DialogManager.dialogId = id;
        DialogHelper.fragment = this;
        bindDialog();
        dialog.setOnKeyListener(new DialogManager.DialogKeyListener(this));
    }

    /**
     * Binds the views and loads the accounts; with none, it shows the no-account state and returns
     * before any listener is set. A fresh start resets the instance flags, with the error flags
     * set to true, and takes the index from preferences. A restore reads the same keys that
     * onSaveInstanceState writes.
     */
    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        setupToolbar(0);
        backRow = findView(R.id.check_deposit_back_row);
        frontRow = findView(R.id.check_deposit_front_row);
        amountRow = findView(R.id.check_deposit_amount_row);
        toRow = findView(R.id.check_deposit_to_row);
        this.amountControl = (MoneyControl) findView(R.id.check_deposit_amount_ctrl);
        maxLimitText = (TextView) findView(R.id.check_deposit_max_limit);
        cancelButton = (Button) findView(R.id.check_deposit_cancel_button);
        okButton = (Button) findView(R.id.check_deposit_ok_button);
        frontImageHolder = findView(R.id.check_deposit_front_image_holder);
        backImageHolder = findView(R.id.check_deposit_back_image_holder);
        frontImage = (ImageView) findView(R.id.check_deposit_front_image);
        backImage = (ImageView) findView(R.id.check_deposit_back_image);
        frontRowError = findView(R.id.check_deposit_front_row_error);
        backRowError = findView(R.id.check_deposit_back_row_error);
        backSeparator = findView(R.id.check_deposit_back_seperator);
        frontSeparator = findView(R.id.check_deposit_front_seperator);
        scrollLayout = (NestedScrollView) findView(R.id.check_deposit_scroll_layout);
        limitReachedLayout = findView(R.id.rdc_deposit_limit_reached_id);
        noDepositLayout = findView(R.id.no_deposit_layout);
        buttonsLayout = findView(R.id.cancel_deposit_buttons_layout_id);
        handler = new ResultHandler();
        this.amountControl.clearFocus();
        if ((accounts = loadAccounts()).size() <= 0) {
            cancelButton.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
            scrollLayout.setVisibility(View.GONE);
            TextView noDataLine1 = (TextView) findView(R.id.no_data_line_1);
            TextView noDataLine2 = (TextView) findView(R.id.no_data_line_2);
            noDataLine1.setVisibility(View.GONE);
            noDataLine2.setText(AppUtils.getString(R.string.no_account_found));
            noDepositLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (savedState == null) {
            frontDone = false;
            backDone = false;
            frontHasError = true;
            backHasError = true;
            amountEntered = false;
            alertText = null;
            selectedIndex = findSelectedAccountIndex(accounts);
            if (this.amountControl != null) {
                this.amountControl.reset();
            }
            frontCleared = false;
            backCleared = false;
            successModel = null;
        } else {
            backDone = savedState.getBoolean("KEY_BACK_IMAGE_CLICKED", false);
            frontDone = savedState.getBoolean("KEY_FRONT_IMAGE_CLICKED", false);
            frontHasError = savedState.getBoolean("KEY_FRONT_HAS_ERROR", true);
            backHasError = savedState.getBoolean("KEY_BACK_HAS_ERROR", true);
            amountEntered = savedState.getBoolean("KEY_AMONNT_ENTERED", false);
            selectedIndex = savedState.getInt("ITEM_SELECTED");
            frontCleared = savedState.getBoolean("KEY_FRONT_IS_CLEARED", false);
            backCleared = savedState.getBoolean("KEY_BACK_IS_CLEARED", false);
            Bundle successBundle = savedState.getBundle("KEY_SUCCESS_VIEW_MODEL");
            if (successBundle != null) {
                successModel = new SuccessViewModel(successBundle);
            } else {
                successModel = null;
            }
        }
        RDCRegistrationDataContainer registration = (RDCRegistrationDataContainer) DataManager.getInstance()
                .containers.get(RDCRegistrationDataContainer.class.getName());
        // a maximum deposit amount of zero or less means the deposit limit is reached
        boolean limitReached;
        // A maximum of zero or less shows the limit-reached layout instead of the form. For
        // example, "0.00" counts as reached, while a value that cannot be parsed is logged and
        // does not count.
        if (!TextUtils.isEmpty(registration.getMaxDepositAmount())) {
            try {
                if (Float.parseFloat(registration.getMaxDepositAmount().trim()) <= 0.0) {
                    limitReached = true;
                } else {
                    limitReached = false;
                }
            } catch (NumberFormatException e) {
                AppUtils.log("RDCUtils", e.getMessage());
                limitReached = false;
            }
        } else {
            limitReached = false;
        }
        if (limitReached) {
            buttonsLayout.setVisibility(View.GONE);
            scrollLayout.setVisibility(View.GONE);
            limitReachedLayout.setVisibility(View.VISIBLE);
        } else {
            if (!amountVisible && !DeviceUtils.isTablet()) {
                frontRow.setVisibility(View.INVISIBLE);
            }
            if (!frontImageShown && !DeviceUtils.isTablet()) {
                backRow.setVisibility(View.INVISIBLE);
            }
            updateAmountRows();
            amountRow.setOnClickListener(amountClickListener);
            this.amountControl.setOnClickListener(amountRowListener);
            scrollLayout.setOnTouchListener(scrollTouchListener);
            toRow.setOnClickListener(accountPickerListener);
            this.amountControl.addTextChangedListener(new AmountTextWatcher(this));
            // The maximum comes from the registration, then from the accept-registration
            // container, and otherwise stays at the resource default with maxAmountUnknown set.
            String maxAmount = AppUtils.getString(R.string.deposit_max_amount);
            RDCRegistrationDataContainer currentRegistration = (RDCRegistrationDataContainer) DataManager.getInstance()
                    .containers.get(RDCRegistrationDataContainer.class.getName());
            if (currentRegistration != null) {
                String registeredMaxAmount = currentRegistration.getMaxDepositAmount();
                if (TextUtils.isEmpty(registeredMaxAmount)) {
                    RDCAcceptRegistrationDataContainer acceptRegistration = (RDCAcceptRegistrationDataContainer) DataManager
                            .getInstance().containers.get(RDCAcceptRegistrationDataContainer.class.getName());
                    if (acceptRegistration != null && !TextUtils.isEmpty(acceptRegistration.getMaxDepositAmount())) {
                        maxAmount = acceptRegistration.getMaxDepositAmount();
                    } else {
                        maxAmountUnknown = true;
                    }
                } else {
                    maxAmount = registeredMaxAmount;
                }
            } else {
                maxAmountUnknown = true;
            }
            maxDepositAmount = maxAmount;
            String maxAmountText = AppUtils.formatString(R.string.Txt_Max_amount, AppUtils.formatAmount(maxDepositAmount));
            maxLimitText.setText(maxAmountText);
            cancelButton.setOnClickListener(cancelListener);
            okButton.setOnClickListener(okListener);
            int iconColor = ThemeManager.getIconColor();
            // Phones tint both icons and make the rows clickable. Tablets grey them out and
            // disable the rows; showFrontImage and onReturnFromCapture later enable the back row
            // once a front exists.
            if (!DeviceUtils.isTablet()) {
                frontImage.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
                backImage.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
                backRow.setOnClickListener(backClickListener);
                frontRow.setOnClickListener(frontClickListener);
            } else {
                int disabledColor = appContext.getColor(R.color.app_bg_grey);
                frontImage.setColorFilter(disabledColor, PorterDuff.Mode.SRC_ATOP);
                backImage.setColorFilter(disabledColor, PorterDuff.Mode.SRC_ATOP);
                backRow.setEnabled(false);
                frontRow.setEnabled(false);
            }
            if (!accounts.isEmpty()) {
                selectAccount(selectedIndex);
                showAccountSummary(accounts.get(selectedIndex), selectedIndex);
            }
            // The back image is redrawn only when a front exists, matching the order in which the
            // sides are captured.
            if (frontDone) {
                showFrontImage();
                if (backDone) {
                    showBackImage();
                }
            }
        }
    }

    /**
     * 10003 is the code launchCamera uses. Only canceled results outside isVertify mode are handed
     * to ActivityResultUtils.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10003) {
            if ((resultCode == Activity.RESULT_CANCELED) && !isVertify) {
                ActivityResultUtils.handleCanceled(data);
            }
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        if (activity instanceof DepositCheckActivity) {
            this.resultCallback = (ResultCallback) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // A restored fragment keeps the static deposit state so the flow can continue after
        // recreation.
        if (savedState == null) {
            resetState();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        this.rootView = inflater.inflate(R.layout.check_deposit_layout, container, false);
        return this.rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.resultCallback = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 4) {
            PermissionUtils.requesting = false;
            if (PermissionUtils.isGranted(grantResults)) {
                launchCamera();
            } else {
                PermissionUtils.showDeniedDialog(getActivity(), R.string.camera_permission_explanation_title,
                        R.string.error_camera_permission_denied, true);
            }
        }
    }

    /**
     * Replays whatever arrived while paused, then re-checks the row visibility.
     */
    @Override
    public void onResume() {
        super.onResume();
        paused = false;

        if (pendingResume == 1001) {
            this.updateCaptureState(true);
            pendingResume = -1;
        } else if (pendingResume == 1002) {
            this.deferError(pendingResultText, pendingResultCode);
            pendingResume = -1;
        }
        updateAmountRows();
    }

    /**
     * The keys, including the spelling KEY_AMONNT_ENTERED, must match the ones read in
     * onActivityCreated. The success model is stored only when it exists.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("KEY_BACK_IMAGE_CLICKED", backDone);
        outState.putBoolean("KEY_FRONT_IMAGE_CLICKED", frontDone);
        outState.putBoolean("KEY_FRONT_HAS_ERROR", frontHasError);
        outState.putBoolean("KEY_BACK_HAS_ERROR", backHasError);
        outState.putBoolean("KEY_AMONNT_ENTERED", amountEntered);
        outState.putInt("ITEM_SELECTED", selectedIndex);
        outState.putBoolean("KEY_FRONT_IS_CLEARED", frontCleared);
        outState.putBoolean("KEY_BACK_IS_CLEARED", backCleared);
        if (successModel != null) {
            outState.putBundle("KEY_SUCCESS_VIEW_MODEL", successModel.toBundle());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels the flow when accounts exist and is still passed to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && accounts != null && !accounts.isEmpty()) {
                cancelFlow();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns a copy, which is empty when no registration or account details are cached. The
     * registration's accounts are shown as the account reload after a deposit (1073) has them.
     */
    public final ArrayList<Account> loadAccounts() {
        DataManager dataManager = DataManager.getInstance();
        List<Account> accountList = null;
        RDCRegistrationDataContainer rdcRegistrationDataContainer =
                (RDCRegistrationDataContainer) dataManager.containers.get(RDCRegistrationDataContainer.class.getName());
        if (rdcRegistrationDataContainer != null) {
            AccountDetailsDataContainer accountDetailsDataContainer
                    = rdcRegistrationDataContainer.getAccountDetailsDataContainer();
            if (accountDetailsDataContainer != null) {
                accountList = accountDetailsDataContainer.getList();
            }
        }
        ArrayList<Account> result = accountList == null ? new ArrayList<Account>()
                : new ArrayList<Account>(accountList);
        AccountDetailsDataContainer reloaded = (AccountDetailsDataContainer) dataManager.containers.get(AccountDetailsDataContainer.class.getName());
        for (int i = 0; reloaded != null && i < result.size(); i++) {
            for (Account account : reloaded.getList()) {
                if (account.getAcctIdentifier().equals(result.get(i).getAcctIdentifier())) {
                    result.set(i, account);
                }
            }
        }
        return result;
    }

    /**
     * Runs when a capture screen returns with the side in KEY_CHECK_SIDE. If no back image exists,
     * the back state is reset whichever side returned. A missing image for the returned side marks
     * that side cleared and restores its empty row. Otherwise the side's error flag comes from
     * KEY_CHECK_ERROR.
     */
    @Override
    public void onReturnFromCapture(Intent data) {

        final int side = data.getIntExtra("KEY_CHECK_SIDE", 1001);
        accounts = loadAccounts();
        if (getCapturedImage(1002) == null) {
            backDone = false;
            backHasError = false;
            backCleared = false;
            backImage.setVisibility(View.VISIBLE);
            backImageHolder.setBackground(null);
            backImageHolder.setBackgroundColor(0);
        }
        if (getCapturedImage(side) == null) {
            if (side == 1001) {
                frontCleared = true;
                frontRow.setVisibility(View.VISIBLE);
                frontImageHolder.setVisibility(View.VISIBLE);
                frontImageHolder.setBackground(null);
                frontImageHolder.setBackgroundColor(0);
                frontImage.setVisibility(View.VISIBLE);
                frontRowError.setVisibility(View.GONE);
                frontDone = false;
                frontHasError = false;
                okButton.setEnabled(false);
            } else {
                backCleared = true;
                backRow.setVisibility(View.VISIBLE);
                backImageHolder.setVisibility(View.VISIBLE);
                backImageHolder.setBackground(null);
                backImageHolder.setBackgroundColor(0);
                backImage.setVisibility(View.VISIBLE);
                backRowError.setVisibility(View.GONE);
                backDone = false;
                backHasError = false;
                okButton.setEnabled(false);
            }

        } else {
            boolean imageProcessed = data.getBooleanExtra("KEY_IMAGE_PROCESSED", true);
            if (side == 1001) {
                frontCleared = false;
                frontHasError = data.getBooleanExtra("KEY_CHECK_ERROR", false);
                // A processed front enables evaluation and drops the old server error. Unless the
                // front is flagged, or is unprocessed after registration was checked, isVertify
                // mode sends the front request right away. For example, no error, not processed
                // and registrationChecked true keeps the verify errors and sends nothing.
                if (imageProcessed) {
                    doEvaluation = true;
                    frontServerError = null;
                }
                if (frontHasError || (!imageProcessed && registrationChecked)) {
                    frontVerifyErrors = (VerifyResult) data.getSerializableExtra("KEY_VERTIFY_ERRORS");
                } else {
                    amountChoices = null;
                    if (DepositBaseFragment.isVertify)
                        sendFrontImageRequest(amountControl.getText().toString());
                    imageProcessing = false;
                    frontVerifyErrors = null;
                }
                frontDone = true;
                showFrontImage();
                if (backDone)
                    showBackImage();
                // On tablets the back row becomes clickable once the front exists and the back
                // does not.
                if (DeviceUtils.isTablet() && frontDone && !backDone) {
                    int color = ThemeManager.getIconColor();
                    backImage.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    backRow.setOnClickListener(backClickListener);
                }

            } else {
                backCleared = false;
                // A processed back enables both upload and evaluation and clears the old back
                // server error before its error flag is read.
                if (imageProcessed) {
                    DepositBaseFragment.doUpload = true;
                    DepositBaseFragment.doEvaluation = true;
                    backServerError = null;
                }
                backHasError = data.getBooleanExtra("KEY_CHECK_ERROR", false);
                if (backHasError) {
                    backVerifyErrors = (VerifyResult) data.getSerializableExtra("KEY_VERTIFY_ERRORS");
                } else {
                    backVerifyErrors = null;
                }
                backDone = true;
                showBackImage();
            }
        }
    }

    /**
     * Runs on the looper of the thread that created it, which is the thread where
     * onActivityCreated ran.
     */
    public final class ResultHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            CheckDepositFragment.this.frontImageHolder.setBackground(null);
            CheckDepositFragment.this.backImageHolder.setBackground(null);
        }
    }

    public interface ResultCallback {
        void onFinished();
    }

    /**
     * The success model is built first, because clearDepositState then resets the deposit state.
     * After that the confirmation is started and this fragment is finished.
     */
    public final void openConfirmation(RDCImageProcessDataContainer dataContainer) {
        successModel = new SuccessViewModel(dataContainer, CheckDepositFragment.accountName, CheckDepositFragment.accountNumber,
                amountControl.getText().toString());
        Context context = this.getHostContext();
        Intent confirmationIntent = new Intent(context, CheckDepositConfirmationActivity.class);
        confirmationIntent.putExtra("KEY_CONFIRMATION_DATA", successModel.toBundle());
        CheckDepositFragment.this.clearDepositState();
        CheckDepositFragment.this.startActivity(confirmationIntent);
        this.finishFragment();
    }

    /**
     * Returns null when no processing result is cached.
     */
    public final RDCImageProcessDataContainer getImageProcessData() {
        DataManager dataManager = DataManager.getInstance();
        return (RDCImageProcessDataContainer) dataManager.containers.get(RDCImageProcessDataContainer.class.getName());
    }

    /**
     * Walks the warning codes and messages in pairs and stops at the end of the shorter list. The
     * first amount code records its message as the first amount, and the second amount code pairs
     * that message with its own into amountChoices. Other warnings become bullet lines and are
     * appended to softErrors, which sendFrontImageRequest clears before each front request. Any
     * warning at all turns off evaluation and upload.
     */
    public final void parseWarnings(RDCImageProcessDataContainer imageProcessContainer) {

        warningMessages = imageProcessContainer.getWarningMessage();
        if (warningMessages == null || warningMessages.isEmpty())
            return;
        warningCodes = imageProcessContainer.getWarningCodes();
        int amountErrors = 0;
        DepositBaseFragment.doEvaluation = false;
        DepositBaseFragment.doUpload = false;
        warningSummary = "";
        String amt1 = null;
        Iterator<String> wcodes = warningCodes.iterator();
        Iterator<String> msgs = warningMessages.iterator();
        while (wcodes.hasNext() && msgs.hasNext()) {
            String code = wcodes.next();
            String msg = msgs.next();
            if (code.equalsIgnoreCase(AppUtils.getString(R.string.errorcode30011))) {
                amountErrors++;
                amt1 = msg;

            } else if (code.equalsIgnoreCase(AppUtils.getString(R.string.errorcode300111))) {
                amountErrors++;
                amountChoices = new ArrayList<String>();
                amountChoices.add(amt1);
                amountChoices.add(msg);
            } else {
                warningSummary = warningSummary + "\u2022 " + msg + "\n";
                if (softErrors == null)
                    softErrors = msg;
                else
                    softErrors = softErrors + ", " + msg;
            }
        }
        // When the only two warnings are the two amount codes, the summary is dropped and the
        // mismatch dialog stands alone. With exactly one amount code, an amount bullet is put
        // first. For example, the first amount code plus "Signature" gives "• <RDC_Amount>\n•
        // Signature\n".
        if (amountErrors == 2 && warningMessages.size() == 2) {
            warningSummary = null;

        } else if (amountErrors == 1) {
            warningSummary = "\u2022 " + AppUtils.getString(R.string.RDC_Amount) + "\n" + warningSummary;
            if (softErrors == null)
                softErrors = AppUtils.getString(R.string.RDC_Amount);
            else
                softErrors = AppUtils.getString(R.string.RDC_Amount) + ", " + softErrors;
        }
    }


    /**
     * Posting to the root view delays showing the dialog until the current UI work on the main
     * thread has finished.
     */
    @Override
    public void showDialogLater(int id) {

        this.rootView.post(() -> {

            super.showDialogLater(id);
        });
    }

    /**
     * isVertify mode uses CameraActivity; otherwise the other camera activity is used, with the
     * registration's compression, width and format settings, and prepareCapture is called. Back
     * captures also receive generator 1's check rectangle as left, top, right, bottom. The request
     * code 10003 matches onActivityResult.
     */
    public final void launchCamera() {

        RDCConfiguration config =
                ThemeManager.getConfiguration(RDCConfiguration.class);

        Class<?> cameraClazz = isVertify
                ? CameraActivity.class :
                MiSnapActivity.class;

        Intent cameraIntent = new Intent(appContext, cameraClazz);
        cameraIntent.putExtra("KEY_CHECK_SIDE", checkSide);
        cameraIntent
                .putExtra("KEY_ENDORSEMENT_MESSAGE",
                        config.getEndorsementInstructions().getString());
        cameraIntent.putExtra("KEY_IS_VERTIFY", isVertify);
        cameraIntent.putExtra("KEY_TIMER_TIME_LAPSED", ActivityHandler.getInstance().timeLapsed);
        if (!isVertify) {
            RDCRegistrationDataContainer reg = (RDCRegistrationDataContainer) DataManager.getInstance().
                    containers.get(RDCRegistrationDataContainer.class.getName());
            if (reg != null) {
                cameraIntent.putExtra("KEY_ENSENTA_COMPRESSION_QUALITY",
                        reg.getCompressionQuality());
                cameraIntent.putExtra("KEY_ENSENTA_IMAGE_PIXEL_WIDTH",
                        reg.getImageMaxPixelWidth());
                cameraIntent.putExtra("KEY_ENSENTA_IMAGE_FORMAT",
                        reg.getImageFormat());
            }
            ActivityResultUtils.prepareCapture(getActivity(), cameraIntent, checkSide);

        }


        if (checkSide == 1002) {
            ImageGenerator endorsement = ImageGeneratorFactory.get(1);
            Rect endorsementBounds = endorsement.checkRect;
            int[] checkRegion = new int[]{
                    endorsementBounds.left
                    , endorsementBounds.top
                    , endorsementBounds.right
                    , endorsementBounds.bottom
            };
            cameraIntent.putExtra("KEY_RECT_CHECK", checkRegion);
        }
        this.startActivityForResult(cameraIntent, 10003);
    }

    public final void submitRegistration() {
        BaseInfoObj request = new RDCRegistrationInfoObj();
        // The pending type is set before sending, so the registration response is matched in
        // onRequestComplete.
        pendingRequest = request.getRequestType();
        sendRequestWithProgress(request);
    }
}
