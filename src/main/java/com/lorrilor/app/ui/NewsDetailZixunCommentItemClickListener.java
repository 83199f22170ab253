/*
 * Starts CommentPost as a reply to a comment clicked in NewsDetail_zixun's list. It follows the
 * same steps as the NewsDetail_down listener but reads the activity's categoryId, and the activity
 * receives the result.
 */
package com.lorrilor.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilor.ca.util.Comment;

class NewsDetailZixunCommentItemClickListener
  implements AdapterView.OnItemClickListener
{
  final NewsDetail_zixun zixunActivity;

  NewsDetailZixunCommentItemClickListener(NewsDetail_zixun activity)
  {
	zixunActivity = activity;
  }

  //评论点击时跳转到CommentPost的响应方法
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long rowid)
  {
    Comment comment;
    // The comment sits either on a text row's tag or on an image child's tag. A missing tag makes
    // the click do nothing.
    if ((view instanceof TextView))
      comment = (Comment)view.getTag();
    else
      comment = (Comment)((ImageView)view.findViewById(2131165219)).getTag();
    if (comment != null)
    {
      // The activity is both the Intent's context and the one that starts it, so the result
      // returns to that activity.
      Intent intent = new Intent(this.zixunActivity, CommentPost.class);
      // The reply targets comment.idTo, and the clicked comment is sent as reply_id.
      intent.putExtra("id", comment.idTo);
      // catalog takes categoryId, the same value that picks the request code below.
      intent.putExtra("catalog", this.zixunActivity.categoryId);
      intent.putExtra("reply_id", comment.id);
      // author_id, author and content are copied from the clicked comment as they stand.
      intent.putExtra("author_id", comment.authorId);
      intent.putExtra("author", comment.author);
      intent.putExtra("content", comment.content);
      // As in AppHelper.startCommentPost: request code 2 for category 2 and 1 for any other, so
      // the reply is inserted on top rather than written over the row at editPosition.
      if (this.zixunActivity.categoryId == 2)
        this.zixunActivity.startActivityForResult(intent, 2);
      else
        this.zixunActivity.startActivityForResult(intent, 1);
    }
  }
}
