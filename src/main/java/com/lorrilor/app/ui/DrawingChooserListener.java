/*
 * Handles the list of a drawing dialog: item 0 opens HandWrite with request code 22, and item 1
 * opens HandPaint with 23.
 */
package com.lorrilor.app.ui;

import android.content.DialogInterface;
import android.content.Intent;

class DrawingChooserListener implements DialogInterface.OnClickListener {
	final PostPub activity;

	DrawingChooserListener(PostPub activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent handWriteIntent = new Intent(activity, HandWrite.class);
			// Codes 22 and 23 come back to PostPub's onActivityResult and tell the two screens
			// apart there.
			activity.startActivityForResult(handWriteIntent, 22);
		} else if (which == 1) {
			Intent handPaintIntent = new Intent(activity, HandPaint.class);
			activity.startActivityForResult(handPaintIntent, 23);
		}
	}
}
