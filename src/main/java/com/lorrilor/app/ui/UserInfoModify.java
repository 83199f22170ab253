/*
 * Lets the signed-in user edit their stored profile and their links to social platforms. onCreate
 * binds the widgets and fills them from appContext.loadUser. It then rebuilds the three region
 * pickers from the '#'-joined addr and marks which of four ShareSDK platforms already hold a valid
 * authorisation. Each region level is read from categoryDatabase using the item chosen one level
 * up, unless customCategoryMode switches the region to free text. Saving checks the name and email
 * and joins the region back with '#'. If anything differs from userInfo, it calls
 * appContext.saveUser and starts UserInfoModifyThread; platform taps either start SSO
 * authorisation or unbind through UserAuthSetThread.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.yixin.friends.Yixin;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for editing the stored user profile. It covers account fields, gender, a region that is
 * either picked from three cascading lists or typed in freely, and bindings to four ShareSDK
 * platforms.
 */
public class UserInfoModify extends Activity implements View.OnClickListener, PlatformActionListener {

	private ImageButton backButton;

	

	private Button saveButton;

	/**
	 * Copied from appContext.userId in onCreate and sent as the uid string when a platform is
	 * unbound through submitAuthBinding.
	 */
	int userId;

	private TextView accountText;
	private EditText nameInput;
	private EditText briefInput;
	private EditText emailInput;
	private EditText customCategoryInput;
	private RadioGroup genderGroup;
	RadioButton maleRadioButton;
	RadioButton femaleRadioButton;
	private RadioButton unknownGenderRadioButton;

	TextView firstLevelText;
	TextView secondLevelText;
	TextView thirdLevelText;
	int highlightTextColor;
	/**
	 * Parallel to platformNames: index 0 is Sina Weibo, 1 QZone, 2 Wechat and 3 Yixin in both
	 * arrays. onClick passes the same index to togglePlatformBinding, so the two arrays and those
	 * cases must keep one order.
	 */
	CheckedTextView[] platformCheckBoxes = new CheckedTextView[4];
	String[] platformNames = new String[] { SinaWeibo.NAME, QZone.NAME,
			Wechat.NAME, Yixin.NAME };

	private LinearLayout collapsedLayout;
	private LinearLayout expandedLayout;
	private LinearLayout secondLevelLayout;
	private LinearLayout thirdLevelLayout;
	private TextView expandToggleText;
	private String expandLabel;
	private int expandedTextColor;

	/**
	 * Each dialog is built by the first call of its show method and kept; later calls reshow it
	 * rather than building another.
	 */
	AlertDialog firstLevelDialog;
	AlertDialog secondLevelDialog;
	AlertDialog thirdLevelDialog;

	/**
	 * Working copies of the form values: fillForm sets them from the profile, and saveUserInfo
	 * resets them from the widgets before comparing with userInfo.
	 */
	String email;
	String brief;
	String userName;
	String address;
	/**
	 * 0 means unknown, 1 male and 2 female, as fillForm maps userInfo.sex; saveUserInfo compares
	 * it with userInfo.sex.
	 */
	int genderType;

	com.lorrilor.ca.util.LoadingDialog loadingDialog;

	com.lorrilor.ca.util.UserProfile userInfo;

	/**
	 * These list fields are never reassigned; the loaders clear and refill them in place, and the
	 * dialogs' adapters are given these same objects.
	 */
	List<String> firstLevelItems = new ArrayList<String>();
	List<String> secondLevelItems = new ArrayList<String>();
	List<String> thirdLevelItems = new ArrayList<String>();
	/**
	 * -1 means no first-level region is chosen, and then saveUserInfo builds no cascaded address.
	 * The other two indexes start at 0, and loadSecondLevel only raises them from negative to 0.
	 */
	int firstLevelIndex = -1;
	int secondLevelIndex = 0;
	int thirdLevelIndex = 0;
	/**
	 * When true, saveUserInfo takes the region from customCategoryInput instead of the three
	 * lists; the expand toggle in onClick flips it.
	 */
	private boolean customCategoryMode = false;

	AppContext appContext;

	private InputMethodManager inputMethodManager;

	private com.lorrilor.ca.util.CategoryDatabase categoryDatabase;

	private Button changePasswordButton;

