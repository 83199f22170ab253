/*
 * Stand-in for ShareSDK's Yixin callback activity (cn.sharesdk.yixin.utils): the Yixin client
 * starts it with a message, which it hands to onReceiveMessageFromYX.
 */
package cn.sharesdk.yixin.utils;

import android.app.Activity;
import android.os.Bundle;

public class YixinHandlerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onReceiveMessageFromYX(new YXMessage());
		finish();
	}

	public void onReceiveMessageFromYX(YXMessage msg) {
	}
}
