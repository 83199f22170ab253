package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;

/**
 * Handles PostDeleteThread's result. Here itemCount holds the comment total, which
 * PostLoadHandler sets from batch counts.
 */
class PostDeleteHandler extends Handler {

    private final Comment comment;
    final PostCommentLongClickListener parent;

    PostDeleteHandler(PostCommentLongClickListener parent, Comment comment) {
        this.parent = parent;
        this.comment = comment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only an exact "OK" reply lowers that total, updates the badge, removes the captured
        // Comment from the list and shows the success toast.
        if (msg.what == 1 && "OK".equals(msg.obj)) {
            String result = (String) msg.obj;
            if (result.equals("OK")) {
                parent.activity.itemCount -= 1;
                // The badge shows the comment count, one less now.
                parent.activity.newsInfo.answerCount -= 1;
                parent.activity.badge.setText(String.valueOf(parent.activity.newsInfo.answerCount));
                parent.activity.badge.show();

                parent.activity.comments.remove(comment);
                parent.activity.commentAdapter.notifyDataSetChanged();
            }

            AppHelper.showToast(parent.activity.getApplicationContext(), parent.activity.getString(R.string.tip_delete_comment_success));
        } else {
            AppHelper.showToast(parent.activity.getApplicationContext(), parent.activity.getString(R.string.tip_delete_comment_faile));
        }
    }
}