	/**
	 * Receives the ShareSDK callbacks as messages: what 1 from onComplete and 3 from onCancel,
	 * each with the Platform as obj, and 2 from onError with the Throwable as obj.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ShareAuthHandler(UserInfoModify.this);

	/**
	 * 初始化控件
	 */
	private void initViews() {
		TextView title = (TextView) findViewById(R.id.moodsquare_main_title_txt);
		title.setText(R.string.user_profile_homepage_title);
		backButton = (ImageButton) findViewById(R.id.moodsquare_main_back_ibtn);
		backButton.setOnClickListener(this);

		accountText = (TextView) findViewById(R.id.textview_account_name);
		nameInput = (EditText) findViewById(R.id.edittext_account_name);
		briefInput = (EditText) findViewById(R.id.edittext_account_email);
		emailInput = (EditText) findViewById(R.id.edittext_account_real_name);

		// 自定义分类
		customCategoryInput = (EditText) findViewById(R.id.edittext_customized_category);

		changePasswordButton = (Button) findViewById(R.id.button_account_change_pwd);
		changePasswordButton.setOnClickListener(this);

		saveButton = (Button) findViewById(R.id.button_modify_account_info);
		saveButton.setOnClickListener(this);

		genderGroup = (RadioGroup) findViewById(R.id.radiogroup_gender);
		maleRadioButton = (RadioButton) findViewById(R.id.radiobuton_gender_male);
		femaleRadioButton = (RadioButton) findViewById(R.id.radiobuton_gender_female);
		unknownGenderRadioButton = (RadioButton) findViewById(R.id.radiobuton_gender_unknown);
		genderGroup.setOnCheckedChangeListener(new SexRadioCheckListener(this));

		firstLevelText = (TextView) findViewById(R.id.text_category_level_first);
		firstLevelText.setOnClickListener(this);
		secondLevelText = (TextView) findViewById(R.id.text_category_level_second);
		secondLevelText.setOnClickListener(this);
		thirdLevelText = (TextView) findViewById(R.id.text_category_level_third);
		thirdLevelText.setOnClickListener(this);

		expandToggleText = (TextView) findViewById(R.id.text_category_expand_toggle);
		expandToggleText.setOnClickListener(this);
		expandLabel = getString(R.string.user_profile_expand_label);
		// The arrow shows the mode: ▼ while the cascading lists are shown and ▲ in custom mode;
		// onClick swaps both the arrow and the color.
		this.expandToggleText.setText(expandLabel + " ▼");

		collapsedLayout = (LinearLayout) findViewById(R.id.layout_category_collapsed);
		expandedLayout = (LinearLayout) findViewById(R.id.layout_category_expanded);
		secondLevelLayout = (LinearLayout) findViewById(R.id.layout_category_level_second);
		thirdLevelLayout = (LinearLayout) findViewById(R.id.layout_category_level_third);
		// expandedTextColor colors the toggle outside custom mode. highlightTextColor marks a
		// restored region label and the toggle while custom mode is on.
		expandedTextColor = this.getResources().getColor(
				R.color.third_party_account_name_text_color);
		highlightTextColor = this.getResources().getColor(
				R.color.text_highlight_orange);
	}

	/**
	 * 初始状态或登出后需要重新登录：启用第三方登录/解除第三方登录的绑定关系
	 * 
	 * @param platformNum
	 *            第三方登录/解除第三方登录控件序号：0新浪微博 1QQ空间 2微信 3易信
	 */
	private void togglePlatformBinding(int platformNum) {
		Platform platform = null;
		// This overload takes no Context; it relies on initPlatformStates having called
		// ShareSDK.initSDK during onCreate.
		platform = ShareSDK.getPlatform(platformNames[platformNum]);
		if (platform != null) {
			// A valid platform is already bound, so a tap unbinds it on the server (act "0") and
			// here, and resets its label. Otherwise SSO authorisation starts, and the outcome comes
			// back through onComplete, onError or onCancel. platformNum must be 0 to 3.
			if (platform.isValid()) {
				// The stored id, name, gender and icon are read here, while the account is still
				// present, before removeAccount is called.
				submitAuthBinding("" + userId, "0", platform.getDb().getUserId(), platform.getDb().getUserName(),
						platform.getDb().getUserGender(), platform.getDb().getUserIcon());
				platform.removeAccount();
				platformCheckBoxes[platformNum].setChecked(false);
				platformCheckBoxes[platformNum]
						.setText(R.string.account_login_align);
			} else {
				// The listener is set before showUser so that the result arrives at this
				// activity's onComplete, onError or onCancel.
				platform.setPlatformActionListener(this);
				platform.SSOSetting(true);
				platform.showUser(null);
			}
		}
	}

