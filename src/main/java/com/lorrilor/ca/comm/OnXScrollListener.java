/*
 * List scroll callbacks plus a notice when the footer view becomes visible.
 */
package com.lorrilor.ca.comm;

import android.view.View;
import android.widget.AbsListView;

public interface OnXScrollListener extends AbsListView.OnScrollListener {
	void onFooterVisible(View v);
}
