/*
 * Carries out a confirmed delete of one DuiAutoMine row. It reads the row's id from
 * owner.coupletList and deletes the matching DuiLian record through owner.dbHelper. On success it
 * removes the row from the list and refreshes the adapter.
 */
package com.lorrilor.app.ui;

import android.content.DialogInterface;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;

import java.util.Map;

class DuiAutoMineDeleteListener implements DialogInterface.OnClickListener{
	final DuiAutoMine owner;
	DuiAutoMineDeleteListener(DuiAutoMine duiAutoMine,
			int position) {
		super();
		this.owner = duiAutoMine;
		this.position = position;
	}
	private final int position;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// position is fixed when the listener is built, so it must still point at the same row
		// when the click arrives. toString throws if the map has no id.
		String coupletId = ((Map) owner.coupletList.get(position)).get("id").toString();
		 
		owner.dbHelper.open();	
		long result = owner.dbHelper.delete("DuiLian", "id=" + coupletId);		
		owner.dbHelper.close();
		
		// Only a result above zero counts as success, and only then is the in-memory list changed,
		// so the list and the table stay in step.
		if (result > 0) {
			owner.coupletList.remove(position);//更新列表  
			owner.adapter.notifyDataSetChanged();//刷新 

			AppHelper.showToast(owner.getApplicationContext(), owner.getString(R.string.str_delete_success)); 
		} else {
			AppHelper.showToast(owner.getApplicationContext(), owner.getString(R.string.str_delete_fail)); 
		}
	}
}
