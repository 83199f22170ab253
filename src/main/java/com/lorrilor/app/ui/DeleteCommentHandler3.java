package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;

class DeleteCommentHandler3 extends Handler
{
	final CommentLongClickListener listener;
  private final Comment comment;

  DeleteCommentHandler3(CommentLongClickListener owner, Comment target)
  {
	listener = owner;
	comment = target;
  }

  @Override
  public void handleMessage(Message message)
  {
    if (message.what == 1)
    {
      // Only an "OK" body removes the comment. Any other reply leaves the list alone but still
      // shows the toast below.
      if (((String)message.obj).equals("OK"))
      {
        NewsDetail_zixun detailActivity = listener.zixunActivity;
        detailActivity.pageIndex = (detailActivity.pageIndex - 1);
        listener.zixunActivity.commentBadge.setText(new StringBuilder(String.valueOf(listener.zixunActivity.pageIndex)).toString());
        listener.zixunActivity.commentBadge.show();
        // Removal goes by the list's equals, so the comment must still match one in the list.
        listener.zixunActivity.commentItems.remove(comment);
        listener.zixunActivity.commentAdapter.notifyDataSetChanged();
      }
      AppHelper.showToast(listener.zixunActivity.getApplicationContext(), listener.zixunActivity.getString(2131427651));
    }
    else
    {
      // Any what other than 1, such as a failed call, gets this message.
      AppHelper.showToast(listener.zixunActivity.getApplicationContext(), new StringBuilder(String.valueOf(listener.zixunActivity.getString(2131427652))).toString());
    }
  }
}
