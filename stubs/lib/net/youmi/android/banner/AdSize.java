/*
 * Stand-in for the Youmi ad SDK (net.youmi.android), which can't be had: plain, shows no ads.
 */
package net.youmi.android.banner;

/** A banner size, in dp. */
public class AdSize {
	public static final AdSize FIT_SCREEN = new AdSize(-1, 50);
	public static final AdSize SIZE_300x250 = new AdSize(300, 250);

	final int width;
	final int height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
