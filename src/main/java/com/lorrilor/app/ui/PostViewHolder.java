package com.lorrilor.app.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a post row's views. thumbnails has four slots: 0 for a single image and 1 to 3 for the
 * three-image table.
 */
class PostViewHolder {
	public ImageView avatar;
	public TextView title;
	public TextView author;
	public TextView replyCount;
	public TextView viewCount;
	public ImageView[] thumbnails = new ImageView[4];
}
