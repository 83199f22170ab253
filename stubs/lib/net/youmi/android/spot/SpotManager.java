/*
 * Stand-in for the Youmi interstitial ads (net.youmi.android), which can't be had: shows nothing.
 */
package net.youmi.android.spot;

import android.app.Activity;
import android.content.Context;

public class SpotManager {
	public static final int ANIM_ADVANCE = 2;

	private static SpotManager instance;

	public static synchronized SpotManager getInstance(Context context) {
		if (instance == null)
			instance = new SpotManager();
		return instance;
	}

	public void setAnimationType(int type) {
	}

	public void setSpotOrientation(int orientation) {
	}

	public void showSpotAds(Activity activity) {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}
}
