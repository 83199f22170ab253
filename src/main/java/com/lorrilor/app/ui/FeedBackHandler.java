/*
 * Reports the outcome of a FeedBackSubmitThread on the FeedBack screen. Any message first closes
 * the loading dialog if there is one; what 1 thanks the user and closes the screen, while 0 and -1
 * show the failure text followed by msg.obj.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.AppHelper;

class FeedBackHandler extends Handler {
		final FeedBack feedBack;

		FeedBackHandler(FeedBack parent) {
			this.feedBack = parent;
		}

		@Override
		public void handleMessage(Message msg) {
			/*如果dialog正显示则关闭*/
			if (feedBack.loadingDialog != null) {
				feedBack.loadingDialog.dismiss();
			}
			
			if (msg.what == 1) {
				AppHelper.showToast(feedBack, feedBack.getString(R.string.msg_feedback_thankyou));
				feedBack.finish();
			} else if (msg.what == 0) {
				// A refused reply (or "ERROR") re-enables the buttons so the user can retry.
				feedBack.backButton.setEnabled(true);
				feedBack.submitButton.setEnabled(true);
				AppHelper.showToast(feedBack, feedBack.getString(R.string.msg_feedback_failure)+msg.obj);
			} else if (msg.what == -1) {
				// Same handling as 0; here msg.obj is the text the thread held when it caught an
				// exception.
				feedBack.backButton.setEnabled(true);
				feedBack.submitButton.setEnabled(true);
				AppHelper.showToast(feedBack, feedBack.getString(R.string.msg_feedback_failure)+msg.obj);
			}
		}
	}
