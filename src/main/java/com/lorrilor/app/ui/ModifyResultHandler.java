package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;

class ModifyResultHandler extends Handler {

	final UserInfoModify activity;

	ModifyResultHandler(UserInfoModify activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		// what 1 shows a fixed message and takes the saved values, now stored, as the profile the
		// next save compares against; 0 and -1 show obj, which must be a String or the cast throws.
		if (msg.what == 1) {
			activity.userInfo = activity.appContext.loadUser();
			AppHelper.showToast(activity, activity.getString(R.string.msg_info_updated));
		} else if (msg.what == 0) {
			AppHelper.showToast(activity, (String) msg.obj);
		} else if (msg.what == -1) {
			AppHelper.showToast(activity, (String) msg.obj);
		}
	}
}
