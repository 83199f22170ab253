/*
 * Shows PostPub's video thumbnail when a thumbnail task reports back. A what of 1 with a bitmap
 * sets the image, and every message then reveals videoThumb, keeping any image it already had.
 */
package com.lorrilor.app.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Unlike the other thumbnail handlers, this one makes videoThumb visible even when the bitmap is
 * null, so a video with no thumbnail still shows its slot.
 */
class VideoThumbHandler extends Handler {
	final PostPub activity;

	VideoThumbHandler(PostPub activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && msg.obj != null) {
			activity.videoThumb.setImageBitmap((Bitmap) msg.obj);
		}
		activity.videoThumb.setVisibility(View.VISIBLE);
	}
}
