/*
 * Stand-in for the Yixin message (cn.sharesdk.yixin.utils).
 */
package cn.sharesdk.yixin.utils;

public class YXMessage {
}
