package com.lorrilor.app.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a seller row's title, description, score and image views for reuse.
 */
class SellerViewHolder {
	public TextView title;
	public TextView description;
	public ImageView image;
	public TextView score;
}
