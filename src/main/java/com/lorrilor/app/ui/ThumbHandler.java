package com.lorrilor.app.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows a what==1 bitmap in handWriteThumb. A null bitmap is ignored, so the view stays as it was.
 */
class ThumbHandler extends Handler {
	final PostPub activity;

	ThumbHandler(PostPub activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && msg.obj != null) {
			activity.handWriteThumb.setImageBitmap((Bitmap) msg.obj);
			activity.handWriteThumb.setVisibility(View.VISIBLE);
		}
	}
}
