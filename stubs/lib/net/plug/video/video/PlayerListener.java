/*
 * Stand-in for the video plug-in's event listener (net.plug.video).
 */
package net.plug.video.video;

public interface PlayerListener {
	void onPlayerEvent();

	void onPlayerEvent(int value);
}
