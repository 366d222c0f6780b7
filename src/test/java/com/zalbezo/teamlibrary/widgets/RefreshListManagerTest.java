/*
 * Builds a RefreshListManager over an ArrayAdapter-backed list in an activity that uses the
 * team_refresh_list layout. Its listener serves three prepared pages: onRefresh replaces the data
 * with page 0, and onLoadMore appends the page chosen by the number of calls so far. A
 * programmatic refresh, two pull-ups by synthetic touch events, and a null setData followed by a
 * click on the empty view are checked through list counts, visibilities, the latest toast and the
 * order of listener calls.
 */
package com.zalbezo.teamlibrary.widgets;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.zalbezo.teamlibrary.R;
import com.zalbezo.teamlibrary.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A list page refreshed, paged by pulling up at its end, and shown empty. */
@RunWith(RobolectricTestRunner.class)
public class RefreshListManagerTest {
	public static class ListActivity extends BaseActivity {
		public ListActivity() {
			super(R.layout.team_refresh_list);
		}
	}

	private final ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
	private final List<List<String>> pages = new ArrayList<>();
	private final List<String> calls = new ArrayList<>();
	private RefreshListManager manager;

	@After
	public void finish() {
		activity.finish();
	}

	@Test
	public void refreshesPagesAndShowsEmptyView() {
		List<String> data = new ArrayList<>();
		ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, data);
		manager = new RefreshListManager(activity, null, data, adapter, new RefreshListManager.ListActionListener() {
			public void onRefresh() {
				calls.add("refresh");
				manager.setData(pages.get(0));
				manager.stopRefreshing();
			}

			public void onLoadMore() {
				calls.add("more");
				// The page index is the number of calls minus one: after refresh and one more,
				// size 2 picks page 1 (b1, b2); the second more picks page 2, which is empty.
				manager.appendData(pages.get(calls.size() - 1));
				manager.finishLoadMore();
			}
		});
		// The pages are added after the manager is built but before setRefreshing, the first point
		// at which a callback reads them.
		pages.addAll(Arrays.asList(Arrays.asList("a1", "a2", "a3"), Arrays.asList("b1", "b2"), new ArrayList<String>()));

		// The count is checked straight after this call, so the test expects onRefresh to run
		// synchronously here.
		manager.setRefreshing(true);
		assertEquals(3, manager.getListView().getCount());
		View empty = activity.findViewById(R.id.tv_nodata);
		assertEquals(View.GONE, empty.getVisibility());

		pullUp(manager.getRefreshView());
		assertEquals(5, manager.getListView().getCount());
		pullUp(manager.getRefreshView());
		assertEquals(5, manager.getListView().getCount());
		// Appending the empty third page leaves the count at 5, and the test expects this toast
		// text instead.
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());

		// With null data the test expects tv_nodata to be shown and the list hidden; clicking
		// tv_nodata is expected to show the list again and start a refresh, the fourth recorded
		// call.
		manager.setData(null);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(View.GONE, manager.getListView().getVisibility());
		empty.performClick();
		assertEquals(View.VISIBLE, manager.getListView().getVisibility());
		assertEquals(Arrays.asList("refresh", "more", "more", "refresh"), calls);
	}

	/**
	 * A press at y=400, moves to 300 and then 150, and a release at 150 drag the finger 250 pixels
	 * upward at 10 ms steps, the gesture the test expects the manager to treat as load-more at the
	 * end of the list.
	 */
	private static void pullUp(View view) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 400, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 150, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, 150, 0));
	}
}
