/*
 * Shows an HTML document in a WebView, with a back button and a button that opens a
 * reading-settings popup. onCreate applies the app-wide night-mode and keep-screen-on flags,
 * inflates the layout, configures the WebView, loads a page chosen by the tag and linkto extras,
 * then applies the font size from AppContext. Back, from the button or the key, finishes the
 * activity.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.FloatingTip;

public class DocHtml extends Activity implements View.OnClickListener {

    ReadSettingsPopup popup;
	private ImageButton backButton;
	private ImageButton fontButton;
	private WebView webView;
	AppContext appContext;
	
	int[] fontSizes;
	
	/**
	 * Sets the WebView's default font size; onCreate calls it with the saved appContext.fontSize
	 * after the page load has been started.
	 */
	final void setFontSize(int size) {
	    webView.getSettings().setDefaultFontSize(size);	  
    }
	
	/**
	 * Made once per activity with this activity and handed to every ReadSettingsPopup built in
	 * onClick.
	 */
	private View.OnClickListener popupClickListener = new DocHtmlClickListener(this);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {			
		case R.id.view_back:
			finish();
			break;
		case R.id.view_more:
		    // A new popup is built on each tap and anchored to the bottom centre of the WebView.
		    popup = new ReadSettingsPopup(this, popupClickListener);
		    popup.showAtLocation((View) findViewById(R.id.webView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);		    
		    break;
		default:
			break;
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The cast needs the application class to be AppContext.
		appContext = (AppContext)getApplication();
        FloatingTip.setTipVisible(this, appContext.nightMode);
        AppHelper.setKeepScreenOn(this, appContext.alwaysOn);

		setContentView(R.layout.doc_view_layout);
		fontSizes = getResources().getIntArray(R.array.reader_fontsize_array);
		
		((TextView)findViewById(R.id.view_title)).setText(R.string.title_read);
		backButton = (ImageButton) findViewById(R.id.view_back);
		backButton.setOnClickListener(this);		
		fontButton = (ImageButton) findViewById(R.id.view_more);
		fontButton.setVisibility(View.VISIBLE);
		fontButton.setOnClickListener(this);
				
		webView = (WebView) findViewById(R.id.webView);
		// Configured before loadUrl so the settings are in place for the first page.
		AppHelper.configureWebView(webView);
		// tag 0 loads <folder>/<folder>.html from the app assets. Any other value loads the same
		// name under buyFilesDir on the file system. For example, linkto "abc" gives abc/abc.html.
		// A missing linkto is concatenated as "null".
		int tag = getIntent().getIntExtra("tag", 0);
		String folder = getIntent().getStringExtra("linkto");
		String url = "file://"+appContext.buyFilesDir+folder+"/"+folder+".html";
		if (tag == 0) {
		    url = "file:///android_asset/"+folder+"/"+folder+".html";
		}
	    webView.loadUrl(url);		
	    
	    setFontSize(appContext.fontSize);
	}
	
	/**
	 * Back finishes the activity before the event is passed on; other keys are only passed on.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		return super.onKeyDown(keyCode, event);
	}
}
