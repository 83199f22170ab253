/*
 * Simple screen on the page_post_fragment layout: it sets its header to the recommend text and
 * closes itself when the back button is tapped.
 */
package com.lorrilor.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorrilor.ca.R;

public class RecommendActivity extends Activity implements View.OnClickListener {

	private ImageButton backButton;

	private void initViews() {
		TextView headView = (TextView) findViewById(R.id.text_header);
		headView.setText(R.string.recommend);

		backButton = (ImageButton) findViewById(R.id.button_back);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, or its findViewById calls would return null.
		setContentView(R.layout.page_post_fragment);
		initViews();
	}

}
