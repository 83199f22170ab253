/*
 * Dialog choice listener for DuiAuto that stores the chosen entry as xiaText, shows it in xiaEdit
 * and enables the hengPi button.
 */
package com.lorrilor.app.ui;

import android.content.DialogInterface;

class DuiAutoXialianPickListener implements DialogInterface.OnClickListener {
	final DuiAuto owner;
	DuiAutoXialianPickListener(DuiAuto duiAuto) {
		super();
		this.owner = duiAuto;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes dialogItems, so that array must still hold the list this dialog shows.
		owner.xiaText = owner.dialogItems[which];
		owner.xiaEdit.setText(owner.dialogItems[which]);
		
		//确定横批
		owner.hengPiButton.setEnabled(true);
	}
}
