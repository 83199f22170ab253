/*
 * Long-press handler for DuiDispActivity's comment list. It finds the pressed row's Comment,
 * records its index in editingPosition and opens AppHelper's operation dialog. When the signed-in
 * user is the author, it first builds a DeleteCommentHandler and a DeleteCommentThread that share
 * that comment. It passes the thread to the dialog without starting it, so any delete starts from
 * there.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;

class CommentItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final DuiDispActivity activity;

	CommentItemLongClickListener(DuiDispActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		Comment comment = null;
		if(view instanceof TextView) {
			comment = (Comment)view.getTag();
		} else {
			ImageView imageView = (ImageView)view.findViewById(R.id.comment_face);
			comment = (Comment)imageView.getTag();
		}		
		
		// An untagged row yields false, so the press is not consumed.
		if(comment == null) return false;
		
		//设置当前选中的position
		activity.editingPosition = activity.comments.indexOf(comment);
		
		// Other users get the dialog with a null thread, so no delete path is created for comments
		// they did not write.
		if(((AppContext)activity.getApplication()).userId == comment.authorId) {
			
			final Handler handler = new DeleteCommentHandler(this, comment);
			final Thread thread = new DeleteCommentThread(this, comment, handler);

			AppHelper.showOperationDialog(activity, activity.objectId, activity.catalog, comment, thread);
		} else {
			AppHelper.showOperationDialog(activity, activity.objectId, activity.catalog, comment, null);
		}
		
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}	
}
