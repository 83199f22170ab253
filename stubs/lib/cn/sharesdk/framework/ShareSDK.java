/*
 * Stand-in for ShareSDK (cn.sharesdk), the sharing and sign-in service, which can't be had: a
 * plain stand-in whose platforms answer the app's calls through its listeners.
 */
package cn.sharesdk.framework;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;

public class ShareSDK {
	private static final List<String> NAMES = Arrays.asList("SinaWeibo", "QZone", "QQ",
			"Wechat", "WechatMoments", "Yixin", "ShortMessage");
	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	/** The platform of that name, or null for a name the SDK doesn't know. */
	public static synchronized Platform getPlatform(String name) {
		if (!NAMES.contains(name))
			return null;
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			platforms.put(name, platform);
		}
		return platform;
	}

	public static Platform getPlatform(Context context, String name) {
		return getPlatform(name);
	}
}
