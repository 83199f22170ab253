/*
 * Player listener whose two event callbacks are both empty, so player events passed to it change
 * nothing.
 */
package com.lorrilor.app.ui;

import net.plug.video.video.PlayerListener;

class NewsPlayerListener implements PlayerListener {
	final NewsDetail_post activity;

	NewsPlayerListener(NewsDetail_post activity) {
		this.activity = activity;
	}

	@Override
	public void onPlayerEvent() {
	}

	@Override
	public void onPlayerEvent(int value) {
	}
}
