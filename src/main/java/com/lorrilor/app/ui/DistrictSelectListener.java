/*
 * Handles a tap in UserInfoModify's third-level list dialog. It closes the dialog, then records
 * the chosen index and its text in the activity's fields and view.
 */
package com.lorrilor.app.ui;

import android.view.View;
import android.widget.AdapterView;

class DistrictSelectListener implements AdapterView.OnItemClickListener {

	final UserInfoModify activity;

	DistrictSelectListener(UserInfoModify activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.thirdLevelDialog.dismiss();
		// position indexes thirdLevelItems, so it must be the list the dialog shows; the choice is
		// then highlighted.
		activity.thirdLevelIndex = position;
		activity.thirdLevelText.setText(activity.thirdLevelItems.get(position));
		activity.thirdLevelText.setTextColor(activity.highlightTextColor);
	}
}
