/*
 * Stand-in for ShareSDK's WeChat callback activity (cn.sharesdk.wechat.utils): the WeChat client
 * starts it with a request; the extra "extInfo" carries an app message to show, otherwise it is a
 * request to open the app.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String extInfo = getIntent().getStringExtra("extInfo");
		WXMediaMessage msg = new WXMediaMessage();
		if (extInfo != null) {
			WXAppExtendObject obj = new WXAppExtendObject();
			obj.extInfo = extInfo;
			msg.mediaObject = obj;
			onShowMessageFromWXReq(msg);
		} else {
			onGetMessageFromWXReq(msg);
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
