/*
 * Stand-in for the video plug-in's player callback (net.plug.video).
 */
package net.plug.video.video;

public interface VideoPlayerCallback {
	void onStop();

	void onStart();

	void onPause();

	void onOrientationChanged(boolean portrait);
}
