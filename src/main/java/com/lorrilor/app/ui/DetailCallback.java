/*
 * Turns the result of a detail request into the NewsDetail_zixun screen, on the looper of the
 * thread that created the handler. On success it parses the reply into the activity's newsInfo. It
 * then copies the title, relative time, author, source, HTML body, counts, favourite state and
 * comment badge into the activity's views.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.NewsInfo;

/**
 * Fills the article of NewsDetail_zixun from the getDetailData reply, a JSON array whose first
 * object holds the NewsInfo keys. what 0 ("NULL"/"ERROR") and -1 only show toasts.
 */
class DetailCallback extends Handler {
	
	final NewsDetail_zixun activity;
	
	DetailCallback(NewsDetail_zixun activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			try {
				// If parsing throws, the toast is shown and no view is touched. newsInfo also
				// keeps its previous value, since the assignment never completes.
				activity.newsInfo = NewsInfo.fromMap(AppHelper.parseFirstJsonObject((String) msg.obj));
			} catch (Exception e) {
				AppHelper.showToastResource(activity.getApplicationContext(), R.string.msg_detail_empty);
				return;
			}
			activity.newsTitleView.setText(activity.newsInfo.title);
			activity.newsTimeView.setText(DateTimeUtils.formatRelativeTime(activity.newsInfo.pubDate));
			activity.newsAuthorView.setText(activity.newsInfo.author);
			activity.newsSourceView.setText(activity.newsInfo.source);
			// The body is loaded as HTML with the app's baseUrl, so relative links and images in
			// it resolve against that URL.
			activity.contentWebView.loadDataWithBaseURL(activity.appContext.baseUrl,
					activity.newsInfo.body, "text/html", "utf-8", null);
			// Praise and collect counts, which VoteHandler raises by one after a vote.
			activity.praiseCountView.setText("" + activity.newsInfo.ups);
			activity.commentCountView.setText("" + activity.newsInfo.downs);
			// 判断是否收藏
			activity.appContext.setUserIcon(activity.newsInfo.favor, activity.collectButton);
			// 评论数角标
			if (activity.newsInfo.commentCount > 0) {
				// Any positive count is shown as its number; zero or a negative value clears and
				// hides the badge.
				activity.commentBadge.setText(String.valueOf(activity.newsInfo.commentCount));
				activity.commentBadge.show();
			} else {
				activity.commentBadge.setText("");
				activity.commentBadge.hide();
			}
		} else if (msg.what == 0) {
			AppHelper.showToastResource(activity.getApplicationContext(), R.string.msg_detail_empty);
		} else if (msg.what == -1 && msg.obj != null) {
			AppHelper.showToast(activity.getApplicationContext(), "err= " + msg.obj);
		}
	}
}
