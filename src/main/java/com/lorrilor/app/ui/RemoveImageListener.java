/*
 * Positive-button handler of the remove dialog. The view id given by ImageLongClickListener picks
 * which attachment path in PostPub becomes null and which thumbnail is hidden.
 */
package com.lorrilor.app.ui;

import android.content.DialogInterface;
import android.view.View;

import com.lorrilor.ca.R;

class RemoveImageListener implements DialogInterface.OnClickListener {
	final ImageLongClickListener owner;
	private final int viewId;

	RemoveImageListener(ImageLongClickListener owner, int viewId) {
		this.owner = owner;
		this.viewId = viewId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the main path field is cleared. Thumbnail path fields such as imageThumbPath or
		// handPaintThumbPath keep their values.
		switch (viewId) {
		case R.id.image_thumb:
			owner.activity.imagePath = null;
			owner.activity.imageThumb.setVisibility(View.GONE);
			break;
		case R.id.image_thumb_audio:
			owner.activity.audioPath = null;
			owner.activity.audioThumb.setVisibility(View.GONE);
			break;
		case R.id.image_thumb_video:
			owner.activity.videoPath = null;
			owner.activity.videoThumb.setVisibility(View.GONE);
			break;
		case R.id.image_thumb_hws:
			owner.activity.handWritePath = null;
			owner.activity.handWriteThumb.setVisibility(View.GONE);
			break;
		case R.id.image_thumb_hpn:
			owner.activity.handPaintPath = null;
			owner.activity.handPaintThumb.setVisibility(View.GONE);
			break;
		}
		dialog.dismiss();
	}
}
