/*
 * Callback handed the PullableToRefreshLayout that triggered a header refresh.
 */
package com.lorrilor.ca.comm;

/**
 * 刷新或者加载监听器
 */
public interface OnHeaderRefreshListener {
	void onHeaderRefresh(PullableToRefreshLayout view);
}
