package com.lorrilor.app.ui;

import net.plug.video.video.q;

/**
 * All q callbacks are no-ops, and owner is kept but not read.
 */
class DuiAutoVideoCallback implements q {
	final DuiAuto owner;
	DuiAutoVideoCallback(DuiAuto duiAuto) {
		super();
		this.owner = duiAuto;
	}

	@Override
	public void b() {
	}

	@Override
	public void c() {
	}

	@Override
	public void a() {
	}

	@Override
	public void a(boolean loop) {
	}
}
