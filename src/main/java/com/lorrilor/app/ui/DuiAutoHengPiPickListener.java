/*
 * Dialog choice listener for DuiAuto that copies the picked entry into the activity's hengText
 * field and its hengEdit box.
 */
package com.lorrilor.app.ui;

import android.content.DialogInterface;

class DuiAutoHengPiPickListener implements DialogInterface.OnClickListener {
	final DuiAuto owner;
	DuiAutoHengPiPickListener(DuiAuto duiAuto) {
		super();
		this.owner = duiAuto;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes dialogItems. Save and publish are enabled once this pick is made.
		owner.hengText = owner.dialogItems[which];
		// The field and the edit box are set from the same entry, so they match until the user
		// edits the box.
		owner.hengEdit.setText(owner.dialogItems[which]);
		
		owner.saveButton.setEnabled(true);
		owner.publishButton.setEnabled(true);
	}
}
