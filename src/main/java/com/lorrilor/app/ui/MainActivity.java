/*
 * Hosts a sliding-menu screen whose content frame starts with a DocResultFragment, with a
 * NavigationFragment in the left behind-view and a WeatherFragment in the secondary right menu.
 * The two title-bar buttons open the menus. switchFragment swaps the content frame, pushes the
 * change onto the back stack and closes any open menu. Back with an empty back stack asks before
 * leaving. Keep-screen-on and the floating tip follow flags on the AppContext application object,
 * applied at creation and on each resume.
 */
package com.lorrilor.app.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.comm.SlidingFragmentActivity;
import com.lorrilor.ca.comm.SlidingMenu;
import com.lorrilor.ca.comm.UpdateManager;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.FloatingTip;

import net.youmi.android.spot.SpotManager;

public class MainActivity extends SlidingFragmentActivity implements
		View.OnClickListener {

	private ImageButton toggleButton;
	private ImageButton secondaryMenuButton;

	protected SlidingMenu slidingMenu;
	/**
	 * Holds the fragment last placed in the content frame; set by initSlidingMenu and
	 * switchFragment.
	 */
	private Fragment currentFragment = null;
	
	private AppContext appContext;

	private void initButtons() {
		toggleButton = (ImageButton) findViewById(R.id.title_bar_left_menu);
		toggleButton.setOnClickListener(this);

		secondaryMenuButton = (ImageButton) findViewById(R.id.title_bar_right_menu);
		secondaryMenuButton.setOnClickListener(this);
	}

	private void initSlidingMenu() {

		// The first content fragment is not added to the back stack, so Back on it reaches the
		// exit dialog in onKeyDown. commit() only schedules the transaction, so the frame
		// container from setContentView, called after this method in onCreate, exists by the time
		// it runs.
		currentFragment = new DocResultFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_content_frame, currentFragment).commit();

		// 设置行为滑动菜单
		setBehindContentView(R.layout.menu_frame);

		FragmentTransaction leftMenuTransaction = this.getSupportFragmentManager()
				.beginTransaction();
		Fragment navigationFragment = new NavigationFragment();
		leftMenuTransaction.replace(R.id.menu_main, navigationFragment);
		leftMenuTransaction.commit();

		// 自定义左右侧菜单
		slidingMenu = getSlidingMenu();
		// 左右侧同时显示
		slidingMenu.setMode(2);
		// 设置滑动导航偏移量
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 设置滑动菜单的渐入渐出
		slidingMenu.setFadeDegree(0.35f);
		// 触摸屏幕的模式
		slidingMenu.setTouchModeAbove(1);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setFadeEnabled(true);
		slidingMenu.setBehindScrollScale(0.333f);
		// 右侧菜单
		slidingMenu.setSecondaryMenu(R.layout.menu_right_frame);
		FragmentTransaction rightMenuTransaction = this.getSupportFragmentManager()
				.beginTransaction();
		Fragment weatherFragment = new WeatherFragment();
		rightMenuTransaction.replace(R.id.menu_loginuser, weatherFragment);
		rightMenuTransaction.commit();
	}

	/**
	 * Adding to the back stack makes Back pop to the previous content instead of raising the exit
	 * dialog.
	 */
	public void switchFragment(Fragment fragment) {
		currentFragment = fragment;
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_content_frame, fragment)
				.addToBackStack(null).commit();
		getSlidingMenu().showContent();
	}

	/**
	 * 点击按钮，进行左右菜单切换视图
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_menu:
			slidingMenu.toggle();
			break;
		case R.id.title_bar_right_menu:
			// Unlike the left button, this one only opens the secondary menu and never closes it.
			slidingMenu.showSecondaryMenu(true);
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		appContext = (AppContext) getApplication();
		// 是否保持屏幕常亮
		AppHelper.setKeepScreenOn(this, appContext.alwaysOn);
		FloatingTip.setTipVisible(this, appContext.nightMode);

		// Runs before setContentView; initButtons must run after it because the title-bar buttons
		// are looked up in fragment_main.
		initSlidingMenu();

		setContentView(R.layout.fragment_main);
		initButtons();
		
		// 检查新版本
		if (appContext.checkUp){
			UpdateManager.getInstance().start(this, false, "");
		}

	}

	@Override
	protected void onDestroy() {
		// 插屏广告
		SpotManager.getInstance(this).onDestroy();
		super.onDestroy();
	}

	/**
	 * Back with an empty back stack asks before exiting and consumes the key; every other key,
	 * and Back with content on the back stack, goes to super (which pops the back stack).
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (getSupportFragmentManager().getBackStackEntryCount() == 0)) {
			// 退出
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.exit_title).setMessage(R.string.exit_msg)
					.setPositiveButton(R.string.exit_ok, new ExitDialogListener(this))
					.setNegativeButton(R.string.exit_cancel, null);
			builder.create().show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplied on every resume, not only in onCreate, so the window follows the current
		// AppContext flags.
		FloatingTip.setTipVisible(this, appContext.nightMode);
		AppHelper.setKeepScreenOn(this, appContext.alwaysOn);
	}

	@Override
	protected void onStop() {
		SpotManager.getInstance(this).onStop();
		super.onStop();
	}

}
