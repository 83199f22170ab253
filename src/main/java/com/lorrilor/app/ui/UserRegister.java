/*
 * Registers a new account from the account, password, confirmation and nickname boxes. A tap on
 * the register button runs the checks in order and stops at the first failure with a toast. When
 * all pass, it hides the back button, steps viewSwitcher forward and shows a loading dialog. It
 * then starts UserRegisterThread together with a RegisterResultHandler that is also given the
 * account.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ViewSwitcher;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.LoadingDialog;

public class UserRegister extends Activity implements View.OnClickListener {

	ViewSwitcher viewSwitcher;
	ImageButton backButton;

	private Button registerButton;

	private AutoCompleteTextView accountInput;

	private EditText passwordInput;
	private EditText confirmPasswordInput;

	private EditText nicknameInput;

	LoadingDialog loadingDialog;

	private InputMethodManager inputMethodManager;

	AppContext appContext;

	// 实现onClickListener接口重写的方法
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.moodsquare_register_back_ibtn:
			finish();
			break;
		case R.id.button_register:
			// 验证输入的用户资料
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
			String account = accountInput.getText().toString();
			String pwd = passwordInput.getText().toString();
			String confirm = confirmPasswordInput.getText().toString();
			String nickname = nicknameInput.getText().toString();
			int count = AppHelper.byteLength(account);
			// The account and the password follow one rule: AppHelper.byteLength must give the
			// same count before and after trim, and that count must be at least 7. A count of 6
			// fails, and so does any entry whose trim changes the count.
			if (count == AppHelper.byteLength(account.trim()) && count >= 7) {
			} else {
				AppHelper.showToast(
						v.getContext(),
						getString(R.string.user_account_length_invalid)
								+ getString(R.string.user_account_wrong_input));
				return;
			}
			count = AppHelper.byteLength(pwd);
			// Same rule as for the account, with its own message.
			if (count == AppHelper.byteLength(pwd.trim()) && count >= 7) {
			} else {
				AppHelper.showToast(
						v.getContext(),
						getString(R.string.user_password_length_invalid)
								+ getString(R.string.user_account_wrong_input));
				return;
			}
			// After the length checks, the confirmation must match, the password must differ from
			// the account, and the name box, which holds the nickname sent as uname, must be
			// non-blank.
			if (!pwd.equals(confirm)) {
				AppHelper.showToast(v.getContext(), getString(R.string.user_register_password_mismatch));
				return;
			}
			if (pwd.equals(account)) {
				AppHelper.showToast(v.getContext(), getString(R.string.user_register_password_invalid));
				return;
			}
			if (DateTimeUtils.isBlank(nickname)) {
				AppHelper.showToast(v.getContext(), getString(R.string.user_register_not_filled));
				return;
			}

			// 注册
			this.backButton.setVisibility(View.GONE);
			this.viewSwitcher.showNext();
			loadingDialog = new com.lorrilor.ca.util.LoadingDialog(UserRegister.this);
			loadingDialog.setMessage(getString(R.string.progressbar_try_to_login));
			loadingDialog.show();
			// try to register
			startRegister(account, nickname, pwd);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register);
		appContext = (AppContext) getApplication();
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		viewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher_register_idle_start);
		accountInput = (AutoCompleteTextView) findViewById(R.id.auto_edittext_user_name);
		passwordInput = (EditText) findViewById(R.id.edittext_user_pwd);
		confirmPasswordInput = (EditText) findViewById(R.id.edittext_user_pwd_confirm);
		// nicknameInput is the view with id edittext_user_phone.
		nicknameInput = (EditText) findViewById(R.id.edittext_user_phone);
		backButton = (ImageButton) findViewById(R.id.moodsquare_register_back_ibtn);
		backButton.setOnClickListener(this);
		registerButton = (Button) findViewById(R.id.button_register);
		registerButton.setOnClickListener(this);
	}

	@SuppressLint("HandlerLeak")
	private void startRegister(String account, String nickname, String pwd) {
		// 注册账户，使用用户帐号/手机号码结合密码
		// 异步提交注册
		RegisterResultHandler registerHandler = new RegisterResultHandler(UserRegister.this, account);
		UserRegisterThread registerThread = new UserRegisterThread(UserRegister.this, account,
				nickname, pwd, registerHandler);
		registerThread.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.onDestroy();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
