/*
 * Connects a pull-to-refresh layout, a list and an empty-data label from the host activity to a
 * caller's adapter, data list and ListActionListener. The constructor looks up the views, adds an
 * optional header, sets the adapter and binds the listeners. Pull gestures and taps on the empty
 * label become onRefresh or onLoadMore calls. setData and appendData change the caller's list in
 * place and notify the adapter, and setData also switches between the list and the empty label.
 */
package com.zalbezo.teamlibrary.widgets;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbezo.teamlibrary.R;
import com.zalbezo.teamlibrary.activity.BaseActivity;

import java.util.List;

public class RefreshListManager
{
	/**
	 * 接口ListActionListener
	 */
	public static interface ListActionListener
	{
		/**
		 * Called on a header pull, on a tap on the empty label, or on a footer pull while the list
		 * is null or empty.
		 */
		public void onRefresh();

		/**
		 * Called only on a footer pull while the list holds at least one row.
		 */
		public void onLoadMore();
	}

	/**
	 * When false, header pulls still reach the callback, but the view's own handleHeaderRefresh is
	 * skipped. footerRefreshEnabled does the same for footer pulls.
	 */
	private boolean headerRefreshEnabled;
	private boolean footerRefreshEnabled;
	/**
	 * Lets setData hide the list and show the empty label when no rows are left. Adding a header
	 * turns it off.
	 */
	private boolean emptyViewEnabled;
	private boolean listFlagN;
	private PullToRefreshView refreshView;
	private ListView listView;
	private TextView emptyView;
	private BaseAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;
	private PullToRefreshView.OnHeaderRefreshListener headerListener;
	private PullToRefreshView.OnFooterRefreshListener footerListener;
	private ListActionListener callback;
	/**
	 * Kept by reference, not copied, so setData and appendData change the caller's list itself.
	 */
	protected List dataList;
	private BaseActivity host;

	public RefreshListManager(Activity container, AdapterView.OnItemClickListener itemClickListener, List dataSource,
			BaseAdapter adapter, ListActionListener callback)
	{
		this(container, itemClickListener, dataSource, adapter, callback, null);
	}

	public RefreshListManager(Activity container, AdapterView.OnItemClickListener itemClickListener, List dataSource,
			BaseAdapter adapter, ListActionListener callback, View header)
	{
		// Any Activity that is not a BaseActivity makes this cast throw ClassCastException.
		this.host = (BaseActivity) container;
		this.headerRefreshEnabled = true;
		this.footerRefreshEnabled = true;
		this.emptyViewEnabled = true;
		this.listFlagN = true;
		dataList = dataSource;
		this.adapter = adapter;
		this.callback = callback;
		this.itemClickListener = itemClickListener;
		// The three views come from fixed ids, so the container must already show a layout that
		// contains them.
		refreshView = (PullToRefreshView) container.findViewById(R.id.pull_refresh_view);
		listView = (ListView) container.findViewById(R.id.lv_common);
		emptyView = (TextView) container.findViewById(R.id.tv_nodata);
		// addHeaderView also sets the adapter and binds the listeners, so it runs only after the
		// fields above are assigned.
		addHeaderView(header);
		// Only a non-null header turns emptyViewEnabled off. In that case the list is shown here
		// once, because setData will not change visibility later.
		if (emptyViewEnabled)
			;
		else{
			refreshView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	public void setRefreshing(boolean flag)
	{
		// true shows the header refresh state, and false ends it, the same as stopRefreshing.
		if (flag)
			refreshView.startHeaderRefresh();
		else
			refreshView.finishHeaderRefresh();
	}

	public void addHeaderView(View headerView)
	{
		if (headerView != null)
		{
			listView.addHeaderView(headerView);
			emptyViewEnabled = false;
		}
		if (adapter != null)
			listView.setAdapter(adapter);
		bindListeners();
	}

	public boolean isEmptyViewEnabled()
	{
		return emptyViewEnabled;
	}

	public void setEmptyViewEnabled(boolean emptyViewEnabled)
	{
		this.emptyViewEnabled = emptyViewEnabled;
	}

	public void stopRefreshing()
	{
		refreshView.finishHeaderRefresh();
	}

	public void finishLoadMore()
	{
		refreshView.finishFooterRefresh();
	}

	/**
	 * Each call makes new listeners and replaces the ones on the views, so calling addHeaderView
	 * again rebinds rather than stacks them.
	 */
	private void bindListeners()
	{
		headerListener = new PullToRefreshView.OnHeaderRefreshListener()
		{
			@Override
			public void onHeaderRefresh(PullToRefreshView view)
			{
				if (headerRefreshEnabled)
					view.handleHeaderRefresh();
				if (callback != null)
					callback.onRefresh();
			}

		};
		footerListener = new PullToRefreshView.OnFooterRefreshListener()
		{
			@Override
			public void onFooterRefresh(PullToRefreshView view)
			{
				if (footerRefreshEnabled)
					view.handleFooterRefresh();
				// A footer pull on a null or empty list asks for a full refresh instead. For
				// example, zero rows gives onRefresh, and three rows gives onLoadMore.
				if (callback != null)
					if(dataList!= null && dataList.size()!=0)
						callback.onLoadMore();
					else
						callback.onRefresh();
			}
		};
		if (headerListener != null)
			refreshView.setOnHeaderRefreshListener(headerListener);
		if (footerListener != null)
			refreshView.setOnFooterRefreshListener(footerListener);
		if (itemClickListener != null)
			listView.setOnItemClickListener(itemClickListener);
		emptyView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (callback != null)
					callback.onRefresh();
			}
		});
	}

	public PullToRefreshView getRefreshView()
	{
		return refreshView;
	}

	public ListView getListView()
	{
		return listView;
	}

	public void setData(List dataSource)
	{
		// Clears first, so a null dataSource leaves an empty list, which shows the empty label
		// when emptyViewEnabled is set.
		dataList.clear();
		if (dataSource != null)
		{
			dataList.addAll(dataSource);
		}
		adapter.notifyDataSetChanged();
		if (emptyViewEnabled)
		{
			if (dataList.size() == 0)
			{
				refreshView.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}else{
				refreshView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
		}
	}

	public void appendData(List dataSource)
	{
		// A null or empty page adds nothing and shows the "no more data" toast through the host.
		if (dataSource != null && dataSource.size() != 0)
		{
			dataList.addAll(dataSource);
			adapter.notifyDataSetChanged();
		}else{
			host.showToast("没有更多数据");
		}
	}
}
