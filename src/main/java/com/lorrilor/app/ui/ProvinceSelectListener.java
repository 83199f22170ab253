package com.lorrilor.app.ui;

import android.view.View;
import android.widget.AdapterView;

class ProvinceSelectListener implements AdapterView.OnItemClickListener {

	final UserInfoModify activity;

	ProvinceSelectListener(UserInfoModify activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.firstLevelDialog.dismiss();
		activity.firstLevelIndex = position;
		activity.firstLevelText.setText(activity.firstLevelItems.get(position));
		activity.firstLevelText.setTextColor(activity.highlightTextColor);
		// The indexes reset before the lists load, since loadSecondLevel reads secondLevelIndex to
		// load the third level; get(0) assumes secondLevelItems and thirdLevelItems are not empty,
		// or it throws.
		activity.secondLevelIndex = 0;
		activity.thirdLevelIndex = 0;
		activity.loadSecondLevel();
		activity.secondLevelText.setText(activity.secondLevelItems.get(0));
		activity.thirdLevelText.setText(activity.thirdLevelItems.get(0));
	}
}
