/*
 * Applies the results of a comment-list load to NewsDetail_post2 by writing straight to its
 * fields: loadingBar, refreshButton, comments, commentAdapter, commentList and itemCount. A
 * refresh replaces the list. A load-more merges the page, dropping items already present, and uses
 * the page size to decide whether more pages remain. Errors and empty pages only close the
 * load-more footer, and a final check hides that footer whenever the list is empty. The handler
 * binds to the looper of the thread that creates it, and the view calls here need that thread to
 * be the main thread.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;
import com.lorrilor.ca.util.DateTimeUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Applies comment-list results to the detail activity on the handler's thread. what is the item
 * count, with -1 and 0 taking their own branches. arg1 0 is a refresh and 1 is load-more. obj
 * holds the list.
 */
class NewsDetail2CommentListHandler extends Handler
{
    final NewsDetail_post2 detailActivity;

    NewsDetail2CommentListHandler(NewsDetail_post2 activity)
    {
        this.detailActivity = activity;
    }

    @Override
    @SuppressLint({"HandlerLeak"})
    public void handleMessage(Message message)
    {
        // Every result, whatever its value, first hides the loading bar and shows the refresh
        // button.
        this.detailActivity.loadingBar.setVisibility(View.GONE);
        this.detailActivity.refreshButton.setVisibility(View.VISIBLE);
        if (message.what > 0)
        {
            // This is a raw List whose items are later cast to Comment, so obj must hold Comment
            // objects.
            List newItems = (List)message.obj;
            switch (message.arg1)
            {
                case 0:
                    // A refresh resets the running count to this page's size.
                    this.detailActivity.itemCount = message.what;
                    if (message.what > 0)
                    {
                        // Only a refresh clears the list; load-more never removes items.
                        this.detailActivity.comments.clear();
                        this.detailActivity.comments.addAll(newItems);
                    }
                    this.detailActivity.commentAdapter.notifyDataSetChanged();
                    // stopRefresh ends the pull gesture, and setRefreshTime records when it ended.
                    this.detailActivity.commentList.stopRefresh();
                    this.detailActivity.commentList.setRefreshTime(DateTimeUtils.currentDateTime());
                    break;
                case 1:
                    // Load-more adds the whole page size even when duplicates are dropped below,
                    // so itemCount can run ahead of comments.size().
                    this.detailActivity.itemCount = this.detailActivity.itemCount + message.what;
                    if (this.detailActivity.comments.size() > 0)
                    {
                        // 只追加列表中尚未存在的评论
                        Iterator newIterator = newItems.iterator();
                        while (newIterator.hasNext())
                        {
                            Comment newComment = (Comment)newIterator.next();
                            // Each new comment is checked against the whole current list,
                            // including comments appended earlier in this loop, so repeats within
                            // one page are dropped too. The cost grows with the old size times the
                            // page size.
                            Iterator oldIterator = this.detailActivity.comments.iterator();
                            boolean exists = false;
                            while (oldIterator.hasNext())
                            {
                                Comment oldComment = (Comment)oldIterator.next();
                                // A comment counts as already present only when both id and
                                // authorId match.
                                if (newComment.id == oldComment.id && newComment.authorId == oldComment.authorId)
                                {
                                    exists = true;
                                    break;
                                }
                            }
                            // New comments go after all existing ones.
                            if (!exists)
                                this.detailActivity.comments.add(newComment);
                        }
                    }
                    else if (message.what > 0)
                    {
                        this.detailActivity.comments.addAll(newItems);
                    }
                    // A page shorter than pageSize ends paging, and exactly pageSize keeps
                    // load-more. With pageSize 20, 13 items hides it and 20 shows it.
                    if (message.what < this.detailActivity.appContext.pageSize)
                    {
                        this.detailActivity.commentAdapter.notifyDataSetChanged();
                        this.detailActivity.commentList.hideLoadMore();
                        break;
                    }
                    // A count above pageSize matches neither test, so the footer and the adapter
                    // are left as they were unless the empty check below applies.
                    if (message.what == this.detailActivity.appContext.pageSize)
                    {
                        this.detailActivity.commentAdapter.notifyDataSetChanged();
                        this.detailActivity.commentList.stopLoadMore();
                    }
                    break;
                default:
                    break;
            }
        }
        else if (message.what == -1)
        {
            // -1 reports a load error: a string resource, given by its numeric id, is shown as a
            // toast.
            AppHelper.showToast(this.detailActivity.getApplicationContext(), this.detailActivity.getString(2131427384));
            this.detailActivity.commentList.hideLoadMore();
        }
        else if (message.what == 0)
        {
            // 0 means nothing came back; the list itself is left untouched.
            this.detailActivity.commentList.hideLoadMore();
        }
        // An empty list always hides load-more, whatever the message was.
        if (this.detailActivity.comments.size() == 0)
        {
            this.detailActivity.commentAdapter.notifyDataSetChanged();
            this.detailActivity.commentList.hideLoadMore();
        }
    }
}
