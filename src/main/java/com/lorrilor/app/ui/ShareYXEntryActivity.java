/*
 * Receives messages from the Yixin client through YixinHandlerActivity and does nothing with them.
 */
package com.lorrilor.app.ui;

import cn.sharesdk.yixin.utils.YXMessage;
import cn.sharesdk.yixin.utils.YixinHandlerActivity;

public class ShareYXEntryActivity extends YixinHandlerActivity {

	@Override
	public void onReceiveMessageFromYX(YXMessage msg) {
	}
}
