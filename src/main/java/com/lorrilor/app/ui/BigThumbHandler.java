package com.lorrilor.app.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows a what==1 bitmap in handPaintThumb. A null bitmap is ignored, so the view stays as it was.
 */
class BigThumbHandler extends Handler {
	final PostPub activity;

	BigThumbHandler(PostPub activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && msg.obj != null) {
			activity.handPaintThumb.setImageBitmap((Bitmap) msg.obj);
			activity.handPaintThumb.setVisibility(View.VISIBLE);
		}
	}
}
