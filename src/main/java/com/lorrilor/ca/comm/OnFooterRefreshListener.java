/*
 * Callback that receives the PullableToRefreshLayout whose footer refresh was triggered.
 */
package com.lorrilor.ca.comm;

/**
 * 刷新或者加载监听器
 */
public interface OnFooterRefreshListener {
	void onFooterRefresh(PullableToRefreshLayout view);
}
