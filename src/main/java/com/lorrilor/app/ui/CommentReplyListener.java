/*
 * Handles a click on a comment's reply area by reading a map from the view's tag and opening the
 * news detail for its "c_cat" and "c_idto" values; both entries must be present and non-null.
 */
package com.lorrilor.app.ui;

import android.view.View;

import com.lorrilor.ca.util.AppHelper;

import java.util.Map;

class CommentReplyListener implements View.OnClickListener {

	final UserCommentAdapter adapter;
	
	CommentReplyListener(UserCommentAdapter adapter) {
		this.adapter = adapter;
	}
	
	@SuppressWarnings("unchecked")
	public void onClick(View v) {
		Map map = (Map)v.getTag();
		AppHelper.openNewsDetail(adapter.context, map.get("c_cat").toString(), map.get("c_idto").toString());

	}
}
