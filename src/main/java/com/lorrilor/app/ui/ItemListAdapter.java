/*
 * Adapter that turns a list of Maps into rows, each with an icon, a title and a date. For a
 * recycled row, getView reads back the ItemViewHolder stored in its tag. Otherwise it inflates a
 * new row and stores a holder there. It then fills the three views from the item's f_title,
 * f_date, f_cat and f_cat2 entries.
 */
package com.lorrilor.app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrilor.ca.R;

import java.util.List;
import java.util.Map;

public class ItemListAdapter extends BaseAdapter {

	private List items;
	private Context context;
	
	/**
	 * Drawable resource ids indexed directly by f_cat, so only f_cat 0 to 4 can pick from this
	 * array.
	 */
	private int[] categoryIcons = { 2130837531, 2130837535, 2130837517, 2130837532, 2130837534 };
	/**
	 * Indexed by f_cat2 minus one, clamped at 0.
	 */
	private int[] subCategoryIcons = { 2130837520, 2130837521, 2130837522, 2130837523, 2130837524, 2130837525, 2130837526, 2130837527 };
	
	public ItemListAdapter(Context context, List items) {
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
		// Ids are list positions, so the same item gets a different id once items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ItemViewHolder holder = null;
		// Only a LinearLayout is reused as a recycled row, and its tag must be an ItemViewHolder;
		// any other view is dropped and a fresh row is inflated.
		if(convertView != null && convertView instanceof LinearLayout){
			holder = (ItemViewHolder)convertView.getTag();
		}else{
			convertView = View.inflate(context, 2130903100, null);
			holder = new ItemViewHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.titleView = (TextView)convertView.findViewById(R.id.item_title);
			holder.dateView = (TextView)convertView.findViewById(R.id.item_date);
			convertView.setTag(holder);
		}
		
		// Each item must be a Map with non-null f_title and f_date and Integer f_cat and f_cat2. A
		// missing key fails with a NullPointerException, and a wrong type with a
		// ClassCastException.
		Map item = (Map)items.get(position);

		holder.titleView.setText(item.get("f_title").toString());

		holder.dateView.setText(item.get("f_date").toString());

		int iconId;
		// f_cat2 must be 0..8 to stay inside the icon arrays. For example, f_cat2 = 3 picks
		// subCategoryIcons[2].
		int f_cat2 = (Integer)item.get("f_cat2");
		int f_cat = (Integer)item.get("f_cat");
		
		// a set sub-category (1-based) picks its own icon, otherwise the category icon is used; a
		// picture couplet (f_cat 10, couplet category 0) takes the first couplet icon
		if(f_cat2 == 0 && f_cat < categoryIcons.length){
			iconId = categoryIcons[f_cat];
		}else{
			iconId = subCategoryIcons[Math.max(f_cat2 - 1, 0)];
		}
		
		holder.imageView.setImageResource(iconId);
		return convertView;
	}
}
