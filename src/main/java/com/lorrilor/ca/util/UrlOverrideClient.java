/*
 * Loads each overridden URL in the same WebView; returning true stops the system from handing it
 * elsewhere.
 */
package com.lorrilor.ca.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlOverrideClient extends WebViewClient {
	// 页面内跳转处理
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