	private void showFirstLevelDialog(Context context) {
		LayoutInflater factory = LayoutInflater.from(this);
		LinearLayout layout = (LinearLayout) factory.inflate(
				R.layout.community_square_category_grid, null);
		GridView categoryGrid = (GridView) layout
				.findViewById(R.id.gridviews_category);
		GridViewAdapter categoryListAdapter = new GridViewAdapter(this,
				firstLevelItems);
		categoryGrid.setAdapter(categoryListAdapter);
		// ProvinceSelectListener handles taps in the grid, and the two buttons have their own
		// listeners. With setCancelable(false) the back key does not dismiss the dialog, so it
		// closes only through those buttons.
		categoryGrid.setOnItemClickListener(new ProvinceSelectListener(this));
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		dialog.setTitle(getString(R.string.user_profile_select_province_label));
		dialog.setCancelable(false);
		dialog.setView(layout);
		dialog.setPositiveButton("确认", new ProvinceDialogOkListener(this));
		dialog.setNegativeButton("取消", new ProvinceDialogCancelListener(this));
		// Only the builder from the first call is shown. Later calls reshow the dialog built then,
		// and the layout and adapter made on this call go unused.
		if (firstLevelDialog == null) {
			firstLevelDialog = dialog.show();
		} else {
			firstLevelDialog.show();
		}
	}

	/**
	 * Starts UserAuthSetThread with the arguments. It returns before that thread
	 * finishes.
	 */
	final void submitAuthBinding(String uid, String act, String id3,
			String name3, String gend3, String icon3) {
		// 后台线程提交用户信息
		new UserAuthSetThread(this, uid, act, id3, name3, gend3,
				icon3).start();
	}

	/**
	 * Loads the stored profile into the fields and widgets, turning null fields into empty
	 * strings, also in userInfo, which saveUserInfo compares against and saves (a profile fresh
	 * from registration has no brief, email or addr). Sex 1 maps to male, 2 to female, and any
	 * other value to 0 (unknown). onResume calls this too, so text typed but not saved is replaced
	 * each time the screen returns to the front.
	 */
	private void fillForm() {
		userInfo = appContext.loadUser();
		// Fill form.
		userName = userInfo.name != null ? userInfo.name : "";
		userInfo.brief = brief = userInfo.brief != null ? userInfo.brief : "";
		userInfo.email = email = userInfo.email != null ? userInfo.email : "";
		userInfo.addr = address = userInfo.addr != null ? userInfo.addr : "";
		if (userInfo.sex == 1) {
			genderType = 1;
			maleRadioButton.setChecked(true);
		} else if (userInfo.sex == 2) {
			genderType = 2;
			femaleRadioButton.setChecked(true);
		} else {
			genderType = 0;
			unknownGenderRadioButton.setChecked(true);
		}
		accountText.setText(userInfo.account);
		nameInput.setText(userName);
		briefInput.setText(brief);
		emailInput.setText(email);
	}

	private void showSecondLevelDialog(Context context) {
		LayoutInflater factory = LayoutInflater.from(this);
		LinearLayout layout = (LinearLayout) factory.inflate(
				R.layout.community_square_category_grid, null);
		GridView gridview = (GridView) layout
				.findViewById(R.id.gridviews_category);
		// The adapter is given secondLevelItems, the list loadSecondLevel clears and refills when
		// the first-level choice changes.
		GridViewAdapter adapter = new GridViewAdapter(this, secondLevelItems);
		gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();

		gridview.setOnItemClickListener(new CitySelectListener(this));
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		dialog.setTitle(getString(R.string.user_profile_select_city_label));
		dialog.setCancelable(false);
		dialog.setView(layout);
		dialog.setPositiveButton("确认", new CityDialogOkListener(this));
		dialog.setNegativeButton("取消", new CityDialogCancelListener(this));
		// As in showFirstLevelDialog, later calls reshow the dialog built on the first call.
		if (secondLevelDialog == null) {
			secondLevelDialog = dialog.show();
		} else {
			secondLevelDialog.show();
		}
	}

