/*
 * Writes into PostPub's counterView after each edit; the two earlier callbacks stay empty because
 * only the final length matters.
 */
package com.lorrilor.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps PostPub's counter at the number of characters still allowed in the content (160 minus
 * the current length), the same counter that ClearTextListener resets to "160".
 */
class ContentTextWatcher implements TextWatcher {
	final PostPub activity;

	ContentTextWatcher(PostPub activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Past 160 characters the counter goes negative; for example, 165 characters shows -5.
		activity.counterView.setText(String.valueOf(160 - s.length()));
	}
}
