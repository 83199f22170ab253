/*
 * On a long press of one of five attachment thumbnails, hides the keyboard and asks whether to
 * remove that attachment. The view id picks the dialog title and is passed to RemoveImageListener,
 * which clears the matching path. CancelDialogListener only dismisses.
 */
package com.lorrilor.app.ui;

import android.app.AlertDialog;
import android.view.View;

import com.lorrilor.ca.R;

class ImageLongClickListener implements View.OnLongClickListener {
	final PostPub activity;

	ImageLongClickListener(PostPub activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(final View v) {
		activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		final int viewId = v.getId();
		// An id outside the five cases leaves the title empty, and confirming then clears nothing.
		String removeText = "";
		switch (viewId) {
		case R.id.image_thumb:
			removeText = activity.getString(R.string.ci_tips_clean_1);
			break;
		case R.id.image_thumb_audio:
			removeText = activity.getString(R.string.ci_tips_clean_2);
			break;
		case R.id.image_thumb_video:
			removeText = activity.getString(R.string.ci_tips_clean_3);
			break;
		case R.id.image_thumb_hws:
			removeText = activity.getString(R.string.ci_tips_clean_4);
			break;
		case R.id.image_thumb_hpn:
			removeText = activity.getString(R.string.ci_tips_clean_5);
			break;
		}
		new AlertDialog.Builder(v.getContext()).setIcon(android.R.drawable.ic_dialog_info).setTitle(removeText).setPositiveButton(R.string.comm_ok, new RemoveImageListener(this, viewId)).setNegativeButton(R.string.comm_cancel, new CancelDialogListener(this)).create().show();
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
