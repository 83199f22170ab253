/*
 * Supplies eight fixed share titles to a grid. The position doubles as the id, so ShareActivity
 * can map a tapped cell straight to its target. Rows reuse convertView and only reset the title
 * text.
 */
package com.lorrilor.app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrilor.ca.R;

/**
 * The share targets of ShareActivity, in dispatchShare's index order: 0 Wechat, 1 WechatMoments,
 * 2 QQ, 3 QZone, 4 SinaWeibo, 5 Yixin, 6 ShortMessage, 7 the system share.
 */
public class ShareGridAdapter extends BaseAdapter {
	private static final String[] TITLES = { "微信好友", "微信朋友圈", "QQ好友", "QQ空间",
			"新浪微博", "易信", "短信", "更多" };
	private ShareActivity activity;

	public ShareGridAdapter(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public Object getItem(int position) {
		return TITLES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled view is kept as it is and only share_title is rewritten, so nothing else in
		// share_item may depend on the position.
		if (view == null)
			view = View.inflate(activity, R.layout.share_item, null);
		((TextView) view.findViewById(R.id.share_title)).setText(TITLES[position]);
		return view;
	}
}
