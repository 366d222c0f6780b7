/*
 * Wraps an AdapterView found among its inflated children and puts a status line above and below
 * it. It takes a vertical drag past the touch slop when the list sits at its top or end. On lift
 * it calls the header or footer listener if the drag reached pullDistance. The visibility of the
 * two status lines is the only refreshing state: while either shows, no pull is taken, and callers
 * hide them with the finish methods.
 */
package com.zalbezo.teamlibrary.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical container around a list. Pulling down at the top of the list asks for a header
 * refresh, pulling up at its end for a footer refresh; the header or footer line shows while one
 * runs.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private final TextView headerView;
	private final TextView footerView;
	private final int touchSlop;
	/**
	 * 60 dp in pixels, for example 120 px at density 2; a quarter of it also pads each status line
	 * above and below.
	 */
	private final int pullDistance;
	private AdapterView<?> adapterView;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private float downY;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
		// Created here but added to the layout only in onFinishInflate, once the XML children
		// exist.
		headerView = createStateView("正在刷新...");
		footerView = createStateView("正在加载...");
	}

	private TextView createStateView(String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, pullDistance / 4, 0, pullDistance / 4);
		view.setVisibility(GONE);
		return view;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The last AdapterView child wins; the scan runs before the status lines are added.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				adapterView = (AdapterView<?>) getChildAt(i);
			}
		}
		addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Down is recorded in both handlers, because the drag distance is measured from it
			// whichever handler sees it.
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dy = event.getY() - downY;
			// For example, with a slop of 16 px a 20 px drag down at the top of the list is taken
			// from the list; smaller moves stay with the list.
			return !isRefreshing() && (dy > touchSlop && isAtTop() || -dy > touchSlop && isAtBottom());
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && !isRefreshing()) {
			float dy = event.getY() - downY;
			if (dy >= pullDistance && isAtTop() && headerListener != null) {
				headerListener.onHeaderRefresh(this);
			} else if (-dy >= pullDistance && isAtBottom() && footerListener != null) {
				footerListener.onFooterRefresh(this);
			}
		}
		// Claiming every event keeps the rest of the gesture coming here.
		return true;
	}

	private boolean isRefreshing() {
		return headerView.getVisibility() == VISIBLE || footerView.getVisibility() == VISIBLE;
	}

	private boolean isAtTop() {
		// && binds tighter than ||, so a list that is absent or empty counts as at the top;
		// otherwise the first item must be position 0 with its top not above the top padding.
		return adapterView == null || adapterView.getChildCount() == 0 || adapterView.getFirstVisiblePosition() == 0
				&& adapterView.getChildAt(0).getTop() >= adapterView.getPaddingTop();
	}

	private boolean isAtBottom() {
		if (adapterView == null || adapterView.getChildCount() == 0) {
			return true;
		}
		int bottom = adapterView.getChildAt(adapterView.getChildCount() - 1).getBottom();
		// True only when the adapter's last item is visible and its bottom lies within the list's
		// height less its bottom padding.
		return adapterView.getLastVisiblePosition() == adapterView.getCount() - 1
				&& bottom <= adapterView.getHeight() - adapterView.getPaddingBottom();
	}

	/**
	 * Shows the header line and asks the listener to refresh, as a pull down does.
	 */
	public void startHeaderRefresh() {
		handleHeaderRefresh();
		if (headerListener != null) {
			headerListener.onHeaderRefresh(this);
		}
	}

	public void handleHeaderRefresh() {
		headerView.setVisibility(VISIBLE);
	}

	public void finishHeaderRefresh() {
		headerView.setVisibility(GONE);
	}

	public void handleFooterRefresh() {
		footerView.setVisibility(VISIBLE);
	}

	public void finishFooterRefresh() {
		footerView.setVisibility(GONE);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		this.headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		this.footerListener = listener;
	}
}
