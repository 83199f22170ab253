package com.lorrilor.ca.comm;

/**
 * 刷新或者加载监听器 of PullableToRefreshLayout.
 */
public interface PullRefreshListener {
	/**
	 * 刷新操作
	 */
	void onRefresh(PullableToRefreshLayout pullToRefreshLayout);

	/**
	 * 加载操作
	 */
	void onLoadMore(PullableToRefreshLayout pullToRefreshLayout);
}
