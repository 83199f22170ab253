/*
 * Applies comment-list load results for DuiDispActivity00 on the UI thread. A positive what is the
 * count of comments in obj, and arg1 picks refresh (0) or load-more (1). A refresh resets
 * commentTotal and the list; a load-more adds only unseen comments and updates the footer. A what
 * of -1 shows a load-error toast; both -1 and 0 stop refresh and load-more.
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

class Disp00CommentListHandler extends Handler {
	final DuiDispActivity00 activity;
	
	Disp00CommentListHandler(DuiDispActivity00 activity) {
		this.activity = activity;
	}

	@SuppressLint("HandlerLeak")
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// Example: what 10 with arg1 1 and pageSize 10 keeps the load-more footer; what 7 hides
		// it.
		if(msg.what > 0) {
			List<Comment> list = (List<Comment>)msg.obj;
			
			switch(msg.arg1) {
			case 0:
				activity.commentTotal = msg.what;				
				// Clearing and refilling keeps the same list object behind commentAdapter.
				activity.comments.clear();
				activity.comments.addAll(list);
				activity.commentAdapter.notifyDataSetChanged();
				activity.commentList.stopRefresh();					
				activity.commentList.setRefreshTime(DateTimeUtils.currentDateTime());
				break;
			case 1:
				// commentTotal counts every received item, including duplicates the loop below
				// skips.
				activity.commentTotal += msg.what;				
				if(activity.comments.size() > 0){
					for(Comment comment1 : list){
						boolean duplicate = false;
						for(Comment comment2 : activity.comments){
							// Matching needs both id and authorId to be equal; a shared id from a
							// different author is kept.
							if(comment1.id == comment2.id && comment1.authorId == comment2.authorId) {
								duplicate = true;
								break;
							}
						}
						if(!duplicate) activity.comments.add(comment1);
					}
				} else {
					activity.comments.addAll(list);
				}
				if(msg.what < activity.appContext.pageSize) {
					// A page shorter than appContext.pageSize was the last one and hides load-more;
					// an exactly full page keeps it. Larger counts do neither.
					activity.commentAdapter.notifyDataSetChanged();
					activity.commentList.hideLoadMore();
				} else if(msg.what == activity.appContext.pageSize) {
					activity.commentAdapter.notifyDataSetChanged();
					activity.commentList.stopLoadMore();
				}				
				break;
			}		
			
			// The badge shows the list size, not commentTotal, and only while currentCouplet is
			// set.
			if(activity.currentCouplet != null) {
				activity.badgeView.setText(String.valueOf(activity.comments.size()));
				activity.badgeView.show();
			}
		} else if(msg.what == -1) {
			// A failed load shows a toast and resets both list states, so the spinner does not
			// hang.
			AppHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.main_lv_load_error));
			activity.commentList.stopRefresh();
			activity.commentList.stopLoadMore();
		} else if(msg.what == 0) {
			// An empty result ends loading silently.
			activity.commentList.stopRefresh();
			activity.commentList.stopLoadMore();
		}
		
		activity.comments.size();
	}
}
