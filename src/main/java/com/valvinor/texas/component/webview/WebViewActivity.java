package com.valvinor.texas.component.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * A screen showing a web page; WeChat's share answer reloads it.
 */
public class WebViewActivity extends Activity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		setContentView(webView);
	}

	public void reloadWebView() {
		webView.reload();
	}
}
