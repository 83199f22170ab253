package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

import com.lorrilor.ca.comm.XListView;
import com.lorrilor.ca.util.DateTimeUtils;

/**
 * Any result ends a load-more (pageSize marks a full page) and an arg1 0
 * result ends the pull-down refresh; a negative code skips result handling.
 */
class NewsListHandler extends Handler {
	
	private final BaseAdapter adapter;
	private final int pageSize;
	final NewsActivity activity;
	private final XListView listView;
	
	NewsListHandler(NewsActivity activity, int pageSize, BaseAdapter adapter, XListView listView) {
		this.activity = activity;
		this.pageSize = pageSize;
		this.adapter = adapter;
		this.listView = listView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what >= 0) {
			activity.handleLoadResult(msg.what, msg.obj, msg.arg2, msg.arg1);
			if (msg.what < pageSize) {
				//有加载，刷新
				adapter.notifyDataSetChanged();
				listView.stopLoadMore();
				
			} else if (msg.what == pageSize) {
				//整页
				adapter.notifyDataSetChanged();
				listView.stopLoadMore();
			}
		}
		// arg1 == 0 is a refresh (updown 0): the pull-down refresh ends and its time is recorded.
		if (msg.arg1 == 0) {
			listView.stopRefresh();
			listView.setRefreshTime(DateTimeUtils.currentDateTime());
		}
		// One-shot flag: ads are shown after the first load that sets it, then it is cleared.
		if(activity.adsPending) {
			activity.showAds();
			activity.adsPending = false;
		}
	}
}
