/*
 * Saving path for a comment from DuiDispActivity00. It inserts a row built from commentText,
 * userId, catalog and objectId. The handler then gets either a comment-shaped map or an error
 * string.
 */
package com.lorrilor.app.ui;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.DateTimeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Worker thread that stores activity.commentText as a new row in the local "comments" table and
 * builds a Message describing the result, which it sends to the given handler.
 */
class PostCommentThread extends Thread {
	final DuiDispActivity00 activity;	
	private final Handler handler;
	
	PostCommentThread(DuiDispActivity00 activity, Handler handler) {
		this.activity = activity;		
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = new Message();
		
		// open and close bracket the single insert, and the handler is messaged only after the
		// close.
		activity.database.open();
		ContentValues values = new ContentValues();
		values.put("c_face", "");
		values.put("c_content", activity.commentText);
		values.put("c_author", "");
		values.put("c_authorid", activity.userId);
		values.put("c_pubdate", DateTimeUtils.currentDateTime());
		values.put("c_appclient", 1);
		values.put("c_cat", activity.catalog);
		values.put("c_idto", activity.objectId);
		values.put("c_idre", 0);
		values.put("c_refers", "");
		// A positive returned id counts as success; zero or negative takes the failure branch.
		long id = activity.database.insert("comments", values);
		activity.database.close();
		
		if(id > 0) {
			msg.what = 1;
			
			Map<String, Object> item = new HashMap<String, Object>();
			// The long id passes through its string form to an Integer; a value beyond Integer
			// range would throw NumberFormatException.
			item.put("id", Integer.valueOf(String.valueOf(id)));
			item.put("face", "");
			// PostResultHandler turns a what-1 map into a Comment with Comment.fromMap, so these
			// keys must stay as fromMap expects.
			item.put("c_content", activity.commentText);
			item.put("author", "");			
			item.put("c_authorid", activity.userId);
			// The date is taken again here and can differ slightly from the stored c_pubdate.
			item.put("c_pubdate", DateTimeUtils.currentDateTime());
			item.put("c_appclient", 1);
			item.put("c_cat", activity.catalog);
			item.put("c_idto", activity.objectId);
			item.put("c_idre", 0);
			item.put("c_refers", "");
			// A new comment starts with zero votes.
			item.put("z_ups", 0);
			item.put("z_downs", 0);
			
			msg.obj = item;
		} else {
			// On failure, obj is a String, not a map.
			msg.what = -1;
			msg.obj = activity.getString(R.string.message_execute_fail);
		}
		handler.sendMessage(msg);
	}
}
