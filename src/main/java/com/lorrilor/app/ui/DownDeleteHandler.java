/*
 * Receives DownDeleteThread's single message on the thread this handler was created on and applies
 * a comment deletion to the news detail screen. A what of 1 carries the service reply string, and
 * -1 carries the exception. NewsDetailDownLongClickListener captures the Comment to delete when it
 * builds the handler.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;

class DownDeleteHandler extends Handler {
    private final Comment comment;
    final NewsDetailDownLongClickListener parent;

    DownDeleteHandler(NewsDetailDownLongClickListener parent, Comment comment) {
        this.parent = parent;
        this.comment = comment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only an exact "OK" reply decrements totalCount, refreshes the badge, drops the comment
        // from the list and shows the success toast.
        if (msg.what == 1 && "OK".equals(msg.obj)) {
            String result = (String) msg.obj;
            if (result.equals("OK")) {
                parent.detail.totalCount -= 1;
                // The badge shows the comment count, one less now.
                parent.detail.newsItem.commentCount -= 1;
                parent.detail.badgeView
                        .setText(String.valueOf(parent.detail.newsItem.commentCount));
                parent.detail.badgeView.show();

                // Removal goes by the captured Comment object, not by a row index, and the adapter
                // must be notified afterwards or the list view keeps showing the row.
                parent.detail.comments.remove(comment);
                parent.detail.commentAdapter.notifyDataSetChanged();
            }

            AppHelper
                    .showToast(
                            parent.detail.getApplicationContext(),
                            parent.detail
                                    .getString(R.string.tip_delete_comment_success));
        } else {
            // A what of -1, or any reply other than "OK", shows the failure toast and leaves the
            // counts and the list unchanged.
            AppHelper
                    .showToast(
                            parent.detail.getApplicationContext(),
                            parent.detail
                                    .getString(R.string.tip_delete_comment_faile));
        }
    }
}
