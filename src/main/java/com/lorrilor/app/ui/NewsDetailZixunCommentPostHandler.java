/*
 * Turns the result of posting a comment into screen changes on NewsDetail_zixun, on the looper the
 * handler is bound to. A what of 1 carries a map that Comment.fromMap turns into a comment. On
 * success it resets the input area, puts the comment at the top of commentItems, refreshes the
 * adapter and raises the count badge. Any other what shows obj as a toast. The handler reads and
 * writes the activity's fields directly, so those views and lists must exist before a message
 * arrives.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;

import java.util.Map;

/**
 * Handles the reply to a posted comment. anchorView only supplies the context for toasts.
 */
class NewsDetailZixunCommentPostHandler extends Handler
{
    final NewsDetail_zixun zixunActivity;

    private final View anchorView;

    NewsDetailZixunCommentPostHandler(NewsDetail_zixun activity, View view)
    {
        this.zixunActivity = activity;
        this.anchorView = view;
    }

    @Override
    public void handleMessage(Message message)
    {
        // The send dialog closes first, whatever the outcome.
        if (this.zixunActivity.sendDialog != null)
            this.zixunActivity.sendDialog.dismiss();
        if (message.what != 1)
        {
            // On failure obj is shown as text, so it must not be null.
            AppHelper.showToast(this.anchorView.getContext(), message.obj.toString());
        }
        else
        {
            Comment newComment;
            try
            {
                // A map that cannot be parsed is treated like a null comment and gets the same
                // toast.
                newComment = Comment.fromMap((Map)message.obj);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                newComment = null;
            }
            if (newComment != null)
            {
                // Resets the input area after a post: the switcher goes back to its first child,
                // and the field loses focus, is emptied and hidden, before the header state
                // changes.
                this.zixunActivity.commentSwitcher.setDisplayedChild(0);
                this.zixunActivity.commentInput.clearFocus();
                this.zixunActivity.commentInput.setText("");
                this.zixunActivity.commentInput.setVisibility(View.GONE);
                this.zixunActivity.showHeaderState(1);
                // The new comment goes to the top and the list scrolls there, so the poster sees
                // it.
                this.zixunActivity.commentItems.add(0, newComment);
                this.zixunActivity.commentAdapter.notifyDataSetChanged();
                this.zixunActivity.commentList.setSelection(0);
                // Counted locally rather than reloaded: a count of 4 becomes 5 on the badge.
                int count = 1 + this.zixunActivity.newsInfo.commentCount;
                this.zixunActivity.newsInfo.commentCount = count;
                this.zixunActivity.commentBadge.setText(String.valueOf(count));
                this.zixunActivity.commentBadge.show();
            }
            else
            {
                // A null or unparsable comment only shows a fixed string resource; the list, badge
                // and input are left as they were.
                AppHelper.showToast(this.anchorView.getContext(), this.zixunActivity.getString(2131427650));
            }
        }
    }
}
