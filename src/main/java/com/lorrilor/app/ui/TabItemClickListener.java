/*
 * Maps a tapped row back to its category's data list, then passes the category number as text,
 * together with the item's id, to openNewsDetail.
 */
package com.lorrilor.app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lorrilor.ca.util.AppHelper;

import java.util.Map;

/**
 * Opens the detail page for a tapped row in one category list.
 */
class TabItemClickListener implements AdapterView.OnItemClickListener {
	
	final NewsActivity activity;
	private final int category;
	
	TabItemClickListener(NewsActivity activity, int category) {
		this.activity = activity;
		this.category = category;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		@SuppressWarnings("unchecked")
		Map<String, Object> selectedItem = (Map<String, Object>) activity.lists.get(category).get(position-1);
		AppHelper.openNewsDetail(activity, category+"", selectedItem.get("id").toString());
	}
}
