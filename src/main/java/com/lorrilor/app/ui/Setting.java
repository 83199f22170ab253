/*
 * Settings screen: preferences come from the at_setting XML, and their ListView is moved into a
 * custom layout that has a back button. onCreate looks up each preference by key and registers
 * this activity as its click listener, and also as change listener for the two lists. It then sets
 * the account title, check states and summaries from the AppContext application object. Later
 * clicks and changes copy the new values back into AppContext fields. onNewIntent can only switch
 * the account title to its logged-in text.
 */
package com.lorrilor.app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;

/**
 * 系统设置
 *
 */
public class Setting extends PreferenceActivity implements Preference.OnPreferenceClickListener,
		Preference.OnPreferenceChangeListener {

	SharedPreferences prefs;
	
	Preference accountPref;//账号设置
	Preference myInfoPref;//我的资料
	Preference cachePref;//缓存清理
	Preference feedbackPref;//意见反馈
	Preference updatePref;//检查新版本
	Preference aboutPref;//关于应用
	
	ListPreference fontSizePref;//字体大小
	ListPreference pageSizePref;//每页记录数
	
	CheckBoxPreference dailyPref;//离线阅读
	CheckBoxPreference loadImagePref;//加载图片
	CheckBoxPreference nightPref;//夜间模式
	CheckBoxPreference voicePref;//声音提示
	CheckBoxPreference checkUpPref;//检查更新
	
	AppContext appContext;
	
	private ImageButton backButton;// 返回按钮
	

	/**
	 * Closes this screen; the View argument is ignored.
	 */
	public void back(View v) {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.at_setting);

		this.prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// 将列表移到自定义布局中，背景透明
		ListView list = getListView();
		// Color 0 is fully transparent, and a cache color hint of 0 stops the list drawing an
		// opaque scroll cache, so the custom layout's background shows through.
		list.setBackgroundColor(0);
		list.setCacheColorHint(0);
		((ViewGroup) list.getParent()).removeView(list);

		// The list was detached from its original parent first because a View can have only one
		// parent; adding it here otherwise throws IllegalStateException.
		ViewGroup root = (ViewGroup) getLayoutInflater().inflate(
				R.layout.activity_setting, null);
		((ViewGroup) root.findViewById(R.id.content_frame_body)).addView(list,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		setContentView(root);
		
		// 返回按钮
		backButton = (ImageButton) findViewById(R.id.at_setting_img_back);
		backButton.setOnClickListener(new FinishClickListener(this));

		appContext = (AppContext) getApplication();
		
		//账号设置
		accountPref = findPreference("set_account");
		// findPreference returns null when the key is absent from at_setting, so each key here
		// must match the XML or the listener call throws NullPointerException.
		accountPref.setOnPreferenceClickListener(this);
		//我的资料
		myInfoPref = findPreference("set_myinfo");
		myInfoPref.setOnPreferenceClickListener(this);
		//缓存清理
		cachePref = findPreference("set_cache");
		cachePref.setOnPreferenceClickListener(this);
		//意见反馈
		feedbackPref = findPreference("set_feedback");
		feedbackPref.setOnPreferenceClickListener(this);
		//检查新版本
		updatePref = findPreference("set_update");
		updatePref.setOnPreferenceClickListener(this);
		//关于应用
		aboutPref = findPreference("set_about");
		aboutPref.setOnPreferenceClickListener(this);
		//离线阅读
		dailyPref = (CheckBoxPreference) findPreference("set_daily");
		dailyPref.setOnPreferenceClickListener(this);
		//加载图片
		loadImagePref = (CheckBoxPreference) findPreference("set_loadimage");
		loadImagePref.setOnPreferenceClickListener(this);
		//夜间模式
		nightPref = (CheckBoxPreference) findPreference("set_night");
		nightPref.setOnPreferenceClickListener(this);
		//声音提示
		voicePref = (CheckBoxPreference) findPreference("set_voice");
		voicePref.setOnPreferenceClickListener(this);
		//检查版本更新
		checkUpPref = (CheckBoxPreference) findPreference("set_checkup");
		checkUpPref.setOnPreferenceClickListener(this);
		//字体大小
		fontSizePref = (ListPreference) findPreference("set_fontsize");
		// Both listeners are set so AppContext gets the entry the user picks, not only the value
		// held when the dialog opens.
		fontSizePref.setOnPreferenceClickListener(this);
		fontSizePref.setOnPreferenceChangeListener(this);
		//每页记录数
		pageSizePref = (ListPreference) findPreference("set_pagesize");
		pageSizePref.setOnPreferenceClickListener(this);
		pageSizePref.setOnPreferenceChangeListener(this);
		
		
		//判断是否登录
		if(appContext.loggedIn){
			// The title reflects AppContext.loggedIn at creation time; after that only onNewIntent
			// changes it.
			accountPref.setTitle(getString(R.string.my_account_logined));
		}else{
			accountPref.setTitle(getString(R.string.my_account_logout));
		}
		
		//读取加载图片
		loadImagePref.setChecked(appContext.loadImage);
		// Same summary strings as in onPreferenceClick; change both places together so the text
		// stays consistent after toggling.
		if(appContext.loadImage){
			loadImagePref.setSummary("页面加载图片 (默认在WIFI网络下加载图片)");
		}else{
			loadImagePref.setSummary("页面不加载图片 (默认在WIFI网络下加载图片)");
		}
		//声音提示
		voicePref.setChecked(appContext.isSoundAllowed());
		if(appContext.isSoundAllowed()){
			voicePref.setSummary("已开启提示声音");
		}else{
			voicePref.setSummary("已关闭提示声音");
		}
		//检查版本更新
		checkUpPref.setChecked(appContext.checkUp);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A missing LOGIN extra defaults to false, and false leaves the title as it is.
		boolean isLogin = intent.getBooleanExtra("LOGIN", false);
		if(isLogin){
			accountPref.setTitle(getString(R.string.my_account_logined));
		}
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Branches compare by reference against the fields set in onCreate, so only those exact
		// Preference objects match.
		if(preference==accountPref){
			
		}else if(preference==myInfoPref){
			
		}else if(preference==cachePref){
			
		}else if(preference==feedbackPref){
			
		}else if(preference==updatePref){
			
		}else if(preference==aboutPref){
			
		}else if(preference==fontSizePref){
			// getValue() still holds the previous choice at this point; Integer.valueOf turns "14"
			// into 14 and throws NumberFormatException on null or non-numeric text.
			appContext.fontSize = Integer.valueOf(fontSizePref.getValue());
		}else if(preference==pageSizePref){
			appContext.pageSize = Integer.valueOf(pageSizePref.getValue());
		}else if(preference==dailyPref){
			// CheckBoxPreference toggles itself before the click listener runs, so isChecked() is
			// already the new state: unchecked, then clicked, stores true.
			appContext.daily = dailyPref.isChecked();
		}else if(preference==loadImagePref){
			appContext.loadImage = loadImagePref.isChecked();
			if(loadImagePref.isChecked()){
				loadImagePref.setSummary("页面加载图片 (默认在WIFI网络下加载图片)");
			}else{
				loadImagePref.setSummary("页面不加载图片 (默认在WIFI网络下加载图片)");
			}
		}else if(preference==nightPref){
			appContext.nightMode = nightPref.isChecked();
		}else if(preference==voicePref){
			appContext.soundEnabled = voicePref.isChecked();
			if(voicePref.isChecked()){
				voicePref.setSummary("已开启提示声音");
			}else{
				voicePref.setSummary("已关闭提示声音");
			}
		}else if(preference==checkUpPref){
			appContext.checkUp = checkUpPref.isChecked();
		}
		// Returning false marks the click as not consumed by this listener.
		return false;
	}	
	
	/**
	 * A ListPreference reports its click when its dialog opens, before the choice; the chosen
	 * value arrives here.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if(preference==fontSizePref){
			// A ListPreference passes its chosen entry value as a String, e.g. "16" becomes
			// fontSize 16; non-numeric text would throw NumberFormatException.
			appContext.fontSize = Integer.valueOf((String) newValue);
		}else if(preference==pageSizePref){
			appContext.pageSize = Integer.valueOf((String) newValue);
		}
		// Returning true accepts the change, so the preference stores newValue; false would
		// discard it.
		return true;
	}
	
}
