/*
 * Merges a batch of loaded comments into the post detail screen and moves the list view's refresh
 * or load-more state on. A refresh replaces the list, and a load-more appends only comments not
 * already present. On a failure, arg1 chooses which error toast appears. After any non-empty batch
 * the adapter is notified, and the badge is raised when the list outgrows answerCount.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;
import com.lorrilor.ca.util.DateTimeUtils;

import java.util.List;

// 帖子评论加载
class PostLoadHandler extends Handler {
	final NewsDetail_post activity;

	PostLoadHandler(NewsDetail_post activity) {
		this.activity = activity;
	}

	@SuppressLint("HandlerLeak")
	public void handleMessage(Message msg) {
		// what is the batch size and arg1 selects refresh (0) or load-more (1). obj is a List of
		// Comment.
		if (msg.what > 0) {
			List<Comment> list = (List<Comment>) msg.obj;
			// 处理数据
			switch (msg.arg1) {
			case 0:
				// On refresh itemCount restarts from this batch's size and is used as the
				// comment total.
				activity.itemCount = msg.what;
				activity.comments.clear();// 先清除原有数据
				activity.comments.addAll(list);
				activity.commentList
						.stopRefresh();
				activity.commentList
						.setRefreshTime(DateTimeUtils.currentDateTime());
				break;
			case 1:
				activity.itemCount += msg.what;
				if (activity.comments.size() > 0) {
					// A new comment counts as present when both id and authorId match a listed
					// one, so an overlapping page adds nothing twice.
					for (Comment newComment : list) {
						boolean found = false;
						for (Comment oldComment : (List<Comment>) activity.comments) {
							if (newComment.id == oldComment.id
									&& newComment.authorId == oldComment.authorId) {
								found = true;
								break;
							}
						}
						if (!found)
							activity.comments.add(newComment);
					}
				} else {
					activity.comments.addAll(list);
				}
				// With a pageSize of 20, a batch of 7 is a short last page and hides load-more; a
				// batch of exactly 20 only stops the current load so another can follow.
				if (msg.what < activity.appContext.pageSize) {
					activity.commentList
							.hideLoadMore();
				} else if (msg.what == activity.appContext.pageSize) {
					activity.commentList
							.stopLoadMore();
				}
				break;
			}
			activity.commentAdapter.notifyDataSetChanged();
			if (activity.newsInfo != null
					&& activity.comments.size() > activity.newsInfo.answerCount) {
				activity.newsInfo.answerCount = activity.comments
						.size();
				activity.badge.setText(String
						.valueOf(activity.comments.size()));
				activity.badge.show();
			}
		} else if (msg.what == -1) {
			// 有异常--显示加载出错 & 弹出错误消息
			if (msg.arg1 == 0) {
				AppHelper.showToast(activity.getApplicationContext(),
						activity.getString(R.string.tip_load_detail_error));
				activity.commentList
						.stopRefresh();
			} else {
				AppHelper.showToast(activity.getApplicationContext(),
						activity.getString(R.string.tip_load_comment_error));
				activity.commentList
						.hideLoadMore();
			}
		}
		// An empty batch is not an error: it only ends the refresh when arg1 is 0, or hides
		// load-more otherwise.
		if (msg.what == 0) {
			if (msg.arg1 == 0) {
				// 第一次加载数据
				activity.commentList
						.stopRefresh();
			} else {
				// 加载完数据设置
				activity.commentList
						.hideLoadMore();
			}
		}
	}
}
