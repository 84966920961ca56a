/*
 * Extends the location map screen so that choosing a location opens its details in a floating
 * panel (R.id.location_details) placed beside the map centre, while the list highlights the same
 * row. onLocationSelected moves the camera when needed and then calls showDetails, which positions
 * the panel, swaps in a new LocationDetailFragment and highlights the row. hideDetails closes the
 * panel again and is reached from map touches outside it, the back key, list toggling and search
 * changes. Selected position, list visibility and panel visibility are saved in instance state;
 * restoreState sets pendingRestore and onLocationsLoaded rebuilds the panel once map and data are
 * ready.
 */
package com.banking.bankinglibrary.tab.fragment;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LocationActivity;
import com.banking.bankinglibrary.activities.fragment.LocationDetailFragment;
import com.banking.bankinglibrary.activities.fragment.LocationFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.datacontainer.LocationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.location.Location;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import mobile.shared.core.data.DataManager;
import app.core.shared.tab.adapter.LocationListAdapter;
import app.core.shared.ui.DialogManager;
import app.core.shared.ui.IntentHelper;
import mobile.shared.core.utils.AppUtils;
import app.core.shared.util.MarkerMetrics;

/**
 * Sobreescribe la clase LocationFragment para cambiar el comportamiento de
 * dibujar los detalles correspondientes a las llamadas
 * 
 * @see LocationFragment
 *
 */
