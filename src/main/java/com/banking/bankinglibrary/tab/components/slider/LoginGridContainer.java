/*
 * A LinearLayout slider element that, when initialize is called, inflates the login grid layout
 * into itself and adds a GridView of buttons to the activity's grid container. The
 * numberofelements XML attribute is read at construction: a value of 1 selects the single-entry
 * adapter, and any other value selects all entries, including an unset or unparseable one stored
 * as -1. The click listener from setGridClickListener is handed to the shared GridDispatcher only
 * inside initialize, so it must be set before that call. The menu-state and slider-listener
 * methods of the contract do nothing here.
 */
package com.banking.bankinglibrary.tab.components.slider;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.banking.bankinglibrary.R;

import app.core.shared.listener.GridClickListener;
import app.core.shared.tab.adapter.LoginGridAdapter;
import app.core.shared.tab.components.slider.GridDispatcher;
import app.core.shared.tab.components.slider.contract.SliderElement;
import app.core.shared.tab.components.slider.contract.SliderEventChangeListener;
import mobile.shared.core.utils.AppUtils;

public class LoginGridContainer extends LinearLayout implements SliderElement
{

	public Activity activity;
	/**
	 * Only stored and returned through the getter and setter; nothing else in this class reads it.
	 */
	public View handleImage;
	/**
	 * -1 means no usable attribute value; initialize treats every value other than 1 the same way.
	 */
	public int numberOfElements = -1;
	public GridClickListener gridClickListener;

	/**
	 * This constructor reads no attributes, so numberOfElements stays -1 and initialize shows all
	 * entries.
	 */
	public LoginGridContainer(Context context)
	{
		super(context);
	}

	@Override
	public void setGridClickListener(final GridClickListener gridClickListener)
	{
		this.gridClickListener = gridClickListener;
	}

	public LoginGridContainer(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);

		readAttributes(attrs);
	}

	public LoginGridContainer(final Context context, final AttributeSet attrs, final int defStyle)
	{
		super(context, attrs, defStyle);

		readAttributes(attrs);
	}

	/**
	 * Walks only the attributes actually present in the LoginSliderElements styleable. The value
	 * is read as a string and parsed, so a non-numeric value such as "two" resets the count to -1
	 * instead of throwing.
	 */
	public final void readAttributes(final AttributeSet attrs)
	{
		final TypedArray typedArray = getContext().obtainStyledAttributes(
				attrs, R.styleable.LoginSliderElements);
		final int n = typedArray.getIndexCount();

		for (int i = 0; i < n; ++i)
		{

			final int attr = typedArray.getIndex(i);
			if (R.styleable.LoginSliderElements_numberofelements == attr)
			{
				final String elements = typedArray.getString(attr);

				try
				{
					numberOfElements = Integer.parseInt(elements);
				}
				catch (NumberFormatException e)
				{
					numberOfElements = -1;
				}
			}

		}

		// Recycled once after the loop; typedArray must not be read after this.
		typedArray.recycle();
	}

	public View getHandleImage()
	{
		return handleImage;
	}

	public void setHandleImage(View handleImage)
	{
		this.handleImage = handleImage;
	}

	@Override
	public void onAttachedToWindow()
	{
	}

	public boolean getMenuState()
	{
		return false;
	}

	public void setMenuState(boolean open)
	{
	}

	public void setSliderEventChangeListener(SliderEventChangeListener listener)
	{
	}

	public void setToDefaultState()
	{
	}

	@Override
	public void initialize(final int stateInd, final Activity activity)
	{
		this.activity = activity;
		final LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the inflated views become children of this container.
		inflater.inflate(R.layout.logingrid_layout, this, true);

		// The dispatcher is a shared singleton created lazily with the application context; each
		// initialize overwrites its clickListener, so the container initialized last receives the
		// clicks.
		if (GridDispatcher.instance == null)
		{
			GridDispatcher.instance = new GridDispatcher(AppUtils.appContext);
		}
		final GridDispatcher dispatcher = GridDispatcher.instance;
		dispatcher.clickListener = gridClickListener;

		// The grid parent is looked up across the whole activity hierarchy, not only inside this
		// container.
		final ViewGroup gridparent = activity
				.findViewById(R.id.gridviewcontainer);
		final GridView grid = new GridView(activity);

		LoginGridAdapter adapter;

		if (numberOfElements == 1)
		{
			adapter = dispatcher.createAdapter(GridDispatcher.SINGLE_ENTRY);
		}
		else
		{
			adapter = dispatcher.createAdapter(GridDispatcher.ALL_ENTRIES);
		}

		final int numberOfItems = adapter.getCount();
		// getDimension returns float pixels; one pixel is added per button before truncating.
		// Example: 80.4 px and 3 items give (int)81.4 = 81, times 3 = 243 px wide.
		final int width = (((int) (this.activity.getResources()
				.getDimension(R.dimen.login_slider_button_width) + 1)) * numberOfItems);
		final int height = (int) this.activity.getResources().getDimension(
				R.dimen.login_slider_button_height);

		gridparent.addView(grid, new LinearLayout.LayoutParams(width,
				height + 1));
		// One column per item keeps every entry in a single row.
		grid.setNumColumns(adapter.getCount());
		grid.setAdapter(adapter);
	}

}
