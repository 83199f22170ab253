/*
 * Stand-in for the Youmi offers wall (net.youmi.android), which can't be had: the wall is a plain
 * notice that no offers are available here.
 */
package net.youmi.android.offers;

import android.content.Context;
import android.widget.Toast;

public class OffersManager {
	private static OffersManager instance;
	private final Context context;

	private OffersManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized OffersManager getInstance(Context context) {
		if (instance == null)
			instance = new OffersManager(context);
		return instance;
	}

	public void showOffersWall() {
		Toast.makeText(context, OffersBrowserConfig.title + "：暂无积分墙", Toast.LENGTH_SHORT).show();
	}

	public void onAppLaunch() {
	}

	public void onAppExit() {
	}
}
