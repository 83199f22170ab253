package com.lorrilor.app.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Long-pressing a news row remembers its position and opens the post menu for the matching item of
 * one category list.
 */
class NewsItemLongClickListener implements AdapterView.OnItemLongClickListener{
	
	final NewsActivity activity;
	private final int category;
	
	NewsItemLongClickListener(NewsActivity activity, int category) {
		this.activity = activity;
		this.category = category;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// List positions are one ahead of list elements, so position 3 selects element 2.
		activity.selectedPosition = position-1;
		@SuppressWarnings("unchecked")
		Map<String, Object> selectedItem = (Map<String, Object>) activity.lists.get(category).get(position-1);
		activity.showPostMenu(selectedItem, category);
		return true;
	}
	
}
