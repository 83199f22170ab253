/*
 * Opens a payment page inside a WebView. It builds the URL from AppContext.baseUrl plus a query
 * carrying the current user id and the stored user name, enables JavaScript, loads the page and
 * applies the app font size. The title-bar back button and the hardware Back key both close the
 * page.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.FloatingTip;
import com.lorrilor.ca.util.UserProfile;

public class BuyWeb extends Activity implements OnClickListener {
	private ImageButton backButton;
	private WebView webView;
	private AppContext appContext;

	private void setFontSize(int fontSize) {
		webView.getSettings().setDefaultFontSize(fontSize);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_btn_back:
			finish();
			break;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		FloatingTip.setTipVisible(this, appContext.nightMode);
		AppHelper.setKeepScreenOn(this, appContext.alwaysOn);
		setContentView(R.layout.pay_detail_page);
		
		TextView header = (TextView) findViewById(R.id.titlebar_textview);
		header.setText(R.string.buy);//设置当前view的标题文本

		backButton = (ImageButton) findViewById(R.id.titlebar_btn_back);
		backButton.setOnClickListener(this);
		
		webView = (WebView) findViewById(R.id.pay_web);
		
		// uid comes from appContext.userId, while only the name is read from the loaded profile;
		// uname is appended to the query exactly as stored.
		UserProfile user = appContext.loadUser();
		int uid = appContext.userId;
		String uname = user.name;
		
		String urlPath =  appContext.baseUrl + "hxpay.aspx?cat=userbuyScorebyAndroid&uid="+uid+"&uname="+uname;
		
		webView.setWebViewClient( new BuyWebViewClient(BuyWeb.this));
		

		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true); //支持javascript
		settings.setDefaultTextEncodingName("");
		webView.loadUrl( urlPath );  
		
		// Applied after loadUrl by changing the WebView's default font size setting to
		// appContext.fontSize.
		setFontSize(appContext.fontSize);
	}

	/**
	 * Back closes the activity rather than stepping back through the WebView history; the key
	 * event is still passed on to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
	    return super.onKeyDown(keyCode, event);
	}

}
