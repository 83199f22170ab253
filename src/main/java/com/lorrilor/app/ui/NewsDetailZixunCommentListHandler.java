/*
 * Applies comment-list results to NewsDetail_zixun's commentItems, commentAdapter, commentList,
 * itemCount and comment badge. A positive count either replaces the list on refresh or merges new
 * comments on load-more; the adapter is then notified and the badge may rise. A -1 shows an error
 * toast chosen by arg1 and ends the matching gesture, and 0 simply ends it. Unlike the post2
 * handler, there is no loading bar here, and the refresh path clears the list without further
 * checks.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;
import com.lorrilor.ca.util.DateTimeUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Applies comment pages to the zixun activity. what is the item count, with -1 and 0 in their own
 * branches. arg1 0 is a refresh and 1 is load-more.
 */
class NewsDetailZixunCommentListHandler extends Handler
{
  final NewsDetail_zixun zixunActivity;

  NewsDetailZixunCommentListHandler(NewsDetail_zixun activity)
  {
	zixunActivity = activity;
  }

  @Override
  @SuppressLint({"HandlerLeak"})
  public void handleMessage(Message message)
  {
    if (message.what > 0)
    {
      // obj must be a List of Comment for the casts below.
      List newItems = (List)message.obj;
      switch (message.arg1)
      {
      case 0:
          // A refresh replaces the list and resets itemCount to this page's count.
          this.zixunActivity.itemCount = message.what;
          // Clearing before addAll means a refresh shows only this page.
          this.zixunActivity.commentItems.clear();
          this.zixunActivity.commentItems.addAll(newItems);
          this.zixunActivity.commentList.stopRefresh();
          this.zixunActivity.commentList.setRefreshTime(DateTimeUtils.currentDateTime());
          break;
      case 1:
          // Load-more adds the full page size even when duplicates are dropped below.
          this.zixunActivity.itemCount += message.what;
          if (this.zixunActivity.commentItems.size() > 0)
          {
            // 只追加列表中尚未存在的评论
            Iterator newIterator = newItems.iterator();
            while (newIterator.hasNext())
            {
              Comment newComment = (Comment)newIterator.next();
              // The scan includes comments appended during this loop, so repeats within the page
              // are skipped too.
              Iterator oldIterator = this.zixunActivity.commentItems.iterator();
              boolean exists = false;
              while (oldIterator.hasNext())
              {
                Comment oldComment = (Comment)oldIterator.next();
                // Same as elsewhere: both id and authorId must match.
                if (newComment.id == oldComment.id && newComment.authorId == oldComment.authorId)
                {
                  exists = true;
                  break;
                }
              }
              if (!exists)
                this.zixunActivity.commentItems.add(newComment);
            }
          }
          else
          {
            // With an empty list there is nothing to compare against, so the page is added as it
            // is, repeats included.
            this.zixunActivity.commentItems.addAll(newItems);
          }
          // A short page hides load-more and a full one shows it. With pageSize 20, 7 items hides
          // it and 20 shows it.
          if (message.what < this.zixunActivity.appContext.pageSize)
          {
            this.zixunActivity.commentList.hideLoadMore();
            break;
          }
          // A count above pageSize reaches neither branch, so the footer keeps whatever state it
          // had.
          if (message.what == this.zixunActivity.appContext.pageSize)
          {
            this.zixunActivity.commentList.stopLoadMore();
          }
          break;
      default:
          break;
      }
      // Notified once for every positive result, after either branch has changed the list.
      this.zixunActivity.commentAdapter.notifyDataSetChanged();
      // The badge only grows here. With 12 comments loaded over a stored count of 10, the count
      // becomes 12.
      if ((this.zixunActivity.newsInfo != null) && (this.zixunActivity.commentItems.size() > this.zixunActivity.newsInfo.commentCount))
      {
        this.zixunActivity.newsInfo.commentCount = this.zixunActivity.commentItems.size();
        this.zixunActivity.commentBadge.setText(String.valueOf(this.zixunActivity.commentItems.size()));
        this.zixunActivity.commentBadge.show();
      }
    }
    else if (message.what == -1)
    {
      // arg1 says which gesture failed: a refresh ends the pull, and load-more hides the footer.
      if (message.arg1 == 0)
      {
    	  // Refresh and load-more failures show different string resources, given by their numeric
    	  // ids.
    	  AppHelper.showToast(this.zixunActivity.getApplicationContext(), this.zixunActivity.getString(2131427386));
    	   this.zixunActivity.commentList.stopRefresh();
      }
      else
      {
    	  AppHelper.showToast(this.zixunActivity.getApplicationContext(), this.zixunActivity.getString(2131427384));
    	  this.zixunActivity.commentList.hideLoadMore();
      }
    }
    // An empty page ends whichever gesture was running. Positive values and -1 never reach this
    // branch.
    if (message.what == 0)
    {
      // arg1 0 stops the pull to refresh and any other value hides the footer, as in the -1
      // branch.
      if (message.arg1 == 0)
    	  this.zixunActivity.commentList.stopRefresh();
      else
    	  this.zixunActivity.commentList.hideLoadMore();
    }
  }
}
