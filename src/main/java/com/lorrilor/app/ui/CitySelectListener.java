/*
 * When a second-level item is picked, closes its dialog, records and shows the choice in the
 * highlight color, reloads the third level and resets that level to its first entry.
 */
package com.lorrilor.app.ui;

import android.view.View;
import android.widget.AdapterView;

class CitySelectListener implements AdapterView.OnItemClickListener {

	final UserInfoModify activity;

	CitySelectListener(UserInfoModify activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.secondLevelDialog.dismiss();
		activity.secondLevelIndex = position;
		activity.secondLevelText.setText(activity.secondLevelItems.get(position));
		activity.secondLevelText.setTextColor(activity.highlightTextColor);
		// thirdLevelItems is read only after loadThirdLevel runs, and get(0) throws if the list is
		// then empty.
		activity.loadThirdLevel();
		activity.thirdLevelIndex = 0;
		activity.thirdLevelText.setText(activity.thirdLevelItems.get(0));
	}
}
