package com.lorrilor.app.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a topic row's views; thumbnails slot 0 holds a single image, and slots 1 to 3 hold the
 * three-image table.
 */
class TopicViewHolder {
	public TextView title;
	public TextView author;
	public TextView date;
	public TextView counts;
	public ImageView[] thumbnails = new ImageView[4];
}
