/*
 * Holds one fan row's avatar, author, brief and focus button views so the row can be reused.
 */
package com.lorrilor.app.ui;

import android.widget.ImageView;
import android.widget.TextView;

class FansViewHolder {
	public ImageView avatar;
	public TextView author;
	public TextView brief;
	public TextView focusButton;
}
