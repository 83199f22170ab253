/*
 * Reacts on its creating thread to a PwdChangeThread result. It always dismisses the loading
 * dialog when one is set. On success (what 1) it shows a toast and finishes the activity. On
 * refusal (0) or an exception (-1) it flips the switcher back, shows the back button again and
 * toasts the message string carried in obj.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;

class PwdChangeHandler extends Handler {

	final UserChgPwd activity;
	
	PwdChangeHandler(UserChgPwd activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null)
			activity.loadingDialog.dismiss();
		if (msg.what == 1) {
			AppHelper.showToast(activity,
					activity.getString(R.string.usrprfchgpwdsuccess));
			activity.finish();
		}
		else if (msg.what == 0) {
			activity.switcher.showPrevious();
			activity.backButton.setVisibility(View.VISIBLE);
			AppHelper.showToast(activity, (String)msg.obj);
		}
		else if (msg.what == -1) {
			activity.switcher.showPrevious();
			activity.backButton.setVisibility(View.VISIBLE);
			AppHelper.showToast(activity, (String)msg.obj);
		}
	}
}
