/*
 * Attaches a WebViewManager to an activity that uses the team_web layout and calls the
 * WebViewClient's callbacks by hand, because Robolectric's WebView fetches nothing and its shadow
 * only records loads and the client. It checks the loading view during a page load, the error view
 * after onReceivedError, a retry loaded by clicking the error view, loadData showing the web view
 * again, and URL overriding being left to the manager's lambda.
 */
package com.zalbezo.teamlibrary.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalbezo.teamlibrary.R;
import com.zalbezo.teamlibrary.activity.BaseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A web page with its loading view, its error view and a retry from the error view. */
@RunWith(RobolectricTestRunner.class)
public class WebViewManagerTest {
	public static class WebActivity extends BaseActivity {
		public WebActivity() {
			super(R.layout.team_web);
		}
	}

	private final WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();

	@After
	public void finish() {
		activity.finish();
	}

	@Test
	public void showsLoadingErrorAndRetries() {
		// The lambda returns true for URLs starting with "app:", and the last assertion expects
		// the client to pass that answer through.
		WebViewManager manager = new WebViewManager(activity, (view, url) -> url.startsWith("app:"));
		WebView web = manager.getWebView();
		View loading = activity.findViewById(R.id.web_process);
		View error = activity.findViewById(R.id.tv_refreshing);
		// This URL is never fetched; the shadow only records it.
		String url = "http://127.0.0.1:8080/help.html";

		manager.loadUrl(url);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, url, null);
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertEquals(View.GONE, web.getVisibility());
		client.onPageFinished(web, url);
		assertEquals(View.GONE, loading.getVisibility());
		assertEquals(View.VISIBLE, web.getVisibility());

		// The failing URL differs from the one loaded, so the retry is shown to load the URL from
		// the error callback, not the last one loaded.
		String missing = "http://127.0.0.1:8080/missing.html";
		client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", missing);
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals(View.GONE, web.getVisibility());
		error.performClick();
		assertEquals(View.GONE, error.getVisibility());
		assertEquals(missing, shadowOf(web).getLastLoadedUrl());

		manager.loadData("<p>x</p>");
		assertEquals("<p>x</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		// After the error hid the web view, loadData is expected to make it visible again.
		assertEquals(View.VISIBLE, web.getVisibility());
		assertTrue(client.shouldOverrideUrlLoading(web, "app:open"));
	}
}
