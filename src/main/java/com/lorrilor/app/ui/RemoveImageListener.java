package com.lorrilor.app.ui;

import android.content.DialogInterface;
import android.view.View;

import com.lorrilor.ca.R;

/**
 * Clears the path and hides the view of the long-pressed slot together, so the slot's state and
 * display match. The dialog is then closed.
 */
class RemoveImageListener implements DialogInterface.OnClickListener {
	final ImageLongClickListener owner;
	private final int viewId;

	RemoveImageListener(ImageLongClickListener owner, int vewId) {
		this.owner = owner;
		viewId = vewId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (viewId) {
		case R.id.ig_slot1:
			owner.activity.slot1Path = null;
			owner.activity.slot1View.setVisibility(View.GONE);
			break;
		case R.id.ig_slot2:
			owner.activity.slot2Path = null;
			owner.activity.slot2View.setVisibility(View.GONE);
			break;
		case R.id.ig_slot3:
			owner.activity.slot3Path = null;
			owner.activity.slot3View.setVisibility(View.GONE);
			break;
		case R.id.ig_slot4:
			owner.activity.slot4Path = null;
			owner.activity.slot4View.setVisibility(View.GONE);
			break;
		case R.id.ig_slot5:
			owner.activity.slot5Path = null;
			owner.activity.slot5View.setVisibility(View.GONE);
			break;
		}
		// Dismissal runs for every id, including ones not handled above.
		dialog.dismiss();
	}
}
