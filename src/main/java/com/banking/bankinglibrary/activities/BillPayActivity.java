/*
 * Runs the bill pay home screen: on first creation it shows a progress dialog and starts
 * BillPayStartupService with a list of startup requests, then waits for event bus events. A
 * ServiceResponseEvent with action code 1000 builds the Pay, Scheduled and Payee tabs, or shows
 * the error state if the configuration is incomplete. A ServiceErrorEvent opens registration or
 * disclosures, or shows an error dialog. The two startup flags are saved in the instance state, so
 * a restored activity either reshows the error state or rebuilds the tabs without rerunning
 * startup. Results from child activities and new intents switch tabs and pass payee ids to the
 * page fragments.
 */
package com.banking.bankinglibrary.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.BillPayExistingPayeeFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusContainer;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.request.beans.BillPayBaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayDataChangeObj;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayUserIdInfoObj;
import com.banking.bankinglibrary.model.request.beans.PayeeInfoObj;
import com.banking.bankinglibrary.model.request.beans.SecureConfigObj;
import com.banking.bankinglibrary.services.BillPayStartupService;
import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Subscribe;

import app.theme.ThemeManager;
import shared.core.app.activities.DialogActionListener;
import app.checkdeposit.ErrorStateFragment;
import app.checkdeposit.PayBillFragment;
import app.checkdeposit.PayeeListFragment;
import app.checkdeposit.ScheduledPaymentsFragment;
import app.ui.adapters.FragmentTabInfo;
import app.ui.adapters.TabPagerAdapter;
import shared.core.app.base.BaseFragment;
import shared.core.app.base.StartupManager;
import mobile.shared.core.data.DataManager;
import shared.core.app.errors.dialog.ErrorDetails;
import shared.core.app.errors.dialog.ErrorDialogFactory;
import shared.core.app.errors.dialog.ErrorDialogFragment;
import shared.core.app.events.ServiceErrorEvent;
import shared.core.app.events.ServiceResponseEvent;
import shared.core.app.listeners.PayeeListenerHost;
import mobile.shared.core.navigation.FeatureType;
import mobile.shared.core.navigation.ModuleType;
import mobile.shared.core.utils.AppUtils;
import shared.core.app.util.DialogFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Bill Pay Activity Page.
 */
public class BillPayActivity extends IFSActivityController implements PayeeListenerHost {

    /**
     * Has no adapter until setUpTabs runs, which happens only after a successful startup or a
     * restore with startupComplete set.
     */
    public ViewPager pager;
    /**
     * Null until setUpTabs runs; onActivityResult and onNewIntent call getPageIndex on it, so they
     * rely on the tabs having been built.
     */
    public TabPagerAdapter pagerAdapter;
    /**
     * Kept in a field so onDestroy can remove the same instance it added in onCreate.
     */
    public PageChangeListener pageChangeListener;
    public TabLayout tabLayout;

    /**
     * Created and shown only on the startup path; the first success or error event cancels it and
     * sets it to null, so later events skip it.
     */
    public Dialog progressDialog;

    /**
     * Each use in this class casts it to PayBillFragment, so whatever is stored here must be that
     * fragment.
     */
    public PayeeSelectionHandler payeeSelectionHandler;
    /**
     * Cast to PayBillFragment when a payee id comes back under request code 109 with result 107.
     */
    public PayeeRequestHandler payeeRequestHandler;
    /**
     * Cast to BillPayExistingPayeeFragment in onNewIntent; the check and the call are made inside
     * synchronized (this).
     */
    public PayeeDeleteListener payeeDeleteListener;


    /**
     * Set by an error before startup completes or by an incomplete configuration; it is the only
     * flag showErrorState checks, and it is saved in onSaveInstanceState.
     */
    public boolean startupFailed = false;
    /**
     * Set when the startup success event arrives, even if the configuration then proves
     * incomplete, in which case both flags are true.
     */
    public boolean startupComplete = false;

    /** listeners for new payees */
    public List<PayeeAddedListener> payeeListeners = new ArrayList<PayeeAddedListener>();

