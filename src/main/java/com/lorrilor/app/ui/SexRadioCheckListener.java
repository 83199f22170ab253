/*
 * Maps the checked radio button to genderType: 1 for the male button, 2 for the female one, 0 for
 * any other id, including the -1 passed when the group is cleared.
 */
package com.lorrilor.app.ui;

import android.widget.RadioGroup;

class SexRadioCheckListener implements RadioGroup.OnCheckedChangeListener {

	final UserInfoModify activity;

	SexRadioCheckListener(UserInfoModify activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (activity.maleRadioButton.getId() == checkedId) {
			activity.genderType = 1;
		} else if (activity.femaleRadioButton.getId() == checkedId) {
			activity.genderType = 2;
		} else {
			activity.genderType = 0;
		}
	}
}
