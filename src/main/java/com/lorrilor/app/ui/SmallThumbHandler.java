package com.lorrilor.app.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorrilor.ca.util.AppHelper;

/**
 * Shows a what==1 bitmap in imageThumb. A null bitmap is ignored, so the view stays as it was. what==0
 * toasts the text in obj.
 */
class SmallThumbHandler extends Handler {
	final PostPub activity;

	SmallThumbHandler(PostPub activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && msg.obj != null) {
			activity.imageThumb.setImageBitmap((Bitmap) msg.obj);
			activity.imageThumb.setVisibility(View.VISIBLE);
		} else if (msg.what == 0) {
			AppHelper.showToast(activity.getApplicationContext(), (String) msg.obj);
		}
	}
}
