/*
 * Stand-in for the WeChat message (cn.sharesdk.wechat.utils).
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public Object mediaObject;
}
