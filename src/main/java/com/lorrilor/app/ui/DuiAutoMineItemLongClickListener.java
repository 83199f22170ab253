/*
 * Long-pressing a row in DuiAutoMine's list opens the delete confirmation for that row's position.
 */
package com.lorrilor.app.ui;

import android.view.View;
import android.widget.AdapterView;

class DuiAutoMineItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final DuiAutoMine owner;
	DuiAutoMineItemLongClickListener(DuiAutoMine duiAutoMine) {
		super();
		this.owner = duiAutoMine;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view,
			final int position, long id) {
		DuiAutoMine.showDeleteDialog(owner, position);
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
