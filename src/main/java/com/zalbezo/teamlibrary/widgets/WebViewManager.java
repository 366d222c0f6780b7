/*
 * Runs a WebView from an activity together with a progress bar shown while a page loads and a text
 * view shown on errors. ProgressWebViewClient swaps the web view and the loading view when a page
 * starts and finishes, puts the error view in place of the page on a load error, and lets the
 * caller's UrlOverrideListener take over URL navigation. loadUrl and loadData both reset settings
 * and stored data through configureWebView before loading. loadData also shows the content at
 * once.
 */
package com.zalbezo.teamlibrary.widgets;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbezo.teamlibrary.R;

public class WebViewManager {

	public interface UrlOverrideListener{
		/**
		 * Returning true consumes the navigation. Returning false falls back to the WebView's
		 * default handling.
		 */
		public boolean onOverrideUrl(WebView webView,String url);
	}
	
	class ProgressWebViewClient extends WebViewClient {

		private View loadingView;
		private View errorView;
		private UrlOverrideListener overrideListener;

		public ProgressWebViewClient(View loadingView, View errorView) {
			this.loadingView = loadingView;
			this.errorView = errorView;
		}
		
		public View getLoadingView(){
			return loadingView;
		}
		
		public View getErrorView(){
			return errorView;
		}

		public ProgressWebViewClient(View loadingView, View errorView,UrlOverrideListener overrideListener) {
			this(loadingView,errorView);
			this.overrideListener = overrideListener;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Both checks must pass. Without a loading view, the web view's visibility is left
			// unchanged.
			if (loadingView != null && url != null) {
				loadingView.setVisibility(View.VISIBLE);
				view.setVisibility(View.GONE);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (loadingView != null && url != null) {
				loadingView.setVisibility(View.GONE);
				view.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * A null url changes nothing. Otherwise the page is stopped and hidden, and a tap on the
		 * error view hides it and loads the same failing url again. Each error replaces the click
		 * listener.
		 */
		private void showError(final WebView webView, final String url) {
			if (url != null) {
				webView.stopLoading();
				webView.clearView();
				webView.setVisibility(View.GONE);
				if (errorView != null) {
					errorView.setVisibility(View.VISIBLE);
					errorView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							errorView.setVisibility(View.GONE);
							webView.loadUrl(url);
						}
					});
				}
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Only the failing url is passed on. The error code and description are not used.
			showError(view, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (overrideListener != null) {
				if (overrideListener.onOverrideUrl(view, url)) {
					return true;
				} else {
					return super.shouldOverrideUrlLoading(view, url);
				}
			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}
		}

	}

	private ProgressWebViewClient webClient;
	private ProgressBar progressBar;
	private WebView webView;
	private TextView refreshingText;
	
	
	public WebViewManager(Activity activity,UrlOverrideListener urlListener){
		// progressBar becomes the client's loading view, and refreshingText becomes its error
		// view.
		progressBar = (ProgressBar) activity.findViewById(R.id.web_process);
		webView = (WebView) activity.findViewById(R.id.web);
		refreshingText = (TextView) activity.findViewById(R.id.tv_refreshing);
		webClient = new ProgressWebViewClient(progressBar,refreshingText,urlListener);
	}
	
	public void loadUrl(String url){
		// false leaves visibility to the client's page start and finish callbacks.
		configureWebView(false);
		webView.loadUrl(url);
	}
	
	public void loadData(String html){
		// true hides the loading and error views and shows the web view before the HTML is loaded
		// with no base URL.
		configureWebView(true);
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
	
	public WebView getWebView(){
		return webView;
	}
	
	/**
	 * 配置webview
	 * @param showView 是否直接显示内容
	 */
	private void configureWebView(boolean showView){
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// The same client is set on each load, so the override listener and views from the
		// constructor apply to every page.
		webView.setWebViewClient(webClient);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setDatabaseEnabled(false);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setSavePassword(false);
		webView.requestFocus();
		// Every load clears the cache, back history and form data, so after a new loadUrl or
		// loadData there is no going back to an earlier page.
		webView.clearCache(true);
		webView.clearHistory();
		webView.clearFormData();
		webView.clearView();
		webView.clearAnimation();
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		if(showView){
			if (webClient.getErrorView() != null){
				webClient.getErrorView().setVisibility(View.GONE);
			}
			if (webClient.getLoadingView() != null){
				webClient.getLoadingView().setVisibility(View.GONE);
			}
			webView.setVisibility(View.VISIBLE);
		}
	}
}
