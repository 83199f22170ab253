/*
 * Stand-in for ShareSDK's PlatformDb (cn.sharesdk): the authorised account of a platform.
 */
package cn.sharesdk.framework;

public class PlatformDb {
	String userId;
	String userName;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserGender() {
		return "m";
	}

	public String getUserIcon() {
		return "";
	}
}
