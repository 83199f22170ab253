/*
 * Dialog button listener for DuiAutoMine that takes no action when clicked and only keeps its
 * owner.
 */
package com.lorrilor.app.ui;

import android.content.DialogInterface;

class DuiAutoMineCancelListener implements DialogInterface.OnClickListener {
	final DuiAutoMine owner;
	DuiAutoMineCancelListener(DuiAutoMine duiAutoMine) {
		super();
		this.owner = duiAutoMine;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
