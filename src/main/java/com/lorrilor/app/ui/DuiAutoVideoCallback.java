package com.lorrilor.app.ui;

import net.plug.video.video.VideoPlayerCallback;

/**
 * All VideoPlayerCallback callbacks are no-ops, and owner is kept but not read.
 */
class DuiAutoVideoCallback implements VideoPlayerCallback {
	final DuiAuto owner;
	DuiAutoVideoCallback(DuiAuto duiAuto) {
		super();
		this.owner = duiAuto;
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onOrientationChanged(boolean portrait) {
	}
}
