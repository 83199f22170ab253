/*
 * Keeps the picture and title views of one news cell, with the NewsAdapter that made it.
 */
package com.lorrilor.app.ui;

import android.widget.ImageView;
import android.widget.TextView;

class NewsHolder {

	public ImageView image;
	public TextView title;
	final NewsAdapter adapter;

	NewsHolder(NewsAdapter adapter) {
		this.adapter = adapter;
	}

}
