/*
 * Applies the result of a comment load to a FeedBackDetail screen. msg.what carries the number of
 * comments when positive, 0 for none or -1 for a failure, and msg.arg1 tells a refresh (0) from a
 * page load (1). A refresh replaces the list and resets commentCount, while a page load appends
 * entries not already listed. Each case ends the matching refresh or load-more animation on the
 * shared refreshLayout.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;

import java.util.List;

class CommentsLoadHandler extends Handler {
		final FeedBackDetail detail;

		CommentsLoadHandler(FeedBackDetail detail) {
			this.detail = detail;
		}

		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			// Runs before any branch, so each message hides the spinner and shows the load-more
			// button again.
			detail.progressBar.setVisibility(View.GONE);
			detail.loadMoreButton.setVisibility(View.VISIBLE);
			if (msg.what > 0) {
				@SuppressWarnings("unchecked")
				List<Comment> items = (List<Comment>) msg.obj;
				switch (msg.arg1) {
				case 0:// 刷新动作
					// 刷新记录数为后台目前最新数
					detail.commentCount = msg.what;

					// 返回的实际列表数
					if (msg.what > 0) {
						detail.comments.clear();
						detail.comments.addAll(items);
					}
					detail.refreshLayout.refreshFinish(0);
					break;
				case 1:// 分页加载
					detail.commentCount += msg.what;
					// 如果已有列表数>0

					if (detail.comments.size() > 0) {

						// An item counts as a duplicate when both id and authorId match an entry
						// already shown; this is a nested scan, so cost grows with both list
						// sizes. commentCount still grows by the full msg.what, skipped duplicates
						// included.
						for (Comment item : items) {
							boolean exists = false;
							for (Comment existing : detail.comments) {
								if (item.id == existing.id && item.authorId == existing.authorId) {
									exists = true;
									break;
								}
							}
							if (!exists)
								detail.comments.add(item);

						}
					} else {
						// 第一记录，置换list即可。
						if (msg.what > 0)
							detail.comments.addAll(items);
					}

					detail.refreshLayout.loadMoreFinish(0);

					break;
				}
				detail.adapter.notifyDataSetChanged();
			} else if (msg.what == -1) {
				// 有异常：显示失败信息
				AppHelper.showToast(detail.getApplicationContext(),
						detail.getString(R.string.msg_load_error));
				// Here any non-zero arg1 counts as a page load, while the success branch ignores
				// arg1 values other than 0 and 1.
				if (msg.arg1 == 0) {
					detail.refreshLayout.refreshFinish(1);
				} else {
					detail.refreshLayout.loadMoreFinish(1);
				}
			} else if (msg.what == 0) {
				// An empty result ends the animation with the same status 1 as an error, only
				// without the toast.
				if (msg.arg1 == 0) {
					detail.refreshLayout.refreshFinish(1);
				} else {
					detail.refreshLayout.loadMoreFinish(1);
				}
			}
		}
	}
