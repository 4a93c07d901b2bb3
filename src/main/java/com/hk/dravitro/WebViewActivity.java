/*
 * Shows one web page inside the app: appStart packs a title and URL into a Bundle under the
 * "bundle" extra, initBundle reads both back, initTitle shows the title in the header and onCreate
 * loads the URL.
 */
package com.hk.dravitro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewActivity extends BasicActivity {
	String title;
	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		WebView webView = (WebView) findViewById(R.id.webView);
		// A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}

	@Override
	protected void initBundle(Bundle bundle) {
		title = bundle.getString("title");
		url = bundle.getString("url");
	}

	@Override
	public void initTitle() {
		showTitle(true);
		setHeaderTitle(title);
	}

	public static void appStart(Activity activity, String title, String url) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		// The keys "title" and "url" here must match those read in initBundle.
		intent.putExtra("bundle", bundle);
		activity.startActivity(intent);
	}
}
