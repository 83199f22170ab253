/*
 * Signs the user in either with account and password or through Sina Weibo or QZone. For a
 * password login, onClick checks that both fields are non-blank and hides the close button. It
 * then steps viewSwitcher forward, shows a loading dialog and starts LoginThread with the account,
 * password and remember flag. A platform login starts ShareSDK SSO authorisation, and its
 * callbacks become messages on authHandler. onCreate fills the account and password from the
 * stored profile.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.LoadingDialog;

import java.util.HashMap;

/**
 * Login screen for account and password, or for Sina Weibo or QZone authorisation through
 * ShareSDK. The platform callbacks are forwarded to authHandler.
 */
public class UserLogin extends Activity implements View.OnClickListener, PlatformActionListener {

	ImageButton closeButton;
	ViewSwitcher viewSwitcher;

	private Button loginButton;
	private ImageView sinaLoginView;
	private ImageView qzoneLoginView;
	private CheckBox rememberPasswordCheckBox;

	private AutoCompleteTextView accountInput;

	private EditText passwordInput;

	private TextView registerText;

	/**
	 * A new dialog is created for each password attempt in onClick and replaces the previous one
	 * here.
	 */
	LoadingDialog loadingDialog;

	/**
	 * Receives the ShareSDK callbacks as messages: what 1 with the Platform on completion, 2 with
	 * the Throwable on error and 3 with the Platform on cancel.
	 */
	@SuppressLint("HandlerLeak")
	Handler authHandler = new ThirdPartyLoginHandler(UserLogin.this);

	@SuppressLint("HandlerLeak")
	Handler loginResultHandler = new LoginResultHandler(UserLogin.this);

	private InputMethodManager inputMethodManager;

	AppContext appContext;

	int loginType;
	TextView hintText;

	/**
	 * 第三方认证登录
	 */
	private void loginWithPlatform(String platformName) {
		// Calling initSDK here as well as in onCreate starts the SDK again when onStop has stopped
		// it and the activity returns without a new onCreate.
		ShareSDK.initSDK(this);
		Platform platform = ShareSDK.getPlatform(platformName);
		if (platform != null) {
			// The listener is set before showUser so the result reaches onComplete, onError or
			// onCancel in this activity.
			platform.setPlatformActionListener(this);
			platform.SSOSetting(true);
			platform.showUser(null);
		}
	}

	/**
	 * Passes the third-party id, name, gender and icon to ThirdPartyLoginThread. It returns at
	 * once. The switcher steps forward as for a password login, since LoginResultHandler steps it
	 * back on failure.
	 */
	final void startLoginTask(String thirdPartyId, String userName,
			String gender, String icon) {
		this.viewSwitcher.showNext();
		ThirdPartyLoginThread loginThread = new ThirdPartyLoginThread(UserLogin.this,
				thirdPartyId, userName, gender, icon);
		loginThread.start();
	}

	/**
	 * 用户账户登录
	 */
	@SuppressLint("HandlerLeak")
	private void startPasswordLogin(String account, String password,
			boolean rememberPassword) {
		// The login request runs on its own thread and this method returns at once; onClick has
		// already put the screen into its waiting state.
		LoginThread loginThread = new LoginThread(UserLogin.this, account,
				password, rememberPassword);
		loginThread.start();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.what = 3;
		msg.obj = platform;
		authHandler.sendMessage(msg);
	}

	// 实现onClickListener接口重写的方法
	@Override
	public void onClick(View v) {
		String account;
		String pwd;
		boolean rememberMe;
		switch (v.getId()) {
		case R.id.moodsquare_main_close_ibtn:
			finish();
			break;
		case R.id.imageview_weibo_login:
			loginWithPlatform(SinaWeibo.NAME);
			break;
		case R.id.imageview_tweibo_login:
			loginWithPlatform(QZone.NAME);
			break;
		case R.id.button_login:
			// 验证输入或获取的用户资料
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
			account = accountInput.getText().toString();
			pwd = passwordInput.getText().toString();
			rememberMe = this.rememberPasswordCheckBox.isChecked();
			// A blank account or a blank password shows the same message, and no login starts.
			if (DateTimeUtils.isBlank(account)) {
				AppHelper.showToast(v.getContext(),
						getString(R.string.login_error_information));
				return;
			}
			if (DateTimeUtils.isBlank(pwd)) {
				AppHelper.showToast(v.getContext(),
						getString(R.string.login_error_information));
				return;
			}
			// 登录
			this.closeButton.setVisibility(View.GONE);
			this.viewSwitcher.showNext();
			loadingDialog = new com.lorrilor.ca.util.LoadingDialog(UserLogin.this);
			loadingDialog.setMessage(getString(R.string.progressbar_try_to_login));
			loadingDialog.show();
			// try to login
			startPasswordLogin(account, pwd, rememberMe);
			break;
		case R.id.textview_new_to_moodsquare:
			// Opens registration and finishes this screen, so going back from registration does
			// not return here.
			Intent intentRegister = new Intent(UserLogin.this, UserRegister.class);
			startActivity(intentRegister);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> result) {
		// 受权成功时触发
		Message msg = new Message();
		msg.what = 1;
		msg.obj = platform;
		authHandler.sendMessage(msg);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login);

		inputMethodManager = (InputMethodManager) UserLogin.this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// The LOGINTYPE extra is stored as an int, 0 when the intent lacks it.
		loginType = this.getIntent().getIntExtra("LOGINTYPE", 0);

		viewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher_login_idle_start);
		accountInput = (AutoCompleteTextView) findViewById(R.id.auto_edittext_account);
		passwordInput = (EditText) findViewById(R.id.edittext_pwd);
		rememberPasswordCheckBox = (CheckBox) findViewById(R.id.checkbox_remember_pwd);
		closeButton = (ImageButton) findViewById(R.id.moodsquare_main_close_ibtn);
		closeButton.setOnClickListener(this);
		loginButton = (Button) findViewById(R.id.button_login);
		loginButton.setOnClickListener(this);
		registerText = (TextView) findViewById(R.id.textview_new_to_moodsquare);
		registerText.setOnClickListener(this);
		appContext = (AppContext) getApplication();
		sinaLoginView = (ImageView) findViewById(R.id.imageview_weibo_login);
		sinaLoginView.setOnClickListener(this);
		qzoneLoginView = (ImageView) findViewById(R.id.imageview_tweibo_login);
		qzoneLoginView.setOnClickListener(this);

		hintText = (TextView) findViewById(R.id.moodsquare_account_info_hint_label);
		
		ShareSDK.initSDK(this);

		// 根据是否已保存密码填充预设帐号和密码
		com.lorrilor.ca.util.UserProfile userInfo = appContext.loadUser();
		// The account and remember flag are restored only when a stored account exists. The
		// password is filled whenever one is stored, whatever the flag says.
		if (!DateTimeUtils.isBlank(userInfo.account)) {
			accountInput.setText(userInfo.account);
			accountInput.selectAll();
			rememberPasswordCheckBox.setChecked(userInfo.rememberMe);
		}
		if (!DateTimeUtils.isBlank(userInfo.password)) {
			passwordInput.setText(userInfo.password);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = t;
		authHandler.sendMessage(msg);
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

	@Override
	protected void onStop() {
		ShareSDK.stopSDK(this);
		super.onStop();
	}

}