	/**
	 * 编辑用户资料，保存并异步提交
	 */
	private void saveUserInfo() {
		// The three text boxes are read again on every save, replacing the values fillForm stored.
		userName = nameInput.getText().toString();
		brief = briefInput.getText().toString();
		email = emailInput.getText().toString();
		// address is rebuilt on each save, either from the custom text or from the cascade
		// indexes. If neither produces text, it falls back to the stored addr further down.
		address = "";
		if (customCategoryMode) {
			address = this.customCategoryInput.getText()
					.toString();
			if (address.length() < 1)
				address = ""; // To keep the original value
		} else {
			// Levels are joined with '#', and a level equal to the one above it is left out. With
			// first 'A', second 'A', third 'B' the result is 'A#B'; first 'A', second 'C', third
			// 'C' gives 'A#C'; three different items give 'A#C#B'. Reading both lower lists at
			// their indexes expects them to be loaded for the current choice.
			if (firstLevelIndex >= 0) {
				// Add first level
				address = (String) firstLevelItems
						.get(firstLevelIndex);
				if (!((String) secondLevelItems.get(secondLevelIndex))
						.equals(address))
					address += "#"
							+ (String) secondLevelItems.get(secondLevelIndex);
				if (!((String) thirdLevelItems.get(thirdLevelIndex))
						.equals((String) secondLevelItems.get(secondLevelIndex)))
					address += "#"
							+ (String) thirdLevelItems.get(thirdLevelIndex);
			}
		}
		// This covers an empty custom entry and also no first-level choice. The stored addr is
		// kept, so address alone then never triggers an update.
		if (address.length() < 1) {
			address = userInfo.addr;
		}
		// 验证
		int count = AppHelper.byteLength(userName);
		// The name passes only when AppHelper.byteLength gives the same count before and after
		// trim and that count is at least 7. A count of 6 fails, as does any name whose trim
		// changes the count; failure shows a toast and stops the save.
		if (count == AppHelper.byteLength(userName.trim()) && count >= 7) {
		} else {
			AppHelper.showToast(this.getApplicationContext(),
					getString(R.string.user_name_length_invalid)
							+ getString(R.string.user_account_wrong_input));
			return;
		}
		// An empty email is allowed; a non-empty one must pass AppHelper.isValidEmail.
		if (!DateTimeUtils.isBlank(email) && !AppHelper.isValidEmail(email)) {
			AppHelper.showToast(this.getApplicationContext(),
					getString(R.string.user_profile_invalid_email));
			return;
		}
		// 当前用户数据不同于界面填写的用户信息，则更新
		if ((!userName.equals(userInfo.name))
				|| (!brief.equals(userInfo.brief))
				|| (!email.equals(userInfo.email))
				|| (!address.equals(userInfo.addr))
				|| (genderType!=userInfo.sex)) {
			// 保存用户数据
			appContext.saveUser(userInfo);

			// 异步提交用户数据修改
			submitUserInfo();
		}
	}

	private void showThirdLevelDialog(Context context) {
		LayoutInflater factory = LayoutInflater.from(this);
		LinearLayout layout = (LinearLayout) factory.inflate(
				R.layout.community_square_category_grid, null);
		GridView gridview = (GridView) layout
				.findViewById(R.id.gridviews_category);
		GridViewAdapter adapter = new GridViewAdapter(this, thirdLevelItems);
		gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();

		// DistrictSelectListener handles taps in the grid; this dialog follows the same
		// build-once, reshow-later pattern as the two above.
		gridview.setOnItemClickListener(new DistrictSelectListener(this));
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		dialog.setTitle(getString(R.string.user_profile_select_district_label));
		dialog.setCancelable(false);
		dialog.setView(layout);
		dialog.setPositiveButton("确认", new DistrictDialogOkListener(this));
		dialog.setNegativeButton("取消", new DistrictDialogCancelListener(this));
		if (thirdLevelDialog == null) {
			thirdLevelDialog = dialog.show();
		} else {
			thirdLevelDialog.show();
		}
	}

	@SuppressLint("HandlerLeak")
	private void submitUserInfo() {
		// 异步提交用户数据修改
		ModifyResultHandler resultHandler = new ModifyResultHandler(this);
		// The thread gets the activity and ModifyResultHandler; submitUserInfo returns as soon as
		// the thread is started.
		UserInfoModifyThread thread = new UserInfoModifyThread(this,
				resultHandler);
		thread.start();
	}

