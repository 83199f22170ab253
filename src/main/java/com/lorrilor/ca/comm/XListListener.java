/*
 * Callbacks a list fires when the user asks to refresh or to load more.
 */
package com.lorrilor.ca.comm;

public interface XListListener {
	void onRefresh();
	void onLoadMore();
}
