/*
 * Opens DispPic from a tapped picture, taking the start index and the pics value from the view's
 * tag.
 */
package com.lorrilor.app.ui;

import android.content.Intent;
import android.view.View;

class PicClickListener implements View.OnClickListener {
	final DuiDispActivity activity;
	
	PicClickListener(DuiDispActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, DispPic.class);
		// The tag must read "index,pics": "3,X" gives index 3 and pics "X". Text after a second
		// comma is dropped, and a tag without a comma throws.
		String[] picArray = view.getTag().toString().split(",");		
		intent.putExtra("index", Integer.parseInt(picArray[0]));
		intent.putExtra("pics", picArray[1]);
		activity.startActivity(intent);
	}	
}
