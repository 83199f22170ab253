package com.lorrilor.ca.comm;

public abstract interface XListListener {
	public abstract void onRefresh();
	public abstract void onLoadMore();
}
