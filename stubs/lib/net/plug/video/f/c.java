/*
 * Stand-in for the video plug-in's resource keeper (net.plug.video): nothing to release here.
 */
package net.plug.video.f;

import android.content.Context;

public class c {
	private static final c instance = new c();

	public static c a(Context context) {
		return instance;
	}

	/** Releases the plug-in's resources. */
	public void a() {
	}
}
