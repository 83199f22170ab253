/*
 * Drives the account screens end to end against the local test server. Each test builds UserLogin,
 * UserRegister, UserChgPwd, Sys_Setting or MainActivity, fills fields and clicks. waitFor runs
 * while the screen's thread talks to the server. The tests then check the toast, the view
 * switcher, the login fields of app and the saved profile. The static helpers register or log in
 * straight through NetUtils.callWebService to prepare data or to learn which user id the server
 * gives. newAccountName keeps each registration's account name apart from every other in the run.
 */
package com.lorrilor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.NetUtils;
import com.lorrilor.ca.util.UserProfile;

/** Jobs 31, 32, 33, 38, 41: login, third-party login, register, change password, logout. */
public class AccountTest extends AppTest {
	/**
	 * Static, so the count keeps rising across every test of the run and no two names repeat
	 * within a millisecond.
	 */
	private static int accounts;

	/** An account name no other test of this JVM run has registered. */
	static String newAccountName() {
		// For example, a clock value ending in 123456789 and a counter of 0 give "reg123456789x0".
		return "reg" + (System.currentTimeMillis() % 1000000000L) + "x" + (accounts++);
	}

	/** Registers an account on the server as UserRegisterThread does; returns its user id. */
	static int register(Activity any, String account, String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uacc", account);
		params.put("uname", account);
		params.put("upass", password);
		// The reply must be a plain number, or parseInt throws NumberFormatException; the activity
		// passed in only supplies its Application.
		return Integer.parseInt(NetUtils.callWebService(any.getApplication(), "userRegister", params));
	}

