/*
 * Launch screen: starts locating with splashHandler, stores the screen size in AppContext and
 * loads the properties config. A missing userCurLoc setting marks a first run, which resets
 * settings and copies two bundled databases from assets before settings and the user are restored.
 * A SplashStartTask is posted to run after 3 seconds. goToNextScreen opens the welcome pages on a
 * first run or MainActivity otherwise. Back is ignored and portrait is forced while the screen
 * shows.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.util.FileUtils;
import com.lorrilor.ca.util.LocationHelper;

import java.util.Properties;

/**
 * 系统闪屏界面
 */
public class SplashScreen extends Activity {
	/** 系统配置 */
	private Properties config;
	/** 首次安装 */
	private boolean firstRun = false;
	/** 启动Handler */
	@SuppressLint("HandlerLeak")
	Handler splashHandler = new SplashHandler(this);
	LocationHelper locationHelper;
	AppContext appContext;

	/** 跳转 */
	final void goToNextScreen() {
		Intent intent = new Intent();
		// firstRun is set only in onCreate, so this choice reflects whether userCurLoc was missing
		// at launch.
		if (firstRun) {
			intent.setClass(SplashScreen.this, SplashScreenFirstIn.class);
		} else {
			intent.setClass(SplashScreen.this, MainActivity.class);
		}		
		startActivity(intent);
		// finish() drops the splash from the back stack, so Back on the next screen won't return
		// here.
		finish();
	}

	@Override
	public void onBackPressed() {
		// 屏蔽返回键
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = View.inflate(this, R.layout.activity_splash_screen, null);
		setContentView(view);

		appContext = (AppContext) getApplication();

		// 获取用户位置
		locationHelper = new LocationHelper(this);
		locationHelper.startLocating(splashHandler);
		//设置屏幕宽高
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Stored in pixels of the default display, in whatever orientation it has at creation.
		appContext.setTouchPoint(dm.widthPixels, dm.heightPixels);
	
		// 获取系统配置信息
		config = appContext.loadProperties();
		// 判断是否首次启动(获取用户位置信息)
		if (appContext.getSetting("userCurLoc") == null)
			firstRun = true;
		// 如果是第一次启动
		if (firstRun) {
			//重置设置
			config = appContext.resetSettings();
			//复制数据库文件到本地
			FileUtils.copyDatabaseFromAssets(this, "citychina.db");
			// Both copies run synchronously on the main thread, before loadSettings, and inside
			// the 3-second wait.
			FileUtils.copyDatabaseFromAssets(this, "LorriLor.db");
		}

		// config is either the loaded properties or, on a first run, the reset ones.
		appContext.loadSettings(config);
		appContext.restoreUser();
		
		// 强制停留3秒
		new Handler().postDelayed(new SplashStartTask(this), 3000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the startLocating call made in onCreate.
		locationHelper.stopLocating();
	}

	@Override
	protected void onResume() {
		// 动态设置当前界面为竖屏
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onResume();
	}

}
