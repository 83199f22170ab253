package com.lorrilor.ca.comm;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
	final XListView listView;

	LoadMoreClickListener(XListView paramXListView) {
		this.listView = paramXListView;
	}

	@Override
	public void onClick(View v) {
		listView.startLoadMore();
	}
}
