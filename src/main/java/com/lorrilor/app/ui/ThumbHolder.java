/*
 * Keeps the icon and name views of one thumbnail cell, with the ThumbAdapter that made it.
 */
package com.lorrilor.app.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ThumbHolder {

	public ImageView icon;
	public TextView name;
	final ThumbAdapter adapter;

	ThumbHolder(ThumbAdapter adapter) {
		this.adapter = adapter;
	}

}