public class LocationTabFragment extends LocationFragment implements
		View.OnTouchListener
{
	/**
	 * The fragment currently in the panel; showDetails removes it before creating the next one.
	 */
	public LocationDetailFragment detailFragment;

	public ScaleAnimation scaleAnimation;

	public FrameLayout detailsLayout;

	/**
	 * Index of the last shown location, used for the list highlight and saved across instance
	 * state.
	 */
	public int selectedPosition;

	/**
	 * Built by setupListAdapter only when locations is non-null.
	 */
	public LocationListAdapter listAdapter;

	@Override
	public void initAnimations()
	{
		super.initAnimations();
		// Created once, scaling from zero width to full with its X pivot at 1.2 times the view's
		// width. The 700 ms duration is reapplied on every call.
		if (scaleAnimation == null)
		{
			scaleAnimation = new ScaleAnimation(0, 1, 1, 1,
					Animation.RELATIVE_TO_SELF, 1.2f, Animation.RELATIVE_TO_SELF,
					0.5f);
		}
		scaleAnimation.setDuration(700);
	}

	@Override
	public void showDetails(int position)
	{
		// Does nothing until the activity, the map touch view and the locations are all available.
		if (getActivity() == null || mapTouchView == null || locations == null)
			return;

		// Lets a tap on the map outside the panel close it through onTouch.
		mapTouchView.setOnTouchListener(this);

		selectedPosition = position;
		detailsLayout = getActivity().findViewById(
				R.id.location_details);

		// The position and the current latitude and longitude fields go into the host intent
		// before the new detail fragment is created.
		getHostIntent().putExtra("position", position);
		getHostIntent().putExtra("KEY_LATITUDE", latitude);
		getHostIntent().putExtra("KEY_LONGITUDE", longitude);

		// Positions the panel against the current map centre, then recentres the camera on the
		// location.
		positionDetails(detailsLayout, position);

		// If a panel is already showing, the back stack is popped and the old detail fragment is
		// removed and dropped from the controller's fragments map, so only one detail fragment
		// holds the container. The removal is synchronized on the controller object.
		if (detailsLayout.getVisibility() == View.VISIBLE)
		{
			getActivity().getSupportFragmentManager().popBackStack();
			IFSActivityController controller = (IFSActivityController) getActivity();
			// Quita el fragmento de detalle anterior si sigue registrado en el contenedor
			synchronized (controller)
			{
				if (detailFragment != null && controller.fragments.containsKey(R.id.location_details))
				{
					FragmentManager manager = controller.getSupportFragmentManager();
					FragmentTransaction transaction = manager.beginTransaction();
					transaction.remove(detailFragment);
					transaction.commit();
					controller.fragments.remove(R.id.location_details);
				}
			}
		}

		// A new fragment is created on every call and placed through the controller's
		// replaceFragment.
		detailFragment = new LocationDetailFragment();
		((IFSActivityController) getActivity()).replaceFragment(detailFragment,R.id.location_details);

		detailsLayout.setVisibility(View.VISIBLE);

		// Example: position 4 highlights row 4 and scrolls the list to it.
		if (listAdapter != null && locationList != null) {
			listAdapter.highlightedPosition = position;
			listAdapter.notifyDataSetChanged();
			locationList.setSelection(position);
		}
	}

	/**
	 * Acts only while the panel is visible. It clears handler messages with what 0, pops the back
	 * stack, and makes the panel INVISIBLE, so it keeps its layout space. It then resets the
	 * highlight to -1, meaning no row.
	 */
	public final void hideDetails()
	{
		if (detailsLayout != null && detailsLayout.getVisibility() == View.VISIBLE)
		{
			if (handler != null)
			{
				handler.removeMessages(0);
			}
			
			getActivity().getSupportFragmentManager().popBackStack();
			
			detailsLayout.setVisibility(View.INVISIBLE);
			if (listAdapter != null)
			{
				listAdapter.highlightedPosition = -1;
				listAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Also sets listVisible, which toggleList reads instead of the view's visibility.
	 */
	public final void hideList() {
		locationList.setVisibility(View.GONE);
		listVisible = false;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final void positionDetails(final FrameLayout detailsLayout, final int currentIndex)
	{
		int topMenuOffset = 0;
		
		// The location is read by index from the DataManager's LocationDataContainer, not from the
		// fragment's locations list; without that container the panel is not moved.
		LocationDataContainer container = (LocationDataContainer) DataManager.getInstance().containers.get(LocationDataContainer.class.getName());
		if (container == null)
		{
			return;
		}
		Location location = container.getList().get(currentIndex);
        // Coordinates are stored as strings; a non-numeric value throws NumberFormatException.
        LatLng loc = new LatLng(Double.parseDouble(location.getLatitude()), Double.parseDouble(location.getLongitude()));
        // The anchor is the screen point of the current camera target, read before the camera
        // moves at the end. cameraTarget is set to that same, earlier target.
        Point screenPos = map.getProjection().toScreenLocation(map.getCameraPosition().target);
        
        cameraTarget = map.getCameraPosition().target;

        MarkerMetrics.load();
        // Example: centre x 600, panel width 300, markerOffsetX 20 give left 280, so the panel's
        // right edge sits 20 px left of the centre.
        int left = screenPos.x - detailsLayout.getWidth() - MarkerMetrics.markerOffsetX;
        MarkerMetrics.load();
        int top = screenPos.y - MarkerMetrics.markerOffsetY;
        
        // With a top menu, the panel is raised by half of Menu_height_portrait plus 20 px on
        // extra-large screens, or plus 10 px otherwise. Example: a 100 px menu on an extra-large
        // screen gives 70.
        if (DialogManager.hasTopMenu())
        {
        	if ((getHostContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
        	{
                topMenuOffset = ((int)getResources().getDimension(R.dimen.Menu_height_portrait) / 2 + 20);
        	}
        	else
        	{
                topMenuOffset = ((int)getResources().getDimension(R.dimen.Menu_height_portrait) / 2 + 10);
        	}
        }
         
	   	int panelTop = top - topMenuOffset;
	   	
	   	detailsLayout.setX(left);
	   	detailsLayout.setY(panelTop);
	   	
	   	
	   	// The camera jumps to the location without animation.
	   	CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(loc);
	   	map.moveCamera(cameraUpdate);
	}

	@Override
	public void onListButtonClicked()
	{
		// Closes the panel and leaves search mode before toggling the list and refreshing the
		// search bar.
		hideDetails();
		searchActive = false;
		toggleList();
		updateSearchBar(true);
	}

	@Override
	public boolean handleKeyEvent(KeyEvent keyEvent)
	{
		// Returns true when the event is handled. With the panel visible, back hides it for any
		// key action. Otherwise a back key-down starts the return intent to parentActivity and
		// finishes the host, but only when the launch extras exist and MoreOptionsActivity is
		// false. Otherwise it returns false so the caller handles the key.
		if (detailsLayout != null && detailsLayout.getVisibility() == View.VISIBLE && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			getActivity().getSupportFragmentManager().popBackStack();
			findView(R.id.location_details).setVisibility(View.INVISIBLE);
		}
		else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN)
		{
			Bundle bundle = getActivity().getIntent().getExtras();
			
			if (bundle != null && !(bundle.getBoolean("MoreOptionsActivity")))
			{	
				startActivity(IntentHelper.createReturnIntent(parentActivity));
				finishHostActivity();
				onBackHandled();
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
		return true;
	}


	/**
	 * Bundle keys are resolved from string resources when the fragment instance is created.
	 */
	public final String listPositionKey = AppUtils.getString(R.string.key_list_loc_pos);
	public final String listVisibilityKey = AppUtils.getString(R.string.key_list_visibility);
	public final String detailVisibilityKey = AppUtils.getString(R.string.key_list_detail_visibility);

	@Override
	public void restoreState(final  Bundle savedInstanceState)
	{
		super.restoreState(savedInstanceState);

		if (savedInstanceState != null)
		{
			listVisible = savedInstanceState.getBoolean(listVisibilityKey);
			// A hidden list is restored as INVISIBLE, not GONE.
			locationList.setVisibility(listVisible ? View.VISIBLE : View.INVISIBLE);
			// The panel can't be drawn before the map and data load, so only the position and
			// pendingRestore are kept; onLocationsLoaded finishes the restore.
			if (savedInstanceState.getBoolean(detailVisibilityKey))
			{				
				selectedPosition = savedInstanceState.getInt(listPositionKey);
				pendingRestore = true;
			}
		}
	}

	@Override
	public void resetSearch()
	{
		// Borrar el texto de la barra de busqueda
		((LocationActivity) getActivity()).clearSearchField();

		searchOverlay.setVisibility(View.GONE);
	}

	@Override
	public void onLocationSelected(int position)
	{
		Location item = locations.get(position);
		float lat = Float.parseFloat(item.getLatitude());
		float lng = Float.parseFloat(item.getLongitude());
		LatLng loc = new LatLng(lat, lng);

		// Example: camera latitude 40.41680 against 40.41685 differs by 0.00005, which is at least
		// 0.00001, so the camera animates. Details then open only from onFinish, so a cancelled
		// animation leaves the panel closed.
		double difLatAbs = Math.abs(cameraTarget.latitude - loc.latitude);
		double difLngAbs = Math.abs(cameraTarget.longitude - loc.longitude);

		boolean moveCamera = !(difLatAbs < 0.00001 && difLngAbs < 0.00001); 

		// When the camera has to move, the details are shown once the 500 ms animation finishes.
		if (moveCamera)
		{
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(loc);
			map.animateCamera(cameraUpdate, 500, new GoogleMap.CancelableCallback()
			{

				@Override
				public void onFinish()
				{
					showDetails(position);
				}

				@Override
				public void onCancel()
				{
				}
			});
		}
		else
		{
		    showDetails(position);
		}
	}

	@Override
	public void onSearchTextChanged(final String newText)
	{
		hideDetails();
		hideList();
		// The clear button is shown for non-blank text; the panel and list are hidden first
		// whatever the text.
		if (newText != null && !newText.trim().isEmpty()) {
			clearButton.setVisibility(View.VISIBLE);
		}
		super.onSearchTextChanged(newText);
	}

	@Override
	public void onSearchSubmitted()
	{
		hideDetails();
		hideList();
		locationList.setVisibility(View.GONE);
		super.onSearchSubmitted();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(listPositionKey, selectedPosition);
		outState.putBoolean(listVisibilityKey, listVisible);
		// False when the panel view has not yet been looked up.
		outState.putBoolean(detailVisibilityKey, detailsLayout != null && detailsLayout.getVisibility() == View.VISIBLE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Loading starts here only when autoStart is set.
		if (autoStart) startLoading();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		float eventX = event.getX();
		float eventY = event.getY();
		
		if (detailsLayout != null)
		{
			boolean inLayout = false;
			
			float detailsX = detailsLayout.getX();
			float detailsY = detailsLayout.getY();
			int detailsWidth = detailsLayout.getWidth();
			int detailsHeight = detailsLayout.getMeasuredHeight();
			// A point is inside only if it is strictly right of the panel's left edge, left of its
			// right edge, and below its top. It must also be above the bottom less 2 ×
			// markerOffsetY + 4. Example: top 100, height 300, offset 15 need y < 366, so the
			// lower strip counts as outside.
			if ((eventX > detailsX && eventY > detailsY) && eventX < detailsX + detailsWidth)
			{
				MarkerMetrics.load();
				if (eventY < detailsY + detailsHeight - 2 * MarkerMetrics.markerOffsetY - 4)
				{
					inLayout = true;
				}
			}
			
			if (!inLayout && detailsLayout.getVisibility() == View.VISIBLE)
			{
				hideDetails();
			}
		}
		
		// Always false, so the map still receives every touch.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back with the panel visible closes it and reports the key handled; anything else goes to
		// the parent.
		if (keyCode == KeyEvent.KEYCODE_BACK && getActivity().findViewById(R.id.location_details).getVisibility() == View.VISIBLE)
		{
			hideDetails();
			onBackHandled();
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = getThemedInflater(inflater).inflate(R.layout.map_common_layout, container,false);

		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{		
		// The soft-input mode is set on the host window before the parent's onCreate.
		getHostWindow().setSoftInputMode(
			    WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST
			    | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		super.onCreate(savedInstanceState);
	}
	/**
	 * True from restoreState until the first onLocationsLoaded that finds the panel.
	 */
	public boolean pendingRestore;
	
	@Override
	public void onResume()
	{
		super.onResume();
		if (mapFragment != null) {
			// Re-registered on each resume so touches on the map fragment reach onTouch.
			mapFragment.touchListener = this;
		}
	}
	
	@Override
    public void onLocationsLoaded(final boolean listReady) {
        // Does nothing unless a restore is pending. If the panel view is missing it returns and
        // keeps the flag for a later call. If the activity or map is missing, the flag stays set
        // but the touch listener and highlight are still applied.
        if (pendingRestore) {
            if (getActivity() != null && map != null)
            {
                detailsLayout = getActivity().findViewById(R.id.location_details);
                if (detailsLayout != null) {
                    positionDetails(detailsLayout, selectedPosition);
                    findView(R.id.location_details).setVisibility(View.VISIBLE);
                    pendingRestore = false;
                }else{
                    return;
                }
            }
                if (mapTouchView != null) {
                    mapTouchView.setOnTouchListener(this);
                }

                if (listAdapter != null && locationList != null) {
                    listAdapter.highlightedPosition = selectedPosition;
                    listAdapter.notifyDataSetChanged();
                    locationList.setSelection(selectedPosition);
                }
            }        
    }	
	
	@Override
	public void toggleList()
	{
		// When listVisible is true the list is hidden (GONE). Otherwise the actual visibility
		// flips between VISIBLE and INVISIBLE and the flag follows it. The highlight then becomes
		// selectedPosition if the panel is showing, or is cleared.
		if (listVisible) 
		{
			hideList();
        } 
        else 
        {
	        locationList.setVisibility(locationList.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
	        listVisible = locationList.getVisibility() == View.VISIBLE;
	        if (detailsLayout != null && detailsLayout.getVisibility() == View.VISIBLE)
	        {
				listAdapter.highlightedPosition = selectedPosition;
	        }
			else if (listAdapter != null)
			{
				listAdapter.highlightedPosition = -1;
				listAdapter.notifyDataSetChanged();
			}
        }
	}

	@Override
	public void setupListAdapter()
	{
		ViewGroup.LayoutParams lp = locationList.getLayoutParams();
		// With loaded locations the adapter is built over them; otherwise the parent's setup runs
		// and the list height is set to wrap content.
		if (locations != null)
		{
			listAdapter = new LocationListAdapter(getHostContext(), 0, locations);
			locationList.setAdapter(listAdapter);
		}
		else
		{
			super.setupListAdapter();
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
	}
}
