/*
 * Long-press handler for post comments. It finds the Comment through the row's tags, stores its
 * index in editPosition and shows the operation dialog. Unlike the news listener, it reads the
 * current user id from the AppContext application object. When that id equals the comment's
 * authorId, a PostDeleteThread paired with a PostDeleteHandler goes to the dialog; otherwise the
 * dialog gets null.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;

/**
 * Long-press on a post comment opens the operation dialog with the post's id and category.
 */
class PostCommentLongClickListener implements
        AdapterView.OnItemLongClickListener {
    final NewsDetail_post activity;

    PostCommentLongClickListener(NewsDetail_post activity) {
        this.activity = activity;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view,
                                   int position, long id) {
        Comment comment = null;
        if (view instanceof TextView) {
            comment = (Comment) view.getTag();
        } else {
            ImageView faceView = (ImageView) view.findViewById(R.id.comment_face);
            comment = (Comment) faceView.getTag();
        }
        // A row without a tagged Comment returns false, leaving the long press unconsumed.
        if (comment == null)
            return false;

        AppContext app = (AppContext) activity.getApplication();
        // 选择的记录
        activity.editPosition = activity.comments.indexOf(comment);
        if (app.userId == comment.authorId) {
            // 删除
            PostDeleteHandler deleteHandler = new PostDeleteHandler(this, comment);
            // The thread is only built here, not started.
            PostDeleteThread thread = new PostDeleteThread(this, comment, deleteHandler);

            AppHelper.showOperationDialog(activity, activity.newsId, activity.category,
                    comment, thread);
        } else {
            AppHelper.showOperationDialog(activity, activity.newsId, activity.category, comment, null);
        }

        return true;
    }
}
