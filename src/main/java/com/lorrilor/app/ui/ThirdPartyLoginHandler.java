/*
 * Handles third-party sign-in callbacks for the login screen: on success it shows the platform
 * user name and starts the login request with that user's id, name, gender and icon; 2 shows an
 * error toast chosen by exception class and 3 a cancel toast.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorrilor.ca.R;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

class ThirdPartyLoginHandler extends Handler {

	final UserLogin activity;

	ThirdPartyLoginHandler(UserLogin activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("HandlerLeak")
	public void handleMessage(Message msg) {
		// what values other than 1, 2 and 3 are ignored.
		switch (msg.what) {
		case 1:
			Toast.makeText(activity, activity.getString(R.string.auth_start), Toast.LENGTH_SHORT).show();
			Platform platform = (Platform) msg.obj;
			// The user data comes from the platform ShareSDK returns for the callback platform's
			// name, not from the callback object itself.
			Platform stored = ShareSDK.getPlatform(activity, platform.getName());
			activity.hintText.setText(stored.getDb().getUserName());
			activity.startLoginTask(stored.getDb().getUserId(), stored.getDb().getUserName(), 
					stored.getDb().getUserGender(), stored.getDb().getUserIcon());
			break;
		case 2:
			Object obj = msg.obj;
			// Errors are sorted by the simple class name of obj, which must be non-null: the two
			// Wechat names share one toast, the GooglePlus and QQ client names each have their
			// own, and any other class gets auth_fail.
			String clsName = obj.getClass().getSimpleName();
			if ("WechatClientNotExistException".equals(clsName)
					|| "WechatTimelineNotSupportedException".equals(clsName)) {
				Toast.makeText(activity, activity.getString(R.string.auth_wechat_version),
						Toast.LENGTH_SHORT).show();
			} else if ("GooglePlusClientNotExistException".equals(clsName)) {
				Toast.makeText(activity, activity.getString(R.string.auth_google_version),
						Toast.LENGTH_SHORT).show();
			} else if ("QQClientNotExistException".equals(clsName)) {
				Toast.makeText(activity, activity.getString(R.string.auth_qq_version),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, activity.getString(R.string.auth_fail), 
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 3:
			Toast.makeText(activity, activity.getString(R.string.auth_cancel), 
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
