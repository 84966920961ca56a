/*
 * Lets the user reorder Quick Balance accounts using two action bar items, start and done, that
 * switch the sort fragment in and out of sorting mode. The editing flag survives recreation
 * through the Bundle. Choosing done, when the adapter or fragment reports a change, serializes the
 * account order with Gson and sends it through QuickBalanceClient.updateSortOrder, with the
 * fragment's OrderCallback installed on QuickBalanceService. The activity listens on the event bus
 * only between onResume and onPause, and a QuickBalanceDisabledEvent hides both items.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.QuickBalanceSortingFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.QuickBalanceAccountOrder;
import com.banking.bankinglibrary.model.datacontainer.ColorContainer;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import app.core.bank.adapters.AccountOrderAdapter;
import mobile.shared.core.analytics.Analytics2;
import mobile.shared.core.analytics.ScreenName;
import app.core.bank.events.QuickBalanceDisabledEvent;
import mobile.shared.core.utils.AppUtils;
import app.core.bank.helpers.QuickBalanceService;
import app.core.bank.helpers.ServiceHelper;
import mobile.shared.core.utils.UserSession;
import app.core.bank.services.gateway.ClientFactory;
import app.core.net.api.ClientInfo;
import app.core.net.api.QuickBalanceClient;
import lists.drag.sort.model.SortableItem;

import java.util.List;

public class QuickBalanceSortingActivity extends IFSActivityController {
	
	/**
	 * True while the account list is in sorting mode; it decides which menu item is visible.
	 */
	public boolean editing;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setUpBottomNavigation(R.layout.quick_balance_sorting_activity,
				new int[]{
						R.id.fragment_quick_balance_sort,
				}
				, false);

		String headerName = AppUtils.getString(R.string.qb_account_order_label);
		if (!TextUtils.isEmpty(headerName))
			actionBarWrapper.setTitle(headerName);
		/** Using white color option menu based on color scheme chosen */
		if (ColorContainer.getInstance().assetIsLight()) {
			actionBarWrapper.menuResId = R.menu.ab_qb_sort_menu;
		}
		else actionBarWrapper.menuResId = R.menu.ab_qb_sort_menu_dark;
		actionBarWrapper.homeAsUpEnabled = true;
		actionBarWrapper.refresh();

		if (savedInstanceState != null) {
			editing = savedInstanceState.getBoolean("QB_EDIT_STATE", false);
		}

		// Applies the current or restored editing state to the menu and fragment without sending
		// anything.
		refreshSortingState(false);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// The logout button is always hidden on this screen.
		setLogoutButtonVisibility(View.INVISIBLE);
		return true;
	}

	@Override
	public void onPause() {
		// Unregisters before super.onPause, matching the register call that comes before
		// super.onResume.
		AppUtils.getEventBus().unregister(this);
		super.onPause();
		Analytics2.stopTracking();
	}


	@Subscribe
	public void onQuickBalanceDisabled(QuickBalanceDisabledEvent event) {
		// Both items are hidden and disabled; only a later refreshSortingState call shows one
		// again.
		actionBarWrapper.setMenuItemVisible(R.id.qb_done_sorting, false);
		actionBarWrapper.setMenuItemEnabled(R.id.qb_done_sorting, false);

		actionBarWrapper.setMenuItemVisible(R.id.qb_start_sorting, false);
		actionBarWrapper.setMenuItemEnabled(R.id.qb_start_sorting, false);
	}

	@Override
	public void onResume() {
		AppUtils.getEventBus().register(this);
		super.onResume();
		Analytics2.startTracking(this);
		Analytics2.trackScreen(ScreenName.TRACK_QUICKBALANCE_ACCOUNT_SORTING);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("QB_EDIT_STATE", editing);
	}

	/**
	 * Shows done only while editing and start only when not. It then brings the fragment's sorting
	 * mode in line with editing, and when propagateNow is true and editing is false it may send
	 * the new order. For example, editing=false and propagateNow=true with adapter.hasChanges=true
	 * stops sorting and starts a save.
	 */
	public final void refreshSortingState(boolean propagateNow) {
		actionBarWrapper.setMenuItemVisible(R.id.qb_done_sorting,
				editing);
		actionBarWrapper.setMenuItemEnabled(R.id.qb_done_sorting,
				editing);
		actionBarWrapper.setMenuItemVisible(R.id.qb_start_sorting,
				!editing);
		actionBarWrapper.setMenuItemEnabled(R.id.qb_start_sorting,
				!editing);

        // Null until the fragment is in place; then only the menu items are updated.
        QuickBalanceSortingFragment sortingFragment = (QuickBalanceSortingFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_quick_balance_sort);

        if (sortingFragment != null) {
            if (editing) {
                // The sortingEnabled checks keep start and stop from being called twice.
                if (!sortingFragment.sortingEnabled)
                    sortingFragment.startSorting();
            } else {
                if (sortingFragment.sortingEnabled)
                    sortingFragment.stopSorting();

                if (propagateNow) {
                    AccountOrderAdapter adapter = sortingFragment.adapter;
                    if (adapter != null) {
                        // hasChanges is read and cleared, then ORed into orderChanged so an
                        // earlier change is not lost. For example, orderChanged=false and
                        // hasChanges=true gives orderChanged=true and hasChanges=false. This
                        // method never clears orderChanged.
                        boolean adapterChanged = adapter.hasChanges;
                        adapter.hasChanges = false;
                        sortingFragment.orderChanged |= adapterChanged;
                        if (sortingFragment.orderChanged) {
                            List<SortableItem> accounts = adapter.accounts;

							// saving stays true while the request is out; only the failure branch
							// below resets it.
							sortingFragment.showProgress();
							sortingFragment.saving = true;

							QuickBalanceService service = QuickBalanceService.getInstance();

							FragmentActivity activity = sortingFragment.getActivity();
							QuickBalanceSortingFragment.OrderCallback callback =
									new QuickBalanceSortingFragment.OrderCallback(sortingFragment);
							// Drops any pending call and installs this fragment's callback before
							// the request is made.
							service.pendingCall = null;
							service.callback = callback;

							// send the new account order to the service
							QuickBalanceClient client = ClientFactory.create(service.getServiceConfig(), AppUtils.environment);
							ClientInfo clientInfo = new ClientInfo(AppUtils.getAppName(), AppUtils.getAppVersion(),
									AppUtils.getAppVersion());
							// The token and the enabled id both come from stored user-session
							// preferences; the enabled id also fills the URL.
							String token = UserSession.getPreference("qb_oauth_token");
							String url = AppUtils.buildUrl(AppUtils.getFormattedString(R.string.set_sort_order_url,
									AppUtils.getString(R.string.fiid), UserSession.getPreference("qb_enabled_id")));
							QuickBalanceAccountOrder order = new QuickBalanceAccountOrder();
							order.addAccounts(accounts);
							String body = new Gson().toJson(order);
							QuickBalanceService.ResponseHandler handler = service.new ResponseHandler(null);
							QuickBalanceClient.Status status;
							// An exception thrown while sending is handled the same as a FAILURE
							// status.
							try {
								status = client.updateSortOrder(activity, clientInfo, ServiceHelper.getInstance(),
										AppUtils.getString(R.string.intuit_appid), token, url,
										AppUtils.getString(R.string.fiid), UserSession.getPreference("qb_enabled_id"),
										AppUtils.getClientType(1), body, handler);
							} catch (Exception e) {
								AppUtils.logInfo("QuickBalanceHelper", e.toString());
								status = QuickBalanceClient.Status.FAILURE;
							}
							// Only FAILURE shows an error here; any other status leaves the
							// outcome to the response handler and callback.
							if (status == QuickBalanceClient.Status.FAILURE) {
								sortingFragment.showError(AppUtils.getString(R.string.Network_Error),
										R.string.AlertTitle_Sorry);
								sortingFragment.saving = false;
							}

                        }
                    }
                }
            }
        }
	}

    @Override
    public boolean handleMenuItem(int item) {
        // Done ends editing and saves; start begins editing without saving. Any other item goes to
        // the superclass.
        if (R.id.qb_done_sorting == item) {
            editing = false;
            refreshSortingState(true);
            return true;
        } else if (R.id.qb_start_sorting == item) {
            editing = true;
            refreshSortingState(false);
            return true;
        }
        return super.handleMenuItem(item);
    }
}
