/*
 * Caches the icon, title and date views of one row; ItemListAdapter stores it as the row's tag and
 * reads it back when the row is recycled.
 */
package com.lorrilor.app.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder{
	//定义控件holder简化findviewbyid
	final ItemListAdapter	adapter;
	public ImageView imageView;
	public TextView titleView;
	public TextView dateView;
	ItemViewHolder(ItemListAdapter adapter){
		this.adapter = adapter;
	}
}
