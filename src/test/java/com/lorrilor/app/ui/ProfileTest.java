/*
 * Robolectric tests that drive the profile screens against a running server: the user page with
 * its counts, the avatar change, the profile form and third-party account bindings. Each test logs
 * in, starts an activity, waits for its background load with waitFor, then clicks views and checks
 * the shown text, the profile stored by app.loadUser and the profile the server returns for
 * getUserInfo. The failure cases point app.baseUrl at a local port with no server and then restore
 * it from the lorrilor.baseUrl system property, so later steps reach the real server again. Toast
 * counts and the last toast are shared across steps, which is why many steps reset or count toasts
 * before waiting.
 */
package com.lorrilor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.lorrilor.ca.R;
import com.lorrilor.ca.util.NetUtils;
import com.lorrilor.ca.util.UserProfile;

/** Jobs 34, 35, 36, 37: user info with its stat rows, the avatar, the profile form, third-party bindings. */
public class ProfileTest extends AppTest {

	/**
	 * Asks the server for a user's profile directly through getUserInfo, so assertions compare the
	 * screen against what the server currently holds rather than fixed numbers.
	 */
	private UserProfile serverProfile(int uid) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(uid));
		return UserProfile.fromJson(NetUtils.callWebService(app, "getUserInfo", params));
	}

	/**
	 * Reads a TextView's text as a String; throws ClassCastException if the id names another kind
	 * of view.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** A new account on the server, logged in as LoginThread does; returns its id. */
	private int loginNewAccount() {
		// A fresh account name per call keeps the tests from sharing server state, so avatar and
		// form changes never touch user 1.
		String account = AccountTest.newAccountName();
		AccountTest.register(start(UserRegister.class), account, "password1");
		login(account, "password1");
		// app.userId is the id that login stored for the new account.
		return app.userId;
	}

	/** Job 34: the own profile with its nine counts; each stat row opens the user centre on its tab. */
	@Test
	public void userInfoWithStatRows() throws Exception {
		login();
		UserInfo info = start(UserInfo.class);
		// The profile loads in the background, so nothing on the screen can be read until
		// info.profile is set.
		waitFor(() -> info.profile != null);
		UserProfile p = serverProfile(1);
		// The expected values fix which view shows which field: the nickname sits in
		// info_gender_value, the sex label in info_name_value, the account in info_birthday_value
		// and the region in info_account_value.
		assertEquals("联语书生", text(info, R.id.info_gender_value));
		assertEquals(info.getString(R.string.sex_male), text(info, R.id.info_name_value));
		assertEquals("testuser1", text(info, R.id.info_birthday_value));
		assertEquals("陕西 西安 雁塔区", text(info, R.id.info_account_value));
		assertEquals(p.brief, text(info, R.id.info_level_value));
		// The nine counts are listed in the same order as cat_1 to cat_9, so counts[k] must match
		// the view values[k].
		int[] counts = { p.focus, p.fans, p.favor, p.showing, p.askFor, p.talks, p.downs, p.comments, p.feedback };
		int[] values = { R.id.cat_1_value, R.id.cat_2_value, R.id.cat_3_value, R.id.cat_4_value, R.id.cat_5_value,
				R.id.cat_6_value, R.id.cat_7_value, R.id.cat_8_value, R.id.cat_9_value };
		for (int k = 0; k < 9; k++)
			assertEquals(String.valueOf(counts[k]), text(info, values[k]));
		// On the user's own page the label prefix is title_info; another user's page uses
		// title_userinfo instead.
		assertTrue(text(info, R.id.cat_4_label).startsWith(info.getString(R.string.title_info) + "_"));
		assertEquals(View.VISIBLE, info.findViewById(R.id.avatar_button).getVisibility());
		assertEquals(View.VISIBLE, info.findViewById(R.id.modify_button).getVisibility());

		int[] rows = { R.id.cat_1, R.id.cat_2, R.id.cat_3, R.id.cat_4, R.id.cat_5, R.id.cat_6, R.id.cat_7, R.id.cat_8,
				R.id.cat_9 };
		for (int k = 0; k < 9; k++) {
			info.findViewById(rows[k]).performClick();
			// Each row click starts UserCenter with _id 1 (the logged-in user) and _cat running
			// from 1 to 9 in row order.
			Intent centre = nextStarted();
			assertEquals(UserCenter.class.getName(), centre.getComponent().getClassName());
			assertEquals(1, centre.getIntExtra("_id", 0));
			assertEquals(k + 1, centre.getIntExtra("_cat", 0));
		}
		info.findViewById(R.id.modify_button).performClick();
		assertEquals(UserInfoModify.class.getName(), nextStarted().getComponent().getClassName());

		// Refreshing fetches again; the labels keep one prefix.
		info.saveButton.performClick();
		// While the refresh runs, the progress view is shown and saveButton is hidden; the wait
		// ends when saveButton comes back.
		assertEquals(View.VISIBLE, info.uploadProgress.getVisibility());
		waitFor(() -> info.saveButton.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, info.uploadProgress.getVisibility());
		// Counts the underscores in the label: "prefix_5" splits into 2 parts and gives 1, while a
		// prefix added twice, "prefix_prefix_5", gives 3 parts and 2, so the refresh must rebuild
		// the label rather than prepend to it.
		assertEquals(1, text(info, R.id.cat_4_label).split("_").length - 1);

		// Another user's page: no avatar or modify buttons.
		UserInfo other = start(UserInfo.class, new Intent(app, UserInfo.class).putExtra("_id", 2));
		waitFor(() -> other.profile != null);
		assertEquals("梅花三弄", text(other, R.id.info_gender_value));
		assertEquals(other.getString(R.string.sex_female), text(other, R.id.info_name_value));
		assertEquals(View.GONE, other.findViewById(R.id.avatar_button).getVisibility());
		assertEquals(View.GONE, other.findViewById(R.id.modify_button).getVisibility());
		assertTrue(text(other, R.id.cat_4_label).startsWith(other.getString(R.string.title_userinfo) + "_"));
	}

	/**
	 * Creates the parent directories first so that ImageIO can write the file; the single coloured
	 * centre pixel keeps the square PNG from being all black.
	 */
	private static void writePicture(File file, int size) throws Exception {
		file.getParentFile().mkdirs();
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		image.setRGB(size / 2, size / 2, 0xff0000);
		ImageIO.write(image, "png", file);
	}

	/** Picks a gallery picture and crops it, as the chooser and the crop activity answer. */
	private void chooseAndCrop(UserInfo info) throws Exception {
		chooseAndCrop(info, true, "photo.png");
	}

	/**
	 * Follows the avatar flow step by step: the choice dialog, the chooser started with request
	 * code 2, the gallery answer, then the crop started with request code 0. When
	 * cropWritesPicture is false, no picture is written to the crop's output file.
	 */
	private void chooseAndCrop(UserInfo info, boolean cropWritesPicture, String name) throws Exception {
		info.findViewById(R.id.avatar_button).performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choice).clickOnItem(1); // 从相册选择
		ShadowActivity shadow = shadowOf(info);
		ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
		assertEquals(2, gallery.requestCode);
		// The chooser wraps the real GET_CONTENT request in EXTRA_INTENT, so the type is checked
		// on the inner intent.
		Intent get = gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
		assertEquals("image/*", get.getType());
		File picture = new File(app.getCacheDir(), name);
		writePicture(picture, 400);
		shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals(0, crop.requestCode);
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(Uri.fromFile(picture), crop.intent.getData());
		// The crop intent names its output location in the "output" extra; the 200-pixel file
		// written there stands in for the cropped result.
		Uri output = crop.intent.getParcelableExtra("output");
		if (cropWritesPicture)
			writePicture(new File(output.getPath()), 200);
		// The crop result carries no data, so the screen has to read the cropped picture from the
		// output file.
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
	}

	/** Job 35: gallery → crop → upload → userImgUpdate; the new face shows and the server has it. */
	@Test
	public void changeAvatar() throws Exception {
		// The avatar flow runs with the external storage state reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		int uid = loginNewAccount();
		UserInfo info = start(UserInfo.class);
		waitFor(() -> info.profile != null);
		chooseAndCrop(info);
		waitFor(() -> info.getString(R.string.msg_avatar_updated).equals(lastToast()));
		// The drawable on the avatar view must hold exactly the bitmap the screen kept, not a
		// copy.
		assertSame(info.avatarBitmap, ((BitmapDrawable) info.avatarView.getDrawable()).getBitmap());
		String face = serverProfile(uid).face;
		// photo.png keeps its extension, so the stored face name ends in .png.
		assertTrue(face, face.endsWith(".png"));
		// The uploaded file must be served back by the server under faceUploadUrl.
		assertTrue(NetUtils.httpGet(app.faceUploadUrl + face).length() > 0);
		// a picture whose file name has no extension is cropped and sent as a jpg
		int toasts = ShadowToast.shownToastCount();
		chooseAndCrop(info, true, "IMG_0001");
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertTrue(serverProfile(uid).face.endsWith(".jpg"));
	}

	/** Job 35: a crop with no picture, or an upload that fails, says so and keeps the old face. */
	@Test
	public void changeAvatarFails() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		int uid = loginNewAccount();
		UserInfo info = start(UserInfo.class);
		waitFor(() -> info.profile != null);
		// a crop that wrote no picture warns, and the dialog goes
		chooseAndCrop(info, false, "photo.png");
		// The warning appears and the loading dialog is closed, with no upload made.
		waitFor(() -> info.getString(R.string.auth_avatar_warn).equals(lastToast()));
		assertFalse(info.loadingDialog.isShowing());
		app.baseUrl = "http://127.0.0.1:9/"; // no server there
		chooseAndCrop(info);
		waitFor(() -> info.getString(R.string.auth_avatar_fail).equals(lastToast()));
		// After the failed upload, the avatar view must not show the new bitmap.
		assertFalse(info.avatarView.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) info.avatarView.getDrawable()).getBitmap() == info.avatarBitmap);
		app.baseUrl = System.getProperty("lorrilor.baseUrl");
		// The server still reports the new account's empty face, so neither attempt changed it.
		assertEquals("", serverProfile(uid).face);
	}

	/**
	 * Clicks one cell of the latest grid dialog; the position is passed both as the position and
	 * as the item id.
	 */
	private static void pick(int position) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		GridView grid = (GridView) dialog.findViewById(R.id.gridviews_category);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	/** Job 36: right after registering, the region picker over citychina.db and a save through userInfoModify. */
	@Test
	public void modifyProfileAfterRegistering() throws Exception {
		UserRegister reg = start(UserRegister.class);
		String account = AccountTest.newAccountName();
		((TextView) reg.findViewById(R.id.auto_edittext_user_name)).setText(account);
		((TextView) reg.findViewById(R.id.edittext_user_pwd)).setText("password1");
		((TextView) reg.findViewById(R.id.edittext_user_pwd_confirm)).setText("password1");
		((TextView) reg.findViewById(R.id.edittext_user_phone)).setText("新人小联");
		// The phone field gets 新人小联, and the modify form later shows that value as the nickname.
		reg.findViewById(R.id.button_register).performClick();
		waitFor(reg::isFinishing);
		// Registration starts UserRegisterDone and finishes, so the done screen is started from
		// the intent that registration sent.
		UserRegisterDone done = start(UserRegisterDone.class, nextStarted());
		done.findViewById(R.id.register_done_modify).performClick();
		UserInfoModify modify = start(UserInfoModify.class, nextStarted());
		assertEquals(account, text(modify, R.id.textview_account_name));
		assertEquals("新人小联", text(modify, R.id.edittext_account_name));

		modify.findViewById(R.id.text_category_level_first).performClick();
		GridView provinces = (GridView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gridviews_category);
		// The province list has five entries and 广东 is at position 2; picking it fills the city
		// and the district with their first entries.
		assertEquals(5, provinces.getAdapter().getCount());
		assertEquals("广东", provinces.getAdapter().getItem(2));
		pick(2);
		assertEquals("广东", text(modify, R.id.text_category_level_first));
		assertEquals("广州", text(modify, R.id.text_category_level_second));
		assertEquals("越秀区", text(modify, R.id.text_category_level_third));
		modify.findViewById(R.id.text_category_level_second).performClick();
		pick(1); // 深圳
		// Changing the city resets the district to the first district of the new city.
		assertEquals("福田区", text(modify, R.id.text_category_level_third));
		modify.findViewById(R.id.text_category_level_third).performClick();
		pick(1);
		assertEquals("南山区", text(modify, R.id.text_category_level_third));

		((TextView) modify.findViewById(R.id.edittext_account_name)).setText("新人小联改名");
		((TextView) modify.findViewById(R.id.edittext_account_email)).setText("爱写春联");
		((TextView) modify.findViewById(R.id.edittext_account_real_name)).setText("new@example.com");
		modify.femaleRadioButton.setChecked(true);
		modify.findViewById(R.id.button_modify_account_info).performClick();
		waitFor(() -> modify.getString(R.string.msg_info_updated).equals(lastToast()));
		UserProfile saved = app.loadUser();
		assertEquals("新人小联改名", saved.name);
		assertEquals("爱写春联", saved.brief);
		assertEquals("new@example.com", saved.email);
		// The three region levels are stored joined with '#'.
		assertEquals("广东#深圳#南山区", saved.addr);
		// Sex 2 is female and 1 is male, as the loop below also relies on.
		assertEquals(2, saved.sex);
		UserProfile server = serverProfile(app.userId);
		assertEquals("新人小联改名", server.name);
		assertEquals("广东#深圳#南山区", server.addr);
		assertEquals(2, server.sex);

		// The form shows the stored region when it opens again.
		UserInfoModify again = start(UserInfoModify.class);
		assertEquals("深圳", text(again, R.id.text_category_level_second));
		assertEquals("南山区", text(again, R.id.text_category_level_third));

		// A change saved and then taken back is saved too.
		for (int sex = 1; sex <= 2; sex++) {
			(sex == 1 ? again.maleRadioButton : again.femaleRadioButton).setChecked(true);
			// Resetting clears the last toast, because the earlier msg_info_updated toast would
			// otherwise end the wait before the new save finishes.
			ShadowToast.reset();
			again.findViewById(R.id.button_modify_account_info).performClick();
			waitFor(() -> again.getString(R.string.msg_info_updated).equals(lastToast()));
			assertEquals(sex, app.loadUser().sex);
		}
	}

	/** Job 36: the name and email checks, a free-text region, and a refused save that keeps the settings. */
	@Test
	public void modifyProfileChecksAndFreeRegion() {
		loginNewAccount();
		UserInfoModify modify = start(UserInfoModify.class);
		TextView name = (TextView) modify.findViewById(R.id.edittext_account_name);
		TextView email = (TextView) modify.findViewById(R.id.edittext_account_real_name);
		View save = modify.findViewById(R.id.button_modify_account_info);
		name.setText("小明");
		save.performClick();
		// A name this short is refused, and the toast joins the length message with the
		// wrong-input message.
		assertEquals(modify.getString(R.string.user_name_length_invalid) + modify.getString(R.string.user_account_wrong_input),
				lastToast());
		name.setText("小明同学写对联");
		email.setText("not-an-email");
		save.performClick();
		assertEquals(modify.getString(R.string.user_profile_invalid_email), lastToast());
		// An empty email passes the check, as the successful save at the end shows.
		email.setText("");

		// The toggle swaps the three-level picker for a free-text region and ends its label with
		// ▲.
		modify.findViewById(R.id.text_category_expand_toggle).performClick();
		assertEquals(View.VISIBLE, modify.findViewById(R.id.layout_category_expanded).getVisibility());
		assertEquals(View.GONE, modify.findViewById(R.id.layout_category_collapsed).getVisibility());
		assertTrue(text(modify, R.id.text_category_expand_toggle).endsWith("▲"));
		((TextView) modify.findViewById(R.id.edittext_customized_category)).setText("海外#新加坡");

		String oldName = app.loadUser().name;
		app.baseUrl = "http://127.0.0.1:9/"; // no server there
		save.performClick();
		waitFor(() -> modify.getString(R.string.msg_info_fail).equals(lastToast()));
		// A failed save leaves the locally stored profile unchanged.
		assertEquals(oldName, app.loadUser().name);
		app.baseUrl = System.getProperty("lorrilor.baseUrl");
		// The form keeps its values after the failure, so the same click succeeds once the server
		// can be reached.
		save.performClick();
		waitFor(() -> modify.getString(R.string.msg_info_updated).equals(lastToast()));
		assertEquals("海外#新加坡", app.loadUser().addr);
		assertEquals("小明同学写对联", app.loadUser().name);
	}

	/** Job 37: each platform binds through userAuthSet (the server then logs its account in as this user) and unbinds. */
	@Test
	public void bindAndUnbindThirdPartyAccounts() throws Exception {
		int uid = loginNewAccount();
		UserInfoModify modify = start(UserInfoModify.class);
		int[] boxes = { R.id.checkedtextview_bind_third_party_sinaweibo, R.id.checkedtextview_bind_third_party_qzone,
				R.id.checkedtextview_bind_third_party_wechat, R.id.checkedtextview_bind_third_party_yixin };
		for (int k = 0; k < 4; k++) {
			// platformNames is indexed in the same order as the four boxes.
			Platform plat = ShareSDK.getPlatform(modify.platformNames[k]);
			plat.removeAccount(); // as after a logout: no authorisation left from earlier tests
			CheckedTextView box = (CheckedTextView) modify.findViewById(boxes[k]);
			ShadowToast.reset();
			box.performClick();
			// Binding shows two toasts, and the last one is the update message.
			waitFor(() -> ShadowToast.shownToastCount() == 2);
			assertEquals(modify.getString(R.string.msg_info_updated), lastToast());
			assertTrue(box.isChecked());
			// A bound box shows the platform account's user name.
			assertEquals(plat.getDb().getUserName(), box.getText().toString());
			String id3 = plat.getDb().getUserId();
			// Logging in with the platform's user id must return this account's uid, which proves
			// the server stored the binding.
			assertEquals(uid, AccountTest.login3(modify, id3));

			ShadowToast.reset();
			box.performClick();
			// Unbinding shows a single toast.
			waitFor(() -> ShadowToast.shownToastCount() == 1);
			assertEquals(modify.getString(R.string.msg_info_updated), lastToast());
			assertFalse(box.isChecked());
			// An unbound box falls back to the account_login_align text, and the platform's
			// authorisation is removed.
			assertEquals(modify.getString(R.string.account_login_align), box.getText().toString());
			assertFalse(plat.isValid());
			// Once unbound, the platform id no longer logs in as this user.
			assertNotEquals(uid, AccountTest.login3(modify, id3));
		}

		// A binding the server refuses shows the failure.
		app.baseUrl = "http://127.0.0.1:9/"; // no server there
		// All four boxes are unbound after the loop, so this click starts a new binding, which
		// then fails.
		modify.findViewById(boxes[0]).performClick();
		waitFor(() -> modify.getString(R.string.auth_fail).equals(lastToast()));
	}
}
