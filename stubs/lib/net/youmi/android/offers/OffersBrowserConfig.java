/*
 * Stand-in for the Youmi offers wall settings (net.youmi.android), which can't be had.
 */
package net.youmi.android.offers;

public class OffersBrowserConfig {
	static String title = "积分墙";
	static int titleBackgroundColor;

	public static void setBrowserTitleText(String text) {
		title = text;
	}

	public static void setBrowserTitleBackgroundColor(int color) {
		titleBackgroundColor = color;
	}
}
