/*
 * Lets the user change the password: the old entry must match the stored "user.pwd" setting, and
 * all three entries must pass length and trim checks before the new and confirm entries are
 * compared. A valid, different new password switches the view, shows a loading dialog and hands
 * both values to a PwdChangeThread, which reports to a PwdChangeHandler.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ViewSwitcher;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.LoadingDialog;

public class UserChgPwd extends Activity implements View.OnClickListener {
	AppContext appContext;
	ImageButton backButton;
	private Button submitButton;
	private InputMethodManager inputMethodManager;
	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	ViewSwitcher switcher;
	LoadingDialog	loadingDialog;

	@SuppressLint("HandlerLeak")
	private void submitChange(String oldPwd, String newPwd) {
		// The handler is made on the UI thread before the thread starts, so results come back to
		// this activity.
		PwdChangeHandler handler = new PwdChangeHandler(this);
		new PwdChangeThread(this, oldPwd, newPwd, handler).start();
	}

	@Override
	public void onClick(View v) {
		String oldPwd;
		String newPwd;
		String cfmPwd;
		int len;
		switch (v.getId()) {
		case R.id.setting_password_submit:
			// The keyboard is hidden before checking so the toasts stay visible.
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			oldPwd = oldPwdEdit.getText().toString();
			newPwd = newPwdEdit.getText().toString();
			cfmPwd = confirmPwdEdit.getText().toString();
			// Checks run in order and stop at the first failure, each showing a toast with the
			// name of the field at fault.
			if(!oldPwd.equals(appContext.getSetting("user.pwd"))) {
				AppHelper.showToast(v.getContext(), getString(R.string.info_pwd) + getString(R.string.error_match));
				break;
			}
			len = AppHelper.byteLength(oldPwd);
			// A byte length that changes after trim() means the entry has leading or trailing
			// blanks; fewer than 7 bytes is also rejected.
			if (len != AppHelper.byteLength(oldPwd.trim()) || len < 7) {
				AppHelper.showToast(v.getContext(), getString(R.string.info_pwd) + getString(R.string.error_char));
				break;
			}
			len = AppHelper.byteLength(newPwd);
			if (len != AppHelper.byteLength(newPwd.trim()) || len < 7) {
				AppHelper.showToast(v.getContext(), getString(R.string.info_npwd) + getString(R.string.error_char));
				break;
			}
			len = AppHelper.byteLength(cfmPwd);
			if (len != AppHelper.byteLength(cfmPwd.trim()) || len < 7) {
				AppHelper.showToast(v.getContext(), getString(R.string.info_cpwd) + getString(R.string.error_char));
				break;
			}
			if(!newPwd.equals(cfmPwd)) {
				AppHelper.showToast(v.getContext(), getString(R.string.error_confirm));
				break;
			}
			// A new password equal to the old one passes every check but sends nothing and shows
			// no message.
			if(!oldPwd.equals(newPwd)) {
				// The back button is hidden while the change runs, so the screen cannot be left
				// through it.
				backButton.setVisibility(View.GONE);
				switcher.showNext();
				loadingDialog = new LoadingDialog(this);
				loadingDialog.show();
				submitChange(oldPwd,newPwd);
			}
			break;
		// The header back button closes the screen without any check.
		case R.id.header_nav_btn1:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_settings_pwd);
		appContext = (AppContext) getApplication();
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		switcher = (ViewSwitcher) findViewById(R.id.setting_password_switcher);
		oldPwdEdit = (EditText) findViewById(R.id.setting_password_old_pwd);
		newPwdEdit = (EditText) findViewById(R.id.setting_password_new_pwd);
		confirmPwdEdit = (EditText) findViewById(R.id.setting_password_confirm_pwd);
		backButton = (ImageButton) findViewById(R.id.header_nav_btn1);
		backButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.setting_password_submit);
		submitButton.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onDestroy();
		}
		return super.onKeyDown(keyCode, event);
		
	}
}
