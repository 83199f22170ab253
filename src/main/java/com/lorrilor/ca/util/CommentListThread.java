/*
 * Fetches one page of comments for an object from the "getListComments" web service on a
 * background thread and reports through a Handler. The JSON reply is parsed into Comment objects.
 * The message's what carries the count, 0 for a NULL or ERROR reply, or -1 with the exception.
 * arg1 echoes upDown so the receiver knows which direction was loaded.
 */
package com.lorrilor.ca.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.comm.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CommentListThread extends Thread {
	private final Context context;
	private final int category;
	private final int objectId;
	private final int pageNo;
	private final AppContext appContext;
	private final int upDown;
	private final Handler handler;

	CommentListThread(int category, int objectId, int pageNo,
			AppContext appContext, int upDown, Context context, Handler handler) {
		this.category = category;
		this.objectId = objectId;
		this.pageNo = pageNo;
		this.appContext = appContext;
		this.upDown = upDown;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message m = new Message();
		List<Comment> returnList = new ArrayList<Comment>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("cat", String.valueOf(category));
		params.put("id", String.valueOf(objectId));
		params.put("pno", String.valueOf(pageNo));
		params.put("psize", String.valueOf(appContext.pageSize));
		params.put("updown", String.valueOf(upDown));
		try {
			String jsonData = NetUtils.callWebService(context,
					"getListComments", params);
			if (jsonData.equals("NULL") || jsonData.equals("ERROR")) {
				m.what = 0;
				m.obj = null;
			} else {
				List<Map<String, Object>> jsonList = (List<Map<String, Object>>) AppHelper
						.parseJsonList(jsonData);
				List<Comment> dataList = new ArrayList<Comment>();
				for (Map<String, Object> map : jsonList) {
					Comment comment = Comment.fromMap(map);
					dataList.add(comment);
				}
				// An empty but valid list also yields what 0, like the NULL/ERROR case, but obj
				// then holds an empty list instead of null.
				m.what = dataList.size();
				m.obj = dataList;
			}
		} catch (Exception e) {
			e.printStackTrace();
			m.what = -1;
			m.obj = e;
		}
		// Set after the try so arg1 is present on success and failure alike.
		m.arg1 = upDown;
		handler.sendMessage(m);
	}
}
