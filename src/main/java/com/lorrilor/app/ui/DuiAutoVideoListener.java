package com.lorrilor.app.ui;

import net.plug.video.video.PlayerListener;

/**
 * Every callback of PlayerListener is empty, so no event reaches owner.
 */
class DuiAutoVideoListener implements PlayerListener {
	final DuiAuto owner;
	DuiAutoVideoListener(DuiAuto duiAuto) {
		super();
		this.owner = duiAuto;
	}
	@Override
	public void onPlayerEvent() {			
	}
	@Override
	public void onPlayerEvent(int size) {			
	}
}
