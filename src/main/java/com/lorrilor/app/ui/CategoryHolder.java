/*
 * Keeps the icon, title and subtitle views of one category row, with the CategoryListAdapter that
 * made it.
 */
package com.lorrilor.app.ui;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryHolder {

	public ImageView icon;
	public TextView title;
	public TextView subtitle;
	final CategoryListAdapter adapter;

	CategoryHolder(CategoryListAdapter adapter) {
		this.adapter = adapter;
	}

}
