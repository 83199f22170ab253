package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

import com.lorrilor.ca.comm.XListView;
import com.lorrilor.ca.util.DateTimeUtils;

/**
 * Codes below refreshWhat end a load-more and refreshWhat itself ends a pull-down refresh; a
 * negative code skips result handling.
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
				//下拉刷新
				adapter.notifyDataSetChanged();
				listView.stopRefresh();
			}
		}
		adapter.getCount();
		// arg1 == 0 marks the final load: the list stops loading and records the refresh time.
		if (msg.arg1 == 0) {
			listView.finishLoading();
			listView.setRefreshTime(DateTimeUtils.currentDateTime());
		}
		// One-shot flag: ads are shown after the first load that sets it, then it is cleared.
		if(activity.loaded) {
			activity.showAds();
			activity.loaded = false;
		}
	}
}
