/*
 * Turns third-party authorization results and binding replies into toasts on the profile-edit
 * screen; on success it labels and checks the matching platform checkbox and then calls
 * submitAuthBinding to save the binding with the platform's user data.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorrilor.ca.R;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * Authorization callbacks: what 1 is success with the Platform in obj, 2 is an error object, 3 is
 * a cancel. UserAuthSetThread's replies come here too: 9 is the binding saved, 2 (with a String)
 * its refusal, -1 a server failure.
 */
class ShareAuthHandler extends Handler {

	final UserInfoModify activity;

	ShareAuthHandler(UserInfoModify activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(activity, activity.getString(R.string.auth_start), Toast.LENGTH_SHORT).show();
			// User data is read from the platform ShareSDK returns for that name, not from the
			// callback object; the loop stops at the first entry of platformNames that matches,
			// and if none does, no checkbox changes though the binding is still submitted.
			String platName = ((Platform) msg.obj).getName();
			Platform plat = ShareSDK.getPlatform(activity, platName); // 验证成功
			for (int i = 0; i < activity.platformNames.length; i++) {
				if (activity.platformNames[i] == platName) {
					activity.platformCheckBoxes[i].setText(plat.getDb().getUserName());
					activity.platformCheckBoxes[i].setChecked(true);
					break;
				}
			}
			// act is "1", and the numeric userId becomes a string by concatenation with "".
			activity.submitAuthBinding("" + activity.userId, "1",
					plat.getDb().getUserId(), plat.getDb().getUserName(), 
					plat.getDb().getUserGender(), plat.getDb().getUserIcon());
			break;
		case 2:
			Object obj = msg.obj;
			// Errors are sorted by the simple class name of obj, so obj must be non-null; a
			// refusal from UserAuthSetThread also arrives as 2 with a String, whose name "String"
			// matches none of these, so it gets the generic auth_fail toast rather than its own
			// text.
			String clsName = obj.getClass().getSimpleName();
			if ("WechatClientNotExistException".equals(clsName) || "WechatTimelineNotSupportedException".equals(clsName)) {
				Toast.makeText(activity, activity.getString(R.string.auth_wechat_version), Toast.LENGTH_SHORT).show();
			} else if ("GooglePlusClientNotExistException".equals(clsName)) {
				Toast.makeText(activity, activity.getString(R.string.auth_google_version), Toast.LENGTH_SHORT).show();
			} else if ("QQClientNotExistException".equals(clsName)) {
				Toast.makeText(activity, activity.getString(R.string.auth_qq_version), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, activity.getString(R.string.auth_fail), Toast.LENGTH_SHORT).show();
			}
			break;
		case 3:
			Toast.makeText(activity, activity.getString(R.string.auth_cancel), Toast.LENGTH_SHORT).show();
			break;
		case 9:
			Toast.makeText(activity, activity.getString(R.string.msg_info_updated), Toast.LENGTH_SHORT).show();
			break;
		case -1:
			// -1 carries the server-failure text, so obj must be a String or the cast throws.
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
