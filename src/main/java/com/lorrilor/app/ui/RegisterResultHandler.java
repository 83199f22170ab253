/*
 * Shows the registration result: what 1 greets the user by the name given at construction and
 * opens the completion screen with obj as uid; 0 and -1 return to the form and show obj.
 */
package com.lorrilor.app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;

class RegisterResultHandler extends Handler {

	final UserRegister activity;
	private final String name;

	RegisterResultHandler(UserRegister activity, String name) {
		this.activity = activity;
		this.name = name;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (msg.what == 1) {
			AppHelper.showToast(activity, activity.getString(R.string.msg_register_success) + this.name);
			//注册完成
			Intent intent=new Intent(activity, UserRegisterDone.class);
			// obj must be non-null here or toString throws; its text is passed on as the uid
			// string extra.
			intent.putExtra("uid",msg.obj.toString());
			activity.startActivity(intent);
			activity.finish();
		} else if (msg.what == 0) {
			// 0 and -1 differ only in the text obj carries, which must be a String or the cast
			// throws.
			activity.viewSwitcher.showPrevious();
			activity.backButton.setVisibility(View.VISIBLE);
			AppHelper.showToast(activity, (String) msg.obj);
		} else if (msg.what == -1) {
			activity.viewSwitcher.showPrevious();
			activity.backButton.setVisibility(View.VISIBLE);
			AppHelper.showToast(activity, (String) msg.obj);
		}
	}
}
