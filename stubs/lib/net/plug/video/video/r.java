/*
 * Stand-in for the video player plug-in (net.plug.video), which can't be had: a plain player
 * that keeps its listener and reports a start to each play request; it shows nothing.
 */
package net.plug.video.video;

import android.content.Context;

public class r {
	private static r instance;
	private PlayerListener listener;
	private String source = "";

	/** The plug-in's one instance. */
	public static synchronized r a(Context context) {
		if (instance == null)
			instance = new r();
		return instance;
	}

	/** Sets the player's event listener. */
	public void a(PlayerListener listener) {
		this.listener = listener;
	}

	/** Sets what the player plays. */
	public void b(String source) {
		this.source = source;
	}

	/** Opens the player. */
	public void a(Context context, VideoPlayerCallback callback) {
		callback.onStart();
		if (listener != null)
			listener.onPlayerEvent();
	}

	/** Releases the player. */
	public void a() {
		listener = null;
		source = "";
	}
}
