/*
 * Shows the about page. Before inflating the layout it applies the app-wide night-mode tip and
 * keep-screen-on settings from AppContext, then wires three buttons to one click handler. The
 * title-bar back button closes the page, the title-bar refresh button is made visible and opens
 * FeedBack, and the update button starts UpdateManager. The title shows the version string.
 */
package com.lorrilor.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.comm.UpdateManager;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.FloatingTip;

public class AboutActivity extends Activity implements OnClickListener {
	private ImageButton backButton;
	private ImageButton feedbackButton;
	private AppContext appContext;

	/**
	 * Must run after setContentView, since both lookups read views from the inflated about_page
	 * layout.
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.titlebar_btn_back);
		backButton.setOnClickListener(this);

		feedbackButton = (ImageButton) findViewById(R.id.titlebar_btn_refresh);
		feedbackButton.setVisibility(View.VISIBLE);
		feedbackButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_btn_back:
			finish();
			break;
		// Passes true and an empty string to UpdateManager.start; this button is wired in onCreate
		// rather than in initViews.
		case R.id.btn_update:
			UpdateManager.getInstance().start(AboutActivity.this,
									      true, "");
			break;
		case R.id.titlebar_btn_refresh:
			startActivity(new Intent(AboutActivity.this, FeedBack.class));
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		FloatingTip.setTipVisible(this, appContext.nightMode);
		AppHelper.setKeepScreenOn(this, appContext.alwaysOn);
		setContentView(R.layout.about_page);
		initViews();
		
		Button updateButton = (Button) findViewById(R.id.btn_update);
		updateButton.setOnClickListener(this);

		TextView version = (TextView) findViewById(R.id.titlebar_textview);
		version.setText(getString(R.string.version));


	}

}
