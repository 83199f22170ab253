/*
 * Turns login results coded in msg.what into screen changes: 1 opens the next screen chosen by
 * loginType and closes the login screen, 0 returns to the form with an error toast, and -1 returns
 * to the form without one.
 */
package com.lorrilor.app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;

class LoginResultHandler extends Handler {

	final UserLogin activity;

	LoginResultHandler(UserLogin activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		// Both loginType 1 and 2 start their screen with the LOGIN extra set to true; any other
		// loginType opens nothing, yet the login screen still finishes.
		if (msg.what == 1) {
			AppHelper.showToastResource(activity, R.string.msg_login_succeed);
			if (activity.loginType == 1) {
				Intent intent = new Intent(activity, MainActivity.class);
				intent.putExtra("LOGIN", true);
				activity.startActivity(intent);
			} else if (activity.loginType == 2) {
				Intent intent = new Intent(activity, Sys_Setting.class);
				intent.putExtra("LOGIN", true);
				activity.startActivity(intent);
			}
			activity.finish();
		} else if (msg.what == 0) {
			// 0 and -1 both step the view switcher back one view and show the close button again;
			// only 0 adds a toast, with obj appended after a comma to the login error text.
			activity.viewSwitcher.showPrevious();
			activity.closeButton.setVisibility(View.VISIBLE);
			AppHelper.showToast(activity, activity.getString(R.string.msg_login_error) + "," + msg.obj);
		} else if (msg.what == -1) {
			activity.viewSwitcher.showPrevious();
			activity.closeButton.setVisibility(View.VISIBLE);
		}
	}
}
