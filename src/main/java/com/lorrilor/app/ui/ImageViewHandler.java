package com.lorrilor.app.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Unlike the other thumbnail handlers, this one makes slot3View visible even when the bitmap is
 * null, so a video with no thumbnail still shows its slot.
 */
class ImageViewHandler extends Handler {
	final PostPub activity;

	ImageViewHandler(PostPub activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && msg.obj != null) {
			activity.slot3View.setImageBitmap((Bitmap) msg.obj);
		}
		activity.slot3View.setVisibility(View.VISIBLE);
	}
}
