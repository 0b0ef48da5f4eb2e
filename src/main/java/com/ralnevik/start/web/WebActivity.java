/*
 * Hosts a JavaScript-enabled WebView whose URL the presenter reads from the launching intent.
 * Links with the ellafamily scheme, and calls from the page's WebView JavaScript object, become
 * in-app routes tagged fromWeb; ordinary links load in place. The clients set the toolbar title
 * when a page finishes and move the progress bar while loading. The views must be found in
 * onCreate before check triggers the first load.
 */
package com.ralnevik.start.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.quanozo.business.mvp.EllaBaseActivity;
import com.quanozo.sdk.AppInfo;
import com.quanozo.sdk.helper.Log;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.util.VersionUtil;
import com.jalrefen.uicomponent.widget.Toolbar;
import com.ralnevik.start.R;

public class WebActivity extends EllaBaseActivity<WebContract.Presenter> implements WebContract.View {
	private ProgressBar mProgressBar;
	private WebView mWebView;
	private Toolbar mToolbar;
	
	private WebViewClient mWebViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Custom-scheme links are routed inside the app, and returning true stops the WebView
			// from loading them; every other URL returns false and loads normally.
			if (url != null && url.startsWith("ellafamily://")) {
				Router.parse(url)
					.query("fromWeb", true)
					.go(WebActivity.this);
				return true;
			}
			return false;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			String title = view.getTitle();
			// Falls back to the fixed title when the page has none, or when the title starts with
			// http because it is only a URL.
			if (TextUtils.isEmpty(title) || title.startsWith("http")) {
				title = "咿啦家园";
			}
			mToolbar.setTitle(title);
		}
	};
	
	private WebChromeClient mChromeClient = new WebChromeClient() {
		public void onProgressChanged(WebView view, int newProgress) {
			mProgressBar.setProgress(newProgress);
			// The bar is hidden at 100 and nothing here shows it again, so later page loads show
			// no progress.
			if (newProgress >= 100) {
				mProgressBar.setVisibility(View.GONE);
			}
		}
	};
	
	@Override
	protected WebContract.Presenter createPresenter() {
		return new WebPresenter(this);
	}
	
	@SuppressLint ("SetJavaScriptEnabled")
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		mWebView = (WebView) findViewById(R.id.web);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setBlockNetworkImage(false);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setUseWideViewPort(true);
		
		mWebView.getSettings().setDomStorageEnabled(true);
		// Pages are loaded from the network, not from the cache.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		if (VersionUtil.hasLollipop()) {
			// Mixed-content mode exists only from Lollipop on, hence the version check.
			mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		
		mWebView.setWebChromeClient(mChromeClient);
		mWebView.setWebViewClient(mWebViewClient);
		// Page scripts reach JsInterface through the global object named WebView.
		mWebView.addJavascriptInterface(new JsInterface(), "WebView");
		
		if (VersionUtil.hasKitkat()) {
			// Remote debugging is turned on only when the app points at the test server.
			WebView.setWebContentsDebuggingEnabled(AppInfo.isTestServer());
		}
		// Called last, so the clients and the interface are attached before the first URL loads.
		getPresenter().check(getIntent());
	}
	
	@Override
	public void showUrl(String url) {
		mWebView.loadUrl(url);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The WebView is destroyed only when the activity is really closing, and only on Lollipop
		// and later.
		if (isFinishing() && VersionUtil.hasLollipop()) {
			mWebView.destroy();
		}
	}
	
	@Override
	protected boolean isShareEnabled() {
		return true;
	}
	
	@SuppressWarnings ("unused")
	private class JsInterface {
		@JavascriptInterface
		public void routeToTargetPage(String targetPage) {
			Log.sd("targetPage = " + targetPage);
			Router.parse(targetPage)
				.query("fromWeb", true)
				.go(WebActivity.this);
		}
	}
	
	@Override
	public void share(int type, String content) {
	
	}
}
