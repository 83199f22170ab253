/*
 * Click handler that closes the Setting screen by calling finish on it and does nothing else.
 */
package com.lorrilor.app.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final Setting settingActivity;

	FinishClickListener(Setting settingActivity) {
		this.settingActivity = settingActivity;
	}

	@Override
	public void onClick(View v) {
		settingActivity.finish();
	}
}
