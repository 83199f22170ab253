/*
 * Ends PostPub's publish flow. On success it toasts, returns the reply string under the
 * POST_SERIALIZABLE extra and finishes the screen. On failure it hides the loading layout and
 * brings the input frame back, so the user can edit and send again.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;

/**
 * what==1 hands the server response back to the caller as RESULT_OK and closes. Any other value
 * restores the form and appends msg.obj to the failure toast, so obj must be non-null then.
 */
class PostPubResultHandler extends Handler {
	final PostPub activity;

	PostPubResultHandler(PostPub activity) {
		this.activity = activity;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// The toast uses the application context, so it stays on screen after the activity
			// finishes.
			AppHelper.showToast(activity.getApplication(), activity.getString(R.string.pub_success));
			String responseValue = (String) msg.obj;
			Intent returnIntent = new Intent();
			returnIntent.putExtra("POST_SERIALIZABLE", responseValue);
			// setResult comes before finish, so the caller receives RESULT_OK together with the
			// intent.
			activity.setResult(Activity.RESULT_OK, returnIntent);
			activity.finish();
		} else {
			// loadingLayout is static on PostPub, not per instance.
			PostPub.loadingLayout.setVisibility(View.GONE);
			activity.inputFrame.setVisibility(View.VISIBLE);
			AppHelper.showToast(activity.getApplication(), activity.getString(R.string.pub_failure) + msg.obj.toString());
			return;
		}
	}
}
