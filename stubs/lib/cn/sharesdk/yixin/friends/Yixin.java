/*
 * Stand-in for ShareSDK's Yixin platform (cn.sharesdk): its name.
 */
package cn.sharesdk.yixin.friends;

public class Yixin {
	public static final String NAME = "Yixin";
}
