/*
 * Stand-in for the WeChat app message payload (cn.sharesdk.wechat.utils).
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
	public String extInfo;
}
