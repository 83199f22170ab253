package com.lorrilor.ca.comm;

import android.view.View;
import android.widget.AbsListView;

public abstract interface OnXScrollListener extends AbsListView.OnScrollListener {
	public abstract void onFooterVisible(View v);
}