    /**
     * The page fragment at the pager's current index is refreshed on each page selection if it
     * implements this.
     */
    public interface Refreshable {
        void refresh();
    }

    /**
     * This interface, PayeeRequestHandler and PayeeDeleteListener declare no methods; the fields
     * holding them are cast to concrete fragments before use.
     */
    public interface PayeeSelectionHandler {
    }

    /**
     * Every registered listener is called when a new intent carries the from_add_payee extra; only
     * the presence of the extra matters.
     */
    public interface PayeeAddedListener {
        void onPayeeAdded();
    }

    public interface PayeeRequestHandler {
    }

    public interface PayeeDeleteListener {
    }

    /**
     * Builds the frame and the themed tab strip, then either restores from the saved flags or
     * starts the startup service.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setUpBottomNavigation(R.layout.bill_pay_activity, null, false);
        actionBarWrapper.setActionButtonVisibility(View.VISIBLE);
        // Also forwarded to the registration and disclosures activities when an error event opens
        // one of them.
        openedFromBottomNavigation = this.getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        actionBarWrapper.homeAsUpEnabled = !openedFromBottomNavigation;
        // Called after homeAsUpEnabled is set so the bar reflects the new value.
        actionBarWrapper.refresh();

        // Set up the pager, the tabs and the page change listener
        pager = findViewById(R.id.bill_pay_pager);
        tabLayout = findViewById(R.id.common_tab_layout);
        tabLayout.setBackgroundColor(ThemeManager.getPrimaryColor());
        tabLayout.setSelectedTabIndicatorColor(ThemeManager.getSecondaryColor());
        // Unselected tab text uses a faded primary color and the selected tab uses the secondary
        // color.
        tabLayout.setTabTextColors(AppUtils.fadeColor(ThemeManager.getPrimaryColor()), ThemeManager.getSecondaryColor());
        // With three tabs the farthest page is two away, so a limit of 3 keeps every page alive
        // and switching tabs does not recreate fragments.
        pager.setOffscreenPageLimit(3);

        pageChangeListener = new PageChangeListener();
        pager.addOnPageChangeListener(pageChangeListener);

        AppUtils.setActiveFeature("bill_pay_feature");

        if (savedInstanceState != null) {
            // restoring a saved state

            startupFailed = savedInstanceState.getBoolean("BILL_PAY_START_UP_FAIL_KEY", false);
            startupComplete = savedInstanceState.getBoolean("BILL_PAY_START_UP_COMPLETE_KEY", false);

            // startupFailed means startup failed, or succeeded with an incomplete configuration
            // (then both flags are true). startupComplete alone means the tabs can be rebuilt. With
            // neither flag set, startup is not rerun here, and onStart posts any event
            // StartupManager still holds.
            if (startupFailed) {
                // error happened before, just reshow
                showErrorState();
            } else if (startupComplete) {

                // re-register the existing fragments
                final FragmentManager fragmentManager = getSupportFragmentManager();
                // The FragmentManager has recreated the page fragments; each is matched by class
                // to the same id that setUpTabs gives its tab.
                final List<Fragment> fragmentList = fragmentManager.getFragments();

                if (fragmentList != null && fragmentList.size() > 0) {
                    for (Fragment fragment : fragmentList) {
                        if (fragment instanceof PayBillFragment) {
                            registerFragment((PayBillFragment) fragment, R.id.bill_pay_fragment_id);
                        } else if (fragment instanceof ScheduledPaymentsFragment) {
                            registerFragment((BaseFragment) fragment, R.id.bill_pay_scheduled_payments_fragment_id);
                        } else if (fragment instanceof PayeeListFragment) {
                            registerFragment((BaseFragment) fragment, R.id.bill_pay_payee_fragment_id);
                        }
                    }
                }
                // Builds a fresh adapter over the re-registered fragments.
                setUpTabs();
            }
        } else {
            // need to do startup
            if(progressDialog == null) {
                // only create if necessary
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Reuses an existing dialog rather than creating a second one.
                progressDialog = DialogFactory.getInstance().createProgressDialog(builder, AppUtils.getString(R.string.Please_wait), this);
            }

            // Show the 'loading feature' dialog
            progressDialog.show();
            final StartupManager sm = StartupManager.getInstance();
            final Intent intent = getIntent();
            // True only when the extra is present and set to true; a missing extra or a null
            // intent gives false.
            final boolean registrationSuccess = intent != null && intent.hasExtra("bill_pay_registration_success")
                    && intent.getBooleanExtra("bill_pay_registration_success", false);
            synchronized (sm) {
                // Clears any event left by an earlier run so onStart cannot post a stale result to
                // this startup.
                sm.pendingEvent = null;
                final DataManager dataManager = DataManager.getInstance();
                final ArrayList requests = new ArrayList<>();
                // The user id request is added only when no bill pay user id is known. For
                // example, with an id known, payees cached and no registration extra, the list
                // holds only the data-change request.
                if (dataManager == null || TextUtils.isEmpty(dataManager.billPayUserId)) {
                    final BillPayBaseInfoObj userIdRequest = new BillPayUserIdInfoObj();
                    userIdRequest.setPriority(1);
                    requests.add(userIdRequest);
                }
                final BillPayBaseInfoObj dataChangeRequest = new BillPayDataChangeObj();
                dataChangeRequest.setPriority(1);
                requests.add(dataChangeRequest);
                if (registrationSuccess) {
                    // Added only right after a successful registration; no priority is set on it
                    // here.
                    requests.add(new SecureConfigObj());
                }
                // Payees are requested, at priority 2, only when no PayeeDataContainer is cached,
                // so the priority-1 requests come first.
                if (dataManager.containers.get(PayeeDataContainer.class.getName()) == null) {
                    final BillPayBaseInfoObj payeeRequest = new PayeeInfoObj();
                    payeeRequest.setPriority(2);
                    requests.add(payeeRequest);
                }
                dataManager.startupObserver = sm.new StartupObserver();
                final Intent serviceIntent = new Intent(this, BillPayStartupService.class);
                // The whole request list travels to the service as one parcelable list under
                // key_requests.
                serviceIntent.putParcelableArrayListExtra("key_requests", requests);
                startService(serviceIntent);
            }
        }
    }

    /**
     * Create the tabs
     */
    private void setUpTabs() {

        // Builds the three tabs in the order Pay, Scheduled, Payee, using the same fragment ids
        // the restore path registers.
        pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());

