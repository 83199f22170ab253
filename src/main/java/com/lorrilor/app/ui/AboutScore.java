/*
 * Shows a prompt page with no title bar and three buttons that share one click handler. The back
 * image and the close button just finish the page; the buy button finishes it and then opens
 * BuyWeb. Night-mode tip and keep-screen-on settings from AppContext are applied before the layout
 * is set.
 */
package com.lorrilor.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.FloatingTip;

public class AboutScore extends Activity implements OnClickListener {
	private ImageButton backButton;
	private Button closeButton;
	private Button buyButton;
	private AppContext appContext;

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.re_img_back);
		backButton.setOnClickListener(this);
		
		closeButton = (Button) findViewById(R.id.re_btn_close);
		closeButton.setOnClickListener(this);
		
		buyButton = (Button) findViewById(R.id.re_btn_buy);
		buyButton.setOnClickListener(this);

	}
	
	private void openBuyWeb(){
		Intent intent = new Intent();
		intent.setClass(AboutScore.this,BuyWeb.class);	
		this.startActivity(intent);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_img_back:
			finish();
			break;
		case R.id.re_btn_close:
			finish();
			break;			
		// finish only marks this page for closing, so the startActivity that follows still
		// launches BuyWeb, and Back from there does not return to this prompt.
		case R.id.re_btn_buy:
			finish();
			openBuyWeb();
			break;

		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		appContext = (AppContext) getApplication();
		FloatingTip.setTipVisible(this, appContext.nightMode);
		AppHelper.setKeepScreenOn(this, appContext.alwaysOn);
		// Set only after requestWindowFeature, which Android requires to be called before any
		// content is added.
		setContentView(R.layout.pay_suggest_page);
		initViews();

	}

}
