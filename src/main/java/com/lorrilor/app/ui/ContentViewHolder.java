/*
 * Holds one content row's avatar, author, date and text views so the row can be reused.
 */
package com.lorrilor.app.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ContentViewHolder {
	public ImageView avatar;
	public TextView author;
	public TextView date;
	public TextView content;

}
