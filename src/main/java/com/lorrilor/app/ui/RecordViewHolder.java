/*
 * Caches the four text views of a record row so they aren't looked up again.
 */
package com.lorrilor.app.ui;

import android.widget.TextView;

class RecordViewHolder {
	public TextView shangText;
	public TextView xiaText;
	public TextView hengText;
	public TextView storyText;
}
