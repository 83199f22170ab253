/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk), which can't be had: authorising gives a local
 * account for the platform, and sharing reports success, each through the listener.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disabled) {
	}

	public boolean isValid() {
		return db.getUserId() != null;
	}

	public void removeAccount() {
		db.userId = null;
		db.userName = null;
	}

	/** Authorises with the platform's local account and hands its profile to the listener. */
	public void showUser(String account) {
		db.userId = name + "_" + Math.abs(name.hashCode() % 100000);
		db.userName = name + "用户";
		HashMap<String, Object> user = new HashMap<String, Object>();
		user.put("id", db.userId);
		user.put("nickname", db.userName);
		if (listener != null)
			listener.onComplete(this, ACTION_USER_INFOR, user);
	}

	public void share(ShareParams params) {
		if (listener != null)
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
	}

	/** What a share sends. */
	public static class ShareParams {
		private String title, titleUrl, text, url, imageUrl, imagePath, comment, site, siteUrl, address;
		private int shareType;

		public void setShareType(int shareType) { this.shareType = shareType; }
		public void setTitle(String title) { this.title = title; }
		public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
		public void setText(String text) { this.text = text; }
		public void setUrl(String url) { this.url = url; }
		public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
		public void setImagePath(String imagePath) { this.imagePath = imagePath; }
		public void setComment(String comment) { this.comment = comment; }
		public void setSite(String site) { this.site = site; }
		public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
		public void setAddress(String address) { this.address = address; }
		public String getTitle() { return title; }
		public String getText() { return text; }
		public String getUrl() { return url; }
		public String getImageUrl() { return imageUrl; }
	}
}
