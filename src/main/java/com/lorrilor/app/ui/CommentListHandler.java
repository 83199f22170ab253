/*
 * Applies comment-list load results on the UI thread. A positive what is the number of comments in
 * obj's List<Comment>; arg1 0 means a refresh and 1 means a load-more page. A refresh replaces the
 * list and totalCount. A load-more appends only unseen comments and decides from the page size
 * whether the footer stays. A what of -1 shows a load-error toast; both -1 and 0 just end any
 * refresh or load-more in progress.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.Comment;
import com.lorrilor.ca.util.DateTimeUtils;

import java.util.List;

class CommentListHandler extends Handler {
	final DuiDispActivity activity;
	
	CommentListHandler(DuiDispActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("HandlerLeak")
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if(msg.what > 0) {
			List<Comment> list = (List<Comment>)msg.obj;
			switch(msg.arg1) {
			case 0:
				activity.totalCount = msg.what;				
				// The list is emptied and refilled in place rather than reassigned, then the
				// adapter is notified.
				activity.comments.clear();
				activity.comments.addAll(list);
				activity.commentAdapter.notifyDataSetChanged();
				activity.listView.stopRefresh();					
				activity.listView.setRefreshTime(DateTimeUtils.currentDateTime());
				break;
			case 1:
				// totalCount grows by the whole page count, even when some entries are skipped
				// below as duplicates.
				activity.totalCount += msg.what;				
				if(activity.comments.size() > 0){
					for(Comment newComment : list){
						boolean exists = false;
						for(Comment oldComment : activity.comments){
							// A duplicate needs both the same id and the same authorId; each new
							// item is checked against the whole current list.
							if(newComment.id == oldComment.id && newComment.authorId == oldComment.authorId) {
								exists = true;
								break;
							}
						}
						if(!exists) activity.comments.add(newComment);
					}
				} else {
					activity.comments.addAll(list);
				}
				//判断是否还有数据
				if(msg.what < activity.appContext.pageSize) {
					// A page shorter than appContext.pageSize was the last one and hides load-more;
					// an exactly full page keeps it. Larger counts do neither.
					activity.commentAdapter.notifyDataSetChanged();
					activity.listView.hideLoadMore();
				} else if(msg.what == activity.appContext.pageSize) {
					activity.commentAdapter.notifyDataSetChanged();
					activity.listView.stopLoadMore();
				}				
				break;
			}		
			
			// An arg1 other than 0 or 1 changes nothing above, but still refreshes the badge here.
			if(activity.currentDetail != null) {
				activity.badgeView.setText(String.valueOf(activity.comments.size()));
				activity.badgeView.show();
			}
		} else if(msg.what == -1) {
			AppHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.main_lv_load_error));
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
		} else if(msg.what == 0) {
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
		}
	}
}
