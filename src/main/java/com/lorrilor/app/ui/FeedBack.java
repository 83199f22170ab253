/*
 * Lets a logged-in user type feedback and submit it on a separate thread. onCreate sets
 * FloatingTip visibility from appContext.nightMode and keep-screen-on from appContext.alwaysOn,
 * then inflates the layout and wires the back and submit buttons. onClick checks the text and
 * login before starting FeedBackSubmitThread, whose results go to FeedBackHandler.
 */
package com.lorrilor.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.FloatingTip;
import com.lorrilor.ca.util.LoadingDialog;

/**
 * 界面反馈 <p/>
 * 
 * 用户打开该Activity后，可以输入反馈内容(例如发现了bug或者提出其他意见)
 */

public class FeedBack extends Activity implements View.OnClickListener {

	ImageButton backButton;
	
	private EditText contentEdit;

	/**
	 * feedbackText is captured from the edit box on each submit click, before the thread starts.
	 */
	String feedbackText;
	Button submitButton; // 提交按钮
	LoadingDialog loadingDialog;
	AppContext appContext;

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.feedbackBack);
		contentEdit = (EditText) findViewById(R.id.content);
		submitButton = (Button) findViewById(R.id.submit);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	private void sendFeedback() {
		// A new handler and thread are created for each submission; the thread gets this activity
		// and the handler.
		FeedBackHandler handler = new FeedBackHandler(this);
		new FeedBackSubmitThread(this, handler).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedbackBack:
			finish();
			break;
		case R.id.submit:
			// 检查输入内容
			feedbackText = contentEdit.getText().toString();
			if (DateTimeUtils.isBlank(feedbackText)) {
				AppHelper.showToast(v.getContext(), getString(R.string.tip_feedbackempty));
			} else if (appContext.userId == 0) {
				AppHelper.startLoginActivity(this);
			} else {
				// Both buttons are disabled and a loading dialog shown before the thread starts,
				// so the on-screen back and submit buttons cannot be pressed again while it runs.
				backButton.setEnabled(false);
				submitButton.setEnabled(false);
				loadingDialog = new LoadingDialog(this);
				loadingDialog.setMessage(getString(R.string.tip_postdialogtips));
				loadingDialog.show();
				sendFeedback();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		appContext = (AppContext) getApplication();
		FloatingTip.setTipVisible(this, appContext.nightMode);
		AppHelper.setKeepScreenOn(this, appContext.alwaysOn);
		setContentView(R.layout.feedback);
		initViews();
	}
}
