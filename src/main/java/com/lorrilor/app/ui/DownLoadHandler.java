/*
 * Applies a loaded batch of comments to the news detail screen on the handler's thread. The what
 * field is the batch size (0 for none, -1 for an error), obj is the List of comments, and arg1
 * chooses refresh (0), which replaces the list, or load-more (1), which appends. The handler then
 * moves the list view's refresh or load-more state on and raises the comment badge when more
 * comments are held than the item records.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.util.Comment;
import com.lorrilor.ca.util.DateTimeUtils;

import java.util.List;

// 评论列表加载
class DownLoadHandler extends Handler {
    final NewsDetail_down detail;

    DownLoadHandler(NewsDetail_down detail) {
        this.detail = detail;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void handleMessage(Message msg) {
        if (msg.what > 0) {
            List list = (List) msg.obj;
            // 处理数据
            switch (msg.arg1) {
                case 0:
                    detail.totalCount = msg.what;
                    detail.comments.clear();// 先清除原有数据
                    detail.comments.addAll(list);
                    detail.commentAdapter.notifyDataSetChanged();
                    detail.commentList.stopRefresh();
                    detail.commentList.setRefreshTime(DateTimeUtils
                            .currentDateTime());
                    break;
                case 1:
                    detail.totalCount += msg.what;
                    if (detail.comments.size() > 0) {
                        // Load-more skips any comment whose id and authorId both match one already
                        // listed, so an overlapping page adds no duplicate rows; this costs one
                        // scan of the list per loaded comment.
                        for (Comment loaded : (List<Comment>) list) {
                            boolean duplicate = false;
                            for (Comment listed : (List<Comment>) detail.comments) {
                                if (loaded.id == listed.id && loaded.authorId == listed.authorId) {
                                    duplicate = true;
                                    break;
                                }
                            }
                            if (!duplicate)
                                detail.comments.add(loaded);
                        }
                    } else {
                        detail.comments.addAll(list);
                    }
                    // With a page size of 20, a batch of 7 means the last page and hides
                    // load-more, while a full batch of 20 only ends the current load.
                    if (msg.what < detail.app.pageSize) {
                        detail.commentAdapter.notifyDataSetChanged();
                        detail.commentList.hideLoadMore();
                    } else if (msg.what == detail.app.pageSize) {
                        detail.commentAdapter.notifyDataSetChanged();
                        detail.commentList.stopLoadMore();
                    }
                    break;
            }
            if (detail.newsItem != null && detail.comments.size() > detail.newsItem.commentCount) {
                detail.newsItem.commentCount = detail.comments.size();
                detail.badgeView.setText(String.valueOf(detail.comments.size()));
                detail.badgeView.show();
            }
        } else if (msg.what == -1) {
            // 有异常--显示加载出错
            detail.commentList.hideLoadMore();
        }
        // A what of 0 means an empty batch and also closes load-more; it is checked separately
        // from the branches above.
        if (msg.what == 0) {
            detail.commentList.hideLoadMore();
        }
    }
}