	private void restoreCategorySelection() {
		// onCreate calls this after fillForm, because it splits the address field that fillForm
		// sets. The database is opened only for each query and closed right after it.
		this.categoryDatabase.openDatabase();
		List recs = this.categoryDatabase.getFirstLevelItems();
		this.categoryDatabase.close();
		if (this.firstLevelItems != null) {
			this.firstLevelItems.clear();
		}
		firstLevelItems.addAll(recs);
		// An empty address still splits into one empty part, so the first label is set, possibly
		// to empty text. Only an address made solely of '#' characters splits into no parts and
		// reaches the hiding branch at the end.
		String[] parts = address.split("#");
		if (parts.length > 0) {
			this.firstLevelText.setTextColor(highlightTextColor);
			this.firstLevelText.setText(parts[0]);
			// A label shows its stored text even when no list item matches. A match sets the index
			// and loads the next level, so each following loop searches a freshly loaded list.
			// Without a match the lower lists stay empty and the lower loops find nothing.
			for (int i = 0; i < firstLevelItems.size(); i++) {
				if (((String) firstLevelItems.get(i)).equals(parts[0])) {
					this.firstLevelIndex = i;
					this.loadSecondLevel();
					break;
				}
			}
		}
		if (parts.length > 1) {
			this.secondLevelText.setTextColor(highlightTextColor);
			this.secondLevelText.setText(parts[1]);
			for (int i = 0; i < secondLevelItems.size(); i++) {
				if (((String) secondLevelItems.get(i)).equals(parts[1])) {
					this.secondLevelIndex = i;
					this.loadThirdLevel();
					break;
				}
			}
		}
		if (parts.length > 2) {
			this.thirdLevelText.setTextColor(highlightTextColor);
			this.thirdLevelText.setText(parts[2]);
			for (int i = 0; i < this.thirdLevelItems.size(); i++) {
				if (((String) thirdLevelItems.get(i)).equals(parts[2])) {
					this.thirdLevelIndex = i;
					break;
				}
			}
		}
		if (parts.length < 1) {
			if (this.firstLevelIndex < 0) {
				this.secondLevelLayout.setVisibility(View.GONE);
				this.thirdLevelLayout.setVisibility(View.GONE);
			}
		}
	}

	final void loadSecondLevel() {
		// Loads the children of the chosen first-level item, so firstLevelIndex must be a valid
		// index into firstLevelItems. secondLevelIndex is only raised from negative to 0 and is
		// not checked against the new list's size, so the caller must keep it in range.
		this.categoryDatabase.openDatabase();
		List recs = this.categoryDatabase
				.getSecondLevelItems((String) this.firstLevelItems.get(this.firstLevelIndex));
		this.categoryDatabase.close();
		if (this.secondLevelItems != null) {
			this.secondLevelItems.clear();
		}
		this.secondLevelItems.addAll(recs);
		if (this.secondLevelIndex < 0) {
			this.secondLevelIndex = 0;
		}
		if (this.thirdLevelIndex < 0) {
			this.thirdLevelIndex = 0;
		}
		// With one item or none there is nothing to pick, so the second-level row is hidden. The
		// third row is shown after loadThirdLevel in every case.
		if (this.secondLevelItems.size() < 2) {
			this.secondLevelLayout.setVisibility(View.GONE);
		} else {
			this.secondLevelLayout.setVisibility(View.VISIBLE);
		}
		// loadThirdLevel reads secondLevelItems at secondLevelIndex, so it must run after the
		// refill above.
		this.loadThirdLevel();
		this.thirdLevelLayout.setVisibility(View.VISIBLE);
	}

	final void loadThirdLevel() {
		// Queries the children of the second-level item at secondLevelIndex; thirdLevelIndex is
		// left unchanged.
		this.categoryDatabase.openDatabase();
		List recs = this.categoryDatabase
				.getThirdLevelItems((String) secondLevelItems.get(secondLevelIndex));
		categoryDatabase.close();
		if (this.thirdLevelItems != null) {
			this.thirdLevelItems.clear();
		}
		this.thirdLevelItems.addAll(recs);
	}

