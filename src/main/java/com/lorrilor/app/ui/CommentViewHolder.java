/*
 * Caches the views of one comment row so a recycled row can be refilled without looking them up
 * again.
 */
package com.lorrilor.app.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CommentViewHolder {
	public ImageView avatar;
	public TextView author;
	public TextView date;
	public TextView content;
	public TextView title;
	public LinearLayout replyLayout;
}