        pagerAdapter.tabs.add(new FragmentTabInfo(PayBillFragment.class, AppUtils.getString(R.string.bill_pay_title_pay), R.id.bill_pay_fragment_id, null));
        pagerAdapter.tabs.add(new FragmentTabInfo(ScheduledPaymentsFragment.class, AppUtils.getString(R.string.bill_pay_title_scheduled),
                R.id.bill_pay_scheduled_payments_fragment_id, null));
        pagerAdapter.tabs.add(new FragmentTabInfo(PayeeListFragment.class, AppUtils.getString(R.string.bill_pay_title_payee), R.id.bill_pay_payee_fragment_id, null));

        tabLayout.setVisibility(View.VISIBLE);
        setToolbarScrollFlags();
        // The adapter has to be set before setupWithViewPager, which builds the tab strip from the
        // adapter's page titles.
        pager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(pager);
    }

    /**
     * Request 102 with result 103 opens the Scheduled tab; requests 104 or 109 with result 112
     * open the Pay tab and select the returned payee; request 109 with result 107 requests details
     * for the returned payee id. Other result codes for these three requests do nothing, and any
     * other request goes to super.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only the low 16 bits are compared, so a request started from a fragment, whose code
        // carries extra upper bits, still matches.
        if ((requestCode & 0xffff) == 102) {
            if (resultCode == 103) {
               int tabpos = pagerAdapter.getPageIndex(ScheduledPaymentsFragment.class);
              pager.setCurrentItem(tabpos);
            }
        } else if ((requestCode & 0xffff) == 104) {
            if (resultCode == 112) {

                int tabpos = pagerAdapter.getPageIndex(PayBillFragment.class);
                pager.setCurrentItem(tabpos);

                if (payeeSelectionHandler != null) {
                    // The payee id comes from the result intent's payeeId extra.
                    final String payeeId = data.getStringExtra("payeeId");
                    ((PayBillFragment) payeeSelectionHandler).selectPayee(payeeId);
                }
            }
        } else if ((requestCode & 0xffff) == 109) {
            if (resultCode == 112) {
                int tabpos = pagerAdapter.getPageIndex(PayBillFragment.class);
                pager.setCurrentItem(tabpos);

                if (payeeSelectionHandler != null) {
                    String payeeId = data.getStringExtra("payeeId");
                    ((PayBillFragment) payeeSelectionHandler).selectPayee(payeeId);
                }
            }
            else if (resultCode == 107)
            {
                if (payeeRequestHandler != null) {
                    // An absent id becomes "", and an empty id sends no request.
                    final String payeeId = data.getExtras().getString("payeeId", "");
                    final PayBillFragment payBillFragment = (PayBillFragment) payeeRequestHandler;
                    /*Request the payee with the returned id*/
                    if(!TextUtils.isEmpty(payeeId))
                         payBillFragment.sendRequest(new BillPayPayeeInfoObj(1083, 2, payeeId));
                }
            }
        } else {
            // Allow super to do the work
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Detect when a BillPayRequest succeeds
     *
     * @param responseEvent
     *            {@link ServiceResponseEvent} A completed BillPayRequest
     *            event from the EventBus
     */
    @Subscribe
    public void onBillPayRequestSuccessEvent(ServiceResponseEvent responseEvent) {
        // Any other action code is ignored here, so only the startup result changes the screen.
        if (responseEvent.actionCode == 1000) {
            // Set before the configuration check, so an incomplete configuration leaves both flags
            // true.
            startupComplete = true;

            if (progressDialog != null) {
                // cancel the spinner
                progressDialog.cancel();
                // Set to null so a later event does not cancel it again.
                progressDialog = null;
            }

            BillPayConfiguration billPayConfiguration = ThemeManager.getConfiguration(BillPayConfiguration.class);
            if (!billPayConfiguration.isCompleteConfigurationReceived()) {
                    startupFailed = true;
                    showErrorState();
            } else {
               // show the screen
                setUpTabs();
            }
        }
    }

    /**
     * Detect when a BillPayException is received
     *
     * @param errorEvent
     *            {@link ServiceErrorEvent} A ErrorEvent from the EventBus.
     */
    @Subscribe
    public void onBillPayRequestErrorEvent(ServiceErrorEvent errorEvent) {
        // An error before startup completes fails startup; a later one leaves the tabs in place.
        if (!startupComplete) {
            // After startup completes, errors still show dialogs but do not set this flag, so
            // showErrorState leaves the tabs visible.
            startupFailed = true;      // startup failed
        }

        // stop the message
        if (progressDialog != null) {
            // cancel the spinner
            progressDialog.cancel();
            progressDialog = null;
        }
        final DataManager dataManager = DataManager.getInstance();
        // The error details are looked up by the message's arg2 and may be null, which sends the
        // event to the last branch.
        final ErrorDataContainer errorDataContainer = dataManager.getErrorContainer(errorEvent.message.arg2);

        // This branch runs only for a USER_ERROR whose code matches the configured registration
        // error code, compared ignoring case.
        if (errorDataContainer != null && "USER_ERROR".equals(errorDataContainer.getErrorType()) && errorDataContainer.getErrorCode() != null &&
                errorDataContainer.getErrorCode().equalsIgnoreCase(AppUtils.getString(R.string.bp_registration_error_code))) {
            BillPayConfiguration billPayConfiguration = ThemeManager.getConfiguration(BillPayConfiguration.class);
                final BillPayConfiguration.BillPayRegistrationConfig billPayRegistrationConfig = billPayConfiguration.getRegistration();
                // With a non-blank registration URL, the registration screen replaces this
                // activity; otherwise a non-cancelable dialog with a BACK action is shown.
                if(billPayRegistrationConfig != null && AppUtils.isNotBlank(billPayRegistrationConfig.getUrl()))
                {
                    final Intent billPayRegistrationActivity = new Intent(getApplicationContext(),
                            BillPayRegistrationActivity.class);
                    if (openedFromBottomNavigation) {
                        billPayRegistrationActivity.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", true);
                    }
                    startActivity(billPayRegistrationActivity);
                    // Finishing removes this activity so returning from registration does not land
                    // on a failed startup.
                    finish();
                }
                else {
                    ErrorStatusContainer error = new ErrorStatusContainer();
                    error.titleResId = R.string.AlertTitle_Sorry;
                    error.messageText = AppUtils.getString(R.string.bill_noCustomerID);
                    final ErrorDetails.ErrorAction errorAction = ErrorDetails.ErrorAction.BACK;
                    final DialogActionListener dialogActionListener = new DialogActionListener(this);
                    final ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
                    errorDialogFragment.actionListener = dialogActionListener;
                    // Not cancelable, so the dialog can only be left through its action button.
                    errorDialogFragment.setCancelable(false);
                    final Bundle args = new Bundle();
                    args.putString("extra_title", AppUtils.getString(error.titleResId));
                    args.putString("extra_message", error.getMessage());
                    args.putSerializable("extra_action", errorAction);
                    errorDialogFragment.setArguments(args);
                    errorDialogFragment.show(getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
                    // Shows the error container only if startup has failed.
                    showErrorState();

                }
        }
        else if(errorDataContainer != null && errorDataContainer.getErrorCode() != null && errorDataContainer.getErrorCode().equalsIgnoreCase(AppUtils.getString(R.string.bp_disclosure_acceptance_required_error_code))
                                    && AppUtils.isDisclosureAcceptanceEnabled())  {
            // clear the error and start the bill pay disclosures
            dataManager.setErrorContainer(errorEvent.message.arg2, null);
            // This branch needs both a matching disclosure code and the acceptance setting
            // enabled; the stored error is cleared first.
            final Intent billPayDisclosuresActivity = new Intent(getApplicationContext(),
                    BillPayDisclosuresActivity.class);

            if (openedFromBottomNavigation) {
                billPayDisclosuresActivity.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM",
                        true);
            }
            startActivity(billPayDisclosuresActivity);
           // This activity is closed after the disclosures screen is launched.
           finish();

        }

        else {
            // Every other error, including one with no container found, goes through
            // ErrorDialogFactory. A session timeout is dispatched to the fragments instead of
            // showing a dialog. The error state is shown in both cases while startup has failed.
            final ErrorDialogFactory errorDialogFactory = ThemeManager.getComponent(ErrorDialogFactory.class);
            // The factory builds the dialog details from the request id and the container, which
            // may be null here.
            final ErrorDetails errorDetails = errorDialogFactory.createErrorDetails(errorEvent.requestId, errorDataContainer);

            if (ErrorDetails.ErrorAction.SESSION_TIMEOUT.equals(errorDetails.action)) {
                // special case for 'log me out'
                dispatchToFragments(2);
            } else {
                final ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(errorDetails, new DialogActionListener(this));
                dialog.show(getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
            }
            showErrorState();

        }
    }

    /**
     * Show the error state container, once startup has failed.
     */
    private void showErrorState() {
        // Returns early unless startupFailed is set, so errors after a successful startup leave
        // the tabs visible.
        if (!startupFailed) {
            return;
        }
        findViewById(R.id.error_state_container).setVisibility(View.VISIBLE);
        // Puts a new ErrorStateFragment into the container.
        replaceFragment(new ErrorStateFragment(), R.id.error_state_container);
    }

    /**
     * Custom viewpager select listener.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Looks up the fragment at the pager's current index in the FragmentManager's list and
         * refreshes it if it implements Refreshable.
         */
        @Override
        public void onPageSelected(final int position) {
            final List<Fragment> list = getSupportFragmentManager().getFragments();
            final Fragment currentFragment = list.get(pager.getCurrentItem());
            if(currentFragment instanceof Refreshable) {
                ((Refreshable) currentFragment).refresh();
            }
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
        }
    }

    /**
     * Removes the page listener and dismisses the progress dialog if it is still showing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pager != null) {
            pager.removeOnPageChangeListener(pageChangeListener);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    /**
     * MAKE_A_PAYMENT_KEY is checked before DELETE_PAYEE_KEY, so when both are set only the payment
     * branch runs; from_add_payee is handled in either case.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {

            if (intent.hasExtra("from_add_payee")) {
                for (PayeeAddedListener listener : payeeListeners) {
                    listener.onPayeeAdded();
                }
            }
            if (intent.getBooleanExtra("MAKE_A_PAYMENT_KEY", false)) {
                int position = pagerAdapter.getPageIndex(PayBillFragment.class);

                pager.setCurrentItem(position);

                if (payeeSelectionHandler != null) {
                    String payeeId = intent.getStringExtra("payeeId");
                    ((PayBillFragment) payeeSelectionHandler).selectPayee(payeeId);
                }
            } else if (intent.getBooleanExtra("DELETE_PAYEE_KEY", false)) {
                String payeeId = intent.getStringExtra("payeeId");

                // The null check and the delete callback are made together while holding this
                // activity's lock.
                synchronized (this) {
                    if (payeeDeleteListener != null) {
                        ((BillPayExistingPayeeFragment) payeeDeleteListener).onPayeeDeleted(payeeId);
                    } else {
                        // Without a delete listener, the delete is only logged as a warning.
                        AppUtils.logWarning("BillPayActivity", "No one listening for PayeeDeleted");
                    }
                }
            }
        }
    }

    /**
     * Only the two startup flags are saved; the tabs are rebuilt from them in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("BILL_PAY_START_UP_FAIL_KEY", startupFailed);
        outState.putBoolean("BILL_PAY_START_UP_COMPLETE_KEY", startupComplete);
    }

    /**
     * Registers on the bus before posting a held startup event, so this activity is subscribed
     * when the event is delivered.
     */
    @Override
    public void onStart() {
        super.onStart();
        AppUtils.getEventBus().register(this);

        // check whether startup already finished
        if(startupFailed || startupComplete) {
            // clear the pending event
            final StartupManager sm = StartupManager.getInstance();
            // Startup already finished, so any held event is dropped instead of being handled
            // twice.
            synchronized (sm) {
                sm.pendingEvent = null;
            }
        }
        else {
            // post the pending startup event, if any
            final StartupManager sm = StartupManager.getInstance();

            synchronized (sm) {
                if (sm.pendingEvent != null) {
                    // Posted once and then cleared, so a later onStart does not deliver it again.
                    AppUtils.getEventBus().post(sm.pendingEvent);
                    sm.pendingEvent = null;  // no need to keep it around
                }
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop means events posted while the activity is stopped do not reach
        // it.
        AppUtils.getEventBus().unregister(this);
    }

    @Override
    public ModuleType.ModuleTypeValue getNavigationItem() {
        return ModuleType.ModuleTypeValue.BILLPAY;
    }

    @Override
    public FeatureType.FeatureTypeValue getLegacyNavigationItem() {
        return FeatureType.FeatureTypeValue.BILL_PAY;
    }

    /**
     * A listener already in the list is not added a second time.
     */
    @Override
    public void addPayeeListener(PayeeAddedListener listener) {
        if(!payeeListeners.contains(listener))
            payeeListeners.add(listener);
    }

    /**
     * Removes the listener only if it is in the list.
     */
    @Override
    public void removePayeeListener(PayeeAddedListener listener) {
        if(payeeListeners.contains(listener))
            payeeListeners.remove(listener);

    }
}
