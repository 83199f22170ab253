/*
 * Adapter over a list of Strings that shows each one in the platform's simple_list_item_1 layout.
 * It reuses convertView when one is given and looks up text1 on every bind.
 */
package com.lorrilor.app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows region names (Strings) as cells of the region picker grid in UserInfoModify.
 */
public class GridViewAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public GridViewAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null)
			view = View.inflate(context, android.R.layout.simple_list_item_1, null);
		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		// Items must be Strings; any other type makes this cast throw a ClassCastException.
		textView.setText((String) items.get(position));
		return view;
	}
}
