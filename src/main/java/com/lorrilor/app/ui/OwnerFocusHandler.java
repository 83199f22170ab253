/*
 * Runs on the thread that created it and finishes a follow request. Only a message with what equal
 * to 1 writes the new state into the item's "focis" entry and refreshes the adapter, while results
 * of 0 or -1 change nothing.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

class OwnerFocusHandler extends Handler {

	final OwnerFansAdapter adapter;
	private final Map item;
	private final int focusState;

	OwnerFocusHandler(OwnerFansAdapter adapter, Map item, int focusState) {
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
