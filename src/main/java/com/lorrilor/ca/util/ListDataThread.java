/*
 * Loads one page of list rows for a category from "getListData" on a background thread and reports
 * via a Handler. Parsed rows return as a list of maps, with what set to the row count, or what -1
 * with the exception. arg1 echoes upDown and arg2 the category, so the receiver can tell which
 * list and direction a reply belongs to.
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

class ListDataThread extends Thread {
	private final Context context;
	private final int category;
	private final int pageNo;
	private final AppContext appContext;
	private final int upDown;
	private final int userId;
	private final Handler handler;

	ListDataThread(int category, int pageNo, AppContext appContext, int upDown,
			int userId, Context context, Handler handler) {
		this.category = category;
		this.pageNo = pageNo;
		this.appContext = appContext;
		this.upDown = upDown;
		this.userId = userId;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message m = new Message();
		List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("cat", String.valueOf(category));
		params.put("pno", String.valueOf(pageNo));
		params.put("psize", String.valueOf(appContext.pageSize));
		params.put("updown", String.valueOf(upDown));
		params.put("uid", String.valueOf(userId));
		params.put("myid", String.valueOf(appContext.userId));
		try {
			String jsonData = NetUtils.callWebService(context, "getListData",
					params);
			// Only ERROR keeps the empty list and gives what 0. A NULL reply, unlike in
			// CommentListThread, is passed to the parser.
			if (!jsonData.equals("ERROR")) {
				listData = AppHelper.parseJsonList(jsonData);
			}
			m.what = listData.size();
			m.obj = listData;
		} catch (Exception e) {
			e.printStackTrace();
			m.what = -1;
			m.obj = e;
		}
		m.arg1 = upDown;
		m.arg2 = category;
		handler.sendMessage(m);
	}
}