	/** The user that userLogin_3auth logs in for a third-party account id. */
	static int login3(Activity any, String id3) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id3", id3);
		// Only id3 tells users apart; name, gender and icon are fixed. A failed call or an
		// unparsable reply becomes an AssertionError in the calling test.
		params.put("name3", "");
		params.put("gend3", "m");
		params.put("icon3", "");
		try {
			return UserProfile.fromJson(NetUtils.callWebService(any.getApplication(), "userLogin_3auth", params)).id;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	private static String loginFailed(Activity screen) {
		// The failure toast is these two strings joined by a comma, in this order.
		return screen.getString(R.string.msg_login_error) + "," + screen.getString(R.string.msg_login_failure);
	}

	/** Job 31: blank and wrong passwords are refused; success saves the profile and goes where LOGINTYPE says. */
	@Test
	public void passwordLogin() {
		UserLogin login = start(UserLogin.class, new Intent(app, UserLogin.class).putExtra("LOGINTYPE", 2));
		// With both fields empty the error toast appears at once, without waitFor, so this check
		// happens before any request.
		login.findViewById(R.id.button_login).performClick();
		assertEquals(login.getString(R.string.login_error_information), lastToast());

		type(login, R.id.auto_edittext_account, "testuser1");
		type(login, R.id.edittext_pwd, "wrongpass");
		login.findViewById(R.id.button_login).performClick();
		// Straight after the click the switcher shows child 1 while the request runs. After the
		// failure toast it is back on child 0, with the close button shown again.
		assertEquals(1, login.viewSwitcher.getDisplayedChild());
		waitFor(() -> loginFailed(login).equals(lastToast()));
		assertEquals(0, login.viewSwitcher.getDisplayedChild());
		assertEquals(View.VISIBLE, login.closeButton.getVisibility());
		assertFalse(app.loggedIn);

		// The account field keeps "testuser1"; only the password is replaced.
		type(login, R.id.edittext_pwd, "test123456");
		((CheckBox) login.findViewById(R.id.checkbox_remember_pwd)).setChecked(true);
		login.findViewById(R.id.button_login).performClick();
		waitFor(login::isFinishing);
		assertEquals(login.getString(R.string.msg_login_succeed), lastToast());
		assertTrue(app.loggedIn);
		// 1 is the id the server gives testuser1.
		assertEquals(1, app.userId);
		assertEquals("testuser1", app.loadUser().account);
		assertTrue(app.loadUser().rememberMe);
		Intent next = nextStarted();
		assertEquals(Sys_Setting.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("LOGIN", false));

		// The account is filled in next time; LOGINTYPE 1 returns to MainActivity, none just closes.
		UserLogin again = start(UserLogin.class, new Intent(app, UserLogin.class).putExtra("LOGINTYPE", 1));
		// Nothing is typed for this login, so it relies on what the screen filled in from the
		// profile remembered above.
		assertEquals("testuser1", ((TextView) again.findViewById(R.id.auto_edittext_account)).getText().toString());
		again.findViewById(R.id.button_login).performClick();
		waitFor(again::isFinishing);
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		UserLogin plain = start(UserLogin.class);
		plain.findViewById(R.id.button_login).performClick();
		waitFor(plain::isFinishing);
		// Without LOGINTYPE nothing is started, so no intent is recorded.
		assertNull(nextStarted());
	}

	/** Job 32: Weibo and QZone authorise through ShareSDK, then userLogin_3auth logs in their user. */
	@Test
	public void thirdPartyLogin() {
		// Buttons and platform names are paired by index, so both arrays must stay in the same
		// order.
		int[] buttons = { R.id.imageview_weibo_login, R.id.imageview_tweibo_login };
		String[] platforms = { SinaWeibo.NAME, QZone.NAME };
		int firstUser = 0;
		for (int k = 0; k < 2; k++) {
			// Logging out first makes each round a new login rather than a switch from the
			// previous user.
			app.logout();
			UserLogin login = start(UserLogin.class);
			login.findViewById(buttons[k]).performClick();
			waitFor(login::isFinishing);
			assertEquals(login.getString(R.string.msg_login_succeed), lastToast());
			Platform plat = ShareSDK.getPlatform(platforms[k]);
			// After authorisation the platform's database holds the user's name and id; the
			// screen's hint must show that name.
			assertEquals(plat.getDb().getUserName(), login.hintText.getText().toString());
			assertTrue(app.loggedIn);
			// login3 repeats the server call with the same third-party id, so it returns the user
			// the screen logged in only if the server maps one id to one user.
			assertEquals(login3(login, plat.getDb().getUserId()), app.userId);
			assertEquals(app.userId, app.loadUser().id);
			// The two platforms must give different users; 0 is the logged-out id, so the first
			// round cannot match it by chance.
			assertNotEquals(firstUser, app.userId);
			firstUser = app.userId;
		}
	}

	/** Job 32: a failed login or authorisation leaves the switcher on the login form. */
	@Test
	public void thirdPartyLoginFailure() {
		UserLogin login = start(UserLogin.class);
		// The address changes after the screen is built, so only the login request sees a server
		// that is not there.
		app.baseUrl = "http://127.0.0.1:9/"; // no server there
		login.findViewById(R.id.imageview_weibo_login).performClick();
		waitFor(() -> loginFailed(login).equals(lastToast()));
		assertEquals(0, login.viewSwitcher.getDisplayedChild());
		assertFalse(login.isFinishing());
		assertFalse(app.loggedIn);

		// onError is called directly, as a failed authorisation would call it; idle then runs what
		// it left on the main looper before the toast is read.
		login.onError(ShareSDK.getPlatform(SinaWeibo.NAME), Platform.ACTION_USER_INFOR, new RuntimeException());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(login.getString(R.string.auth_fail), lastToast());
		assertEquals(0, login.viewSwitcher.getDisplayedChild());
	}

	/**
	 * The fourth value goes into edittext_user_phone, which later becomes loadUser().name; the
	 * click submits at once.
	 */
	private static void fillRegister(UserRegister reg, String account, String pwd, String confirm, String nick) {
		type(reg, R.id.auto_edittext_user_name, account);
		type(reg, R.id.edittext_user_pwd, pwd);
		type(reg, R.id.edittext_user_pwd_confirm, confirm);
		type(reg, R.id.edittext_user_phone, nick);
		reg.findViewById(R.id.button_register).performClick();
	}

	/** Job 33: each check, an account taken, then a new account that is logged in and goes on to modify or login. */
	@Test
	public void register() {
		UserRegister reg = start(UserRegister.class);
		String account = newAccountName();
		String wrongInput = reg.getString(R.string.user_account_wrong_input);
		// Each invalid form is checked without waitFor, so these checks run before any request, in
		// this order: account length, password length, mismatch, password equal to the account,
		// then a nickname of one space.
		fillRegister(reg, "short", "password1", "password1", "新人");
		assertEquals(reg.getString(R.string.user_account_length_invalid) + wrongInput, lastToast());
		fillRegister(reg, account, "pw 1", "pw 1", "新人");
		assertEquals(reg.getString(R.string.user_password_length_invalid) + wrongInput, lastToast());
		fillRegister(reg, account, "password1", "password2", "新人");
		assertEquals(reg.getString(R.string.user_register_password_mismatch), lastToast());
		fillRegister(reg, account, account, account, "新人");
		assertEquals(reg.getString(R.string.user_register_password_invalid), lastToast());
		fillRegister(reg, account, "password1", "password1", " ");
		assertEquals(reg.getString(R.string.user_register_not_filled), lastToast());
		// testuser1 already exists, so the server refuses it, and the form comes back with its
		// back button.
		fillRegister(reg, "testuser1", "password1", "password1", "新人");
		waitFor(() -> reg.getString(R.string.msg_account_taken).equals(lastToast()));
		assertEquals(0, reg.viewSwitcher.getDisplayedChild());
		assertEquals(View.VISIBLE, reg.backButton.getVisibility());

		fillRegister(reg, account, "password1", "password1", "新人小联");
		waitFor(reg::isFinishing);
		assertEquals(reg.getString(R.string.msg_register_success) + account, lastToast());
		Intent done = nextStarted();
		assertEquals(UserRegisterDone.class.getName(), done.getComponent().getClassName());
		// The id travels as a string extra "uid" here, but as an int extra "_id" to
		// UserInfoModify.
		int uid = Integer.parseInt(done.getStringExtra("uid"));
		assertEquals(uid, app.userId);
		assertTrue(app.loggedIn);
		assertEquals(account, app.loadUser().account);
		assertEquals("新人小联", app.loadUser().name);

		// The same intent builds two separate screens, one per button, because each click finishes
		// its screen.
		UserRegisterDone toModify = start(UserRegisterDone.class, done);
		toModify.findViewById(R.id.register_done_modify).performClick();
		Intent modify = nextStarted();
		assertEquals(UserInfoModify.class.getName(), modify.getComponent().getClassName());
		assertEquals(uid, modify.getIntExtra("_id", 0));
		assertTrue(toModify.isFinishing());
		UserRegisterDone toLogin = start(UserRegisterDone.class, done);
		toLogin.findViewById(R.id.register_done_login).performClick();
		assertEquals(UserLogin.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(toLogin.isFinishing());
	}

	private static void fillPasswords(UserChgPwd chg, String old, String pnew, String confirm) {
		type(chg, R.id.setting_password_old_pwd, old);
		type(chg, R.id.setting_password_new_pwd, pnew);
		type(chg, R.id.setting_password_confirm_pwd, confirm);
		chg.findViewById(R.id.setting_password_submit).performClick();
	}

	/** Job 38: the checks, then userChgPwd; the new password is kept and the server takes it. */
	@Test
	public void changePassword() {
		UserChgPwd chg = start(UserChgPwd.class);
		String account = newAccountName();
		// A fresh account is used so that changing its password leaves testuser1, which the other
		// tests log in with, untouched; chg only supplies the Application.
		register(chg, account, "oldpass1");
		login(account, "oldpass1");
		String charRule = chg.getString(R.string.error_char);
		// The old password is checked against the one login saved in setting user.pwd. The new one
		// is rejected when short ("new1"), and the confirmation when it is short or differs; each
		// toast appears at once.
		fillPasswords(chg, "oldpass2", "newpass1", "newpass1");
		assertEquals(chg.getString(R.string.info_pwd) + chg.getString(R.string.error_match), lastToast());
		fillPasswords(chg, "oldpass1", "new1", "new1");
		assertEquals(chg.getString(R.string.info_npwd) + charRule, lastToast());
		fillPasswords(chg, "oldpass1", "newpass1", "new1");
		assertEquals(chg.getString(R.string.info_cpwd) + charRule, lastToast());
		fillPasswords(chg, "oldpass1", "newpass1", "newpass2");
		assertEquals(chg.getString(R.string.error_confirm), lastToast());

		fillPasswords(chg, "oldpass1", "newpass1", "newpass1");
		waitFor(chg::isFinishing);
		assertEquals(chg.getString(R.string.usrprfchgpwdsuccess), lastToast());
		assertEquals("newpass1", app.getSetting("user.pwd"));
		app.logout();
		// Logging in with the new password proves the server took it, since login fails the test
		// otherwise.
		login(account, "newpass1");
	}

	/** Job 38: a password the server refuses (changed elsewhere) steps back with the error and keeps the old one. */
	@Test
	public void changePasswordRefused() {
		login();
		// Only the local copy changes: the form's check passes with elsewhere1, while the server
		// still holds test123456 and refuses the request.
		app.setSetting("user.pwd", "elsewhere1");
		UserChgPwd chg = start(UserChgPwd.class);
		fillPasswords(chg, "elsewhere1", "newpass1", "newpass1");
		waitFor(() -> chg.getString(R.string.chgpwderr).equals(lastToast()));
		assertEquals(0, chg.switcher.getDisplayedChild());
		assertEquals(View.VISIBLE, chg.backButton.getVisibility());
		assertFalse(chg.isFinishing());
		// A refused change leaves the locally kept password as it was.
		assertEquals("elsewhere1", app.getSetting("user.pwd"));
	}

	/** Job 41: logout from settings; settings and the right menu then show logged out. */
	@Test
	public void logoutFromSettings() {
		login();
		// The controller is kept so that MainActivity can be paused while settings is shown and
		// resumed afterwards, as on returning to it.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		TextView menuName = (TextView) main.get().findViewById(R.id.home_title_username);
		// The seeded user's display name shows in the menu while logged in.
		assertEquals("联语书生", menuName.getText().toString());
		main.get().findViewById(R.id.tab_settings).performClick();
		Intent toSettings = nextStarted();
		assertEquals(Sys_Setting.class.getName(), toSettings.getComponent().getClassName());
		main.pause();
		Sys_Setting settings = start(Sys_Setting.class, toSettings);
		TextView loginText = (TextView) settings.findViewById(R.id.setting_text_login);
		assertEquals(settings.getString(R.string.user_logout_title), loginText.getText().toString());

		// With a user logged in the same button logs out, and the checks follow without waitFor.
		settings.findViewById(R.id.setting_login).performClick();
		assertFalse(app.loggedIn);
		assertEquals(0, app.userId);
		assertEquals(0, app.loadUser().id);
		assertEquals(settings.getString(R.string.user_login_title), loginText.getText().toString());
		// Resuming refreshes the menu; menuName is the same view looked up before the pause.
		main.resume();
		assertEquals(main.get().getString(R.string.home_user_not_login), menuName.getText().toString());
	}
}
