/*
 * Handles a long press on a comment row in NewsDetail_zixun: it reads the Comment from the pressed
 * view's tag, stores that comment's index in commentItems as editPosition, and opens the operation
 * dialog. When the signed-in user wrote the comment, the dialog also gets a delete thread, paired
 * with a handler built for the same comment that receives its result.
 */
package com.lorrilor.app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;

class CommentLongClickListener
  implements AdapterView.OnItemLongClickListener
{
	final NewsDetail_zixun zixunActivity;

  CommentLongClickListener(NewsDetail_zixun activity)
  {
	zixunActivity = activity;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long rowid)
  {
    Comment comment;
    // A plain TextView carries the Comment as its own tag, while other row layouts keep it on a
    // child ImageView looked up by id.
    if ((view instanceof TextView))
      comment = (Comment)view.getTag();
    else
      comment = (Comment)((ImageView)view.findViewById(2131165219)).getTag();
    if (comment == null)
      return false;
    this.zixunActivity.editPosition = this.zixunActivity.commentItems.indexOf(comment);
    // 只有评论作者本人才可删除
    if (this.zixunActivity.appContext.userId == comment.authorId)
    {
      ZixunDeleteCommentHandler deleteHandler = new ZixunDeleteCommentHandler(this, comment);
      ZixunDeleteCommentThread deleteThread = new ZixunDeleteCommentThread(this, comment, deleteHandler);
      AppHelper.showOperationDialog(this.zixunActivity, this.zixunActivity.newsId, this.zixunActivity.categoryId, comment, deleteThread);
    }
    else
    {
      AppHelper.showOperationDialog(this.zixunActivity, this.zixunActivity.newsId, this.zixunActivity.categoryId, comment, null);
    }
    return true;
  }
}
