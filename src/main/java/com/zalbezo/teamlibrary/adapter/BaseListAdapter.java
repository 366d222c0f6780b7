/*
 * Serves the count and items straight from the list it was given, so changes to that list show
 * once the adapter is notified.
 */
package com.zalbezo.teamlibrary.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over the given list; subclasses build the rows in getView.
 */
public abstract class BaseListAdapter extends BaseAdapter {
	protected Activity activity;
	protected List items;
	protected ViewBinder callback;

	public BaseListAdapter(Activity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	public void setViewBinder(ViewBinder viewBinder) {
		this.callback = viewBinder;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever items move.
		return position;
	}
}
