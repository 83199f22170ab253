/*
 * Handles a long press on a news comment row. It recovers the Comment from the tags CommentAdapter
 * sets, stores its list index in editPosition and opens the operation dialog. A delete thread and
 * its handler are built and handed to the dialog only when the user id equals the comment's
 * authorId.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;

class NewsDetailDownLongClickListener implements
        AdapterView.OnItemLongClickListener {
    final NewsDetail_down detail;

    NewsDetailDownLongClickListener(NewsDetail_down detail) {
        this.detail = detail;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view,
                                   int position, long id) {
        Comment comment = null;
        // A TextView press carries the Comment itself; for any other row view the listener
        // searches for its face image, whose tag holds it.
        if (view instanceof TextView) {
            comment = (Comment) view.getTag();
        } else {
            ImageView faceView = (ImageView) view.findViewById(R.id.comment_face);
            comment = (Comment) faceView.getTag();
        }
        // Returning false leaves the press unconsumed.
        if (comment == null)
            return false;

        // 选择的记录
        detail.editPosition = detail.comments.indexOf(comment);
        if (detail.userId == comment.authorId) {
            // 删除
            DownDeleteHandler deleteHandler =  new DownDeleteHandler(this, comment);
            DownDeleteThread thread = new DownDeleteThread(this, comment, deleteHandler);

            AppHelper.showOperationDialog(detail, detail.newsId, detail.category,
                    comment, thread);
        } else {
            AppHelper.showOperationDialog(detail, detail.newsId, detail.category, comment, null);
        }

        return true;
    }
}
