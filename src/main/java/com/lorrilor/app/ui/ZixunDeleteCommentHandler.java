/*
 * Applies the outcome of a comment delete to NewsDetail_zixun, reached through the given
 * CommentLongClickListener. On an OK reply it lowers itemCount and the comment count, updates the
 * badge, drops the held comment from commentItems and refreshes the adapter. Otherwise it shows a
 * failure string. The held comment must be the same one whose id was sent for deletion.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;

class ZixunDeleteCommentHandler extends Handler
{
	final CommentLongClickListener listener;
  private final Comment comment;

  ZixunDeleteCommentHandler(CommentLongClickListener owner, Comment target)
  {
	listener = owner;
	comment = target;
  }

  @Override
  public void handleMessage(Message message)
  {
    // Only an "OK" body removes the comment and shows the success toast.
    if (message.what == 1 && "OK".equals(message.obj))
    {
      NewsDetail_zixun detailActivity = listener.zixunActivity;
      // Both counts drop by one, so a count of 5 becomes 4.
      detailActivity.itemCount = (detailActivity.itemCount - 1);
      // The badge shows the comment count, one less now.
      detailActivity.newsInfo.commentCount = (detailActivity.newsInfo.commentCount - 1);
      listener.zixunActivity.commentBadge.setText(String.valueOf(detailActivity.newsInfo.commentCount));
      listener.zixunActivity.commentBadge.show();
      // Removal goes by the list's equals, so the comment must still match one in the list.
      listener.zixunActivity.commentItems.remove(comment);
      listener.zixunActivity.commentAdapter.notifyDataSetChanged();
      AppHelper.showToast(listener.zixunActivity.getApplicationContext(), listener.zixunActivity.getString(2131427651));
    }
    else
    {
      // Any other reply, such as "ERROR", or a failed call gets this message.
      AppHelper.showToast(listener.zixunActivity.getApplicationContext(), listener.zixunActivity.getString(2131427652));
    }
  }
}
