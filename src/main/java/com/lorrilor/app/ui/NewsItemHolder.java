/*
 * Holds public references to one row's views and has no behaviour. Only the images array is
 * allocated here; its four slots start null and must be filled before use.
 */
package com.lorrilor.app.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a news_listitem row's child views for FeedListAdapter; images holds the single picture
 * (topic_pic) followed by the three grid pictures (recomm_pic1-3).
 */
class NewsItemHolder {
	public ImageView face;
	public TextView author;
	public TextView title;
	public TextView content;
	public ImageView[] images = new ImageView[4];
	public TextView pubDate;
	public TextView answerCount;
	public TextView from;
}
