/*
 * WebView client for the buy page that cancels the page load whenever an SSL certificate error is
 * reported, instead of proceeding.
 */
package com.lorrilor.app.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BuyWebViewClient extends WebViewClient {
	final BuyWeb buyWeb;
	
	BuyWebViewClient(BuyWeb buyWeb) {
		this.buyWeb = buyWeb;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		handler.cancel();
	}
	
}
