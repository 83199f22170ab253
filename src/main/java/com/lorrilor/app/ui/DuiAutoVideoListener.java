package com.lorrilor.app.ui;

import net.plug.video.video.s;

/**
 * Every callback of s is empty, so no event reaches owner.
 */
class DuiAutoVideoListener implements s {
	final DuiAuto owner;
	DuiAutoVideoListener(DuiAuto duiAuto) {
		super();
		this.owner = duiAuto;
	}
	@Override
	public void a() {			
	}
	@Override
	public void a(int size) {			
	}
}
