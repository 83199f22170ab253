package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

import com.lorrilor.ca.comm.XListView;
import com.lorrilor.ca.util.DateTimeUtils;

/**
 * Any result ends a load-more (refreshWhat, the page size, marks a full page) and an arg1 0
 * result ends the pull-down refresh; a negative code skips result handling.
 */
class NewsListHandler extends Handler {
	
	private final BaseAdapter adapter;
	private final int refreshWhat;
	final NewsActivity activity;
	private final XListView listView;
	
	NewsListHandler(NewsActivity activity, int refreshWhat, BaseAdapter newsAdapter, XListView listView) {
		this.activity = activity;
		this.refreshWhat = refreshWhat;
		this.adapter = newsAdapter;
		this.listView = listView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what >= 0) {
			activity.handleLoadResult(msg.what, msg.obj, msg.arg2, msg.arg1);
			if (msg.what < refreshWhat) {
				//有加载，刷新
				adapter.notifyDataSetChanged();
				listView.stopLoadMore();
				
			} else if (msg.what == refreshWhat) {
				//整页
				adapter.notifyDataSetChanged();
				listView.stopLoadMore();
			}
		}
		adapter.getCount();
		// arg1 == 0 is a refresh (updown 0): the pull-down refresh ends and its time is recorded.
		if (msg.arg1 == 0) {
			listView.stopRefresh();
			listView.setRefreshTime(DateTimeUtils.currentDateTime());
		}
		// One-shot flag: ads are shown after the first load that sets it, then it is cleared.
		if(activity.loaded) {
			activity.showAds();
			activity.loaded = false;
		}
	}
}