	private void initPlatformStates() {
		// 第三方开放平台登录的绑定关系
		platformCheckBoxes[0] = (CheckedTextView) findViewById(R.id.checkedtextview_bind_third_party_sinaweibo);
		platformCheckBoxes[0].setOnClickListener(this);
		platformCheckBoxes[1] = (CheckedTextView) findViewById(R.id.checkedtextview_bind_third_party_qzone);
		platformCheckBoxes[1].setOnClickListener(this);
		platformCheckBoxes[2] = (CheckedTextView) findViewById(R.id.checkedtextview_bind_third_party_wechat);
		platformCheckBoxes[2].setOnClickListener(this);
		platformCheckBoxes[3] = (CheckedTextView) findViewById(R.id.checkedtextview_bind_third_party_yixin);
		platformCheckBoxes[3].setOnClickListener(this);
		// initSDK runs before the getPlatform calls below and before those in
		// togglePlatformBinding.
		ShareSDK.initSDK(this);
		for (int i = 0; i < platformNames.length; i++) {
			Platform platform = null;
			platform = ShareSDK.getPlatform(this, platformNames[i]);
			// A platform with valid authorisation shows its stored user name and is checked; the
			// others keep whatever text and state the layout gives them.
			if (platform.isValid()) {
				platformCheckBoxes[i].setText(platform.getDb().getUserName());
				platformCheckBoxes[i].setChecked(true);
			}
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.what = 3;
		msg.obj = platform;
		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.moodsquare_main_back_ibtn:
			finish();
			break;
		case R.id.text_category_level_first:
			this.showFirstLevelDialog(this);
			break;
		case R.id.text_category_level_second:
			this.showSecondLevelDialog(this);
			break;
		case R.id.text_category_level_third:
			this.showThirdLevelDialog(this);
			break;
		case R.id.text_category_expand_toggle:
			// 切换除“确认”、“取消”按钮外所有控件均需要切换可见性和设置标签显示
			customCategoryMode = !customCategoryMode;
			// saveUserInfo reads customCategoryMode to choose between the typed region and the
			// cascade, so switching modes changes what gets saved, not only what is shown.
			if (customCategoryMode) {
				// 自定义分类模式：仅显示分类输入框，其他按钮属性控件全部隐藏
				collapsedLayout.setVisibility(View.GONE);
				expandedLayout.setVisibility(View.VISIBLE);

				this.expandToggleText.setTextColor(highlightTextColor);
				this.expandToggleText.setText(expandLabel + " ▲");
			} else {
				// 级联分类模式：显示分类选择按钮
				collapsedLayout.setVisibility(View.VISIBLE);
				expandedLayout.setVisibility(View.GONE);
				this.expandToggleText.setText(expandLabel + " ▼");
				this.expandToggleText.setTextColor(expandedTextColor);
			}
			break;
		case R.id.button_modify_account_info:
			// 保存用户资料
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
			// The button is disabled only for the synchronous part. saveUserInfo starts the upload
			// thread and returns, so the button is enabled again before the upload ends.
			this.saveButton.setEnabled(false);
			this.saveUserInfo();
			this.saveButton.setEnabled(true);
			break;
		case R.id.button_account_change_pwd:
			Intent intentPwd = new Intent();
			intentPwd.setClass(this, UserChgPwd.class);
			this.startActivity(intentPwd);
			break;
		case R.id.checkedtextview_bind_third_party_sinaweibo:
			togglePlatformBinding(0);
			break;
		case R.id.checkedtextview_bind_third_party_qzone:
			togglePlatformBinding(1);
			break;
		case R.id.checkedtextview_bind_third_party_wechat:
			togglePlatformBinding(2);
			break;
		case R.id.checkedtextview_bind_third_party_yixin:
			togglePlatformBinding(3);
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
		handler.sendMessage(msg);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_information_modify);

		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		appContext = (AppContext) getApplication();
		userId = appContext.userId;
		// initViews must run before fillForm, which writes into the views. fillForm must run
		// before restoreCategorySelection, which splits the address it sets, and categoryDatabase
		// must exist before that call.
		initViews();
		fillForm();
		loadingDialog = new com.lorrilor.ca.util.LoadingDialog(this);
		categoryDatabase = new com.lorrilor.ca.util.CategoryDatabase(this);
		restoreCategorySelection();
		// 初始化第三方登录绑定的帐号
		this.initPlatformStates();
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
		handler.sendMessage(msg);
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
	public void onResume() {
		super.onResume();
		// Refills the form whenever the screen returns to the front, including straight after
		// onCreate.
		fillForm();
	}

	@Override
	protected void onStop() {
		ShareSDK.stopSDK(this);
		super.onStop();
	}
}
