/*
 * Caches the five child views of a news row so that getView can fill them without repeated
 * lookups.
 */
package com.lorrilor.app.ui;

import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {
	public TextView title;
	public TextView source;
	public TextView date;
	public TextView commentCount;
	public ImageView newFlag;
}
