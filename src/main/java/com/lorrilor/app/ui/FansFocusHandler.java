/*
 * Applies a finished follow request on the thread that created it. Only a message with what equal
 * to 1 stores the new state in the item's "focis" entry and refreshes the adapter; any other
 * result leaves the item and label unchanged.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

class FansFocusHandler extends Handler {

	final FansAdapter adapter;
	private final Map item;
	private final int focusState;

	FansFocusHandler(FansAdapter adapter, Map item, int focusState) {
		this.adapter = adapter;
		this.item = item;
		this.focusState = focusState;
	}
	
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			item.put("focis", focusState);
			adapter.setItems(adapter.items);
			adapter.notifyDataSetChanged();
		}
	}
}
