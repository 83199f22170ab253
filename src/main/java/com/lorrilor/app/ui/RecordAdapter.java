/*
 * Adapts a list of record maps to rows of the record_detail_cell layout. Each row shows the
 * DLshang, DLxia and DLheng texts and a story. Row views are recycled, and their text views are
 * cached in a RecordViewHolder kept in the row's tag.
 */
package com.lorrilor.app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrilor.ca.R;

import java.util.ArrayList;
import java.util.Map;

public class RecordAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, so changes made to the caller's list show up after notifyDataSetChanged.
	 */
	private ArrayList<?> items;

	public RecordAdapter(Context context, ArrayList<?> items) {
		super();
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
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder;
		
		// Only a fresh row is inflated and has its four views looked up; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.record_detail_cell, null);

			holder = new RecordViewHolder();
			holder.shangText = (TextView) convertView.findViewById(R.id.date);
			holder.xiaText = (TextView) convertView.findViewById(R.id.date2);
			holder.hengText = (TextView) convertView.findViewById(R.id.date3);
			holder.storyText = (TextView) convertView.findViewById(R.id.record_story);

			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}

		// Each item must be a Map with non-null DLshang, DLxia, DLheng and DLstory values, because
		// toString is called on each one.
		Map<String, Object> item = (Map<String, Object>) items.get(position);
		holder.shangText.setText(item.get("DLshang").toString());
		holder.xiaText.setText(item.get("DLxia").toString());
		holder.hengText.setText(item.get("DLheng").toString());
		
		holder.storyText.setText(item.get("DLstory").toString());
		
		return convertView;
	}
}
