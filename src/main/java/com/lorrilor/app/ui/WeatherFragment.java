/*
 * Drives a side panel whose tabs swap the main screen's fragment or open other activities, whose
 * header shows the logged-in user's avatar and name, and which shows weather for the user's city
 * above an ad banner. Weather flows from onCreateView to requestWeather, a WeatherRunnable thread,
 * queryWeather, then a message to WeatherHandler, which reads cityName and weatherBitmap from this
 * fragment. headerUserId records whose details the header shows so onResume can react to logins
 * and logouts.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.comm.WeatherInfo;
import com.lorrilor.ca.comm.WeatherXmlHandler;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.NetUtils;
import com.lorrilor.ca.util.UserProfile;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class WeatherFragment extends Fragment implements View.OnClickListener {
	
	private View tabHome, tabWeather, tabCircle, tabSettings, tabAbout;
	RoundedImageView avatarView;
	TextView weatherView, nicknameView;
	ImageView weatherIcon;
	UserProfile userInfo;
	AppContext appContext;
	String weatherInfo, cityName;
	/**
	 * Id of the user the header currently shows; 0 means the default not-logged-in header.
	 */
	private int headerUserId;
	/**
	 * Set on the worker thread during parsing, before the result message is sent, and read by
	 * WeatherHandler.
	 */
	Bitmap weatherBitmap;
	
	/**
	 * Created with the fragment, so the handler runs on the looper of the thread that constructs
	 * this fragment.
	 */
	@SuppressLint("HandlerLeak")
	Handler weatherHandler = new WeatherHandler(this);
	
	@Override
	public void onClick(View v) {
		
		// Stays null for entries that open activities, so only the home and circle tabs swap the
		// main fragment.
		Fragment fragment = null;
		
		switch (v.getId()) {
			case R.id.home_avatar:
				tabHome.setSelected(false);
				tabCircle.setSelected(false);
				tabWeather.setSelected(false);
				tabSettings.setSelected(false);
				tabAbout.setSelected(false);
				startActivity(new Intent(getActivity(), UserActions.class));
				setUserVisibleHint(true);
				break;
			case R.id.tab_home:
				fragment = new FavoriteFragment();
				tabHome.setSelected(true);
				tabCircle.setSelected(false);
				tabWeather.setSelected(false);
				tabSettings.setSelected(false);
				tabAbout.setSelected(false);
				break;
			case R.id.tab_circle:
				// Without a login the login screen opens and the method returns before any tab
				// highlight changes.
				if (!appContext.loggedIn) {
					AppHelper.startLoginActivity(getActivity());
					return;
				}
				fragment = new NewsFragment();
				tabHome.setSelected(false);
				tabCircle.setSelected(true);
				tabWeather.setSelected(false);
				tabSettings.setSelected(false);
				tabAbout.setSelected(false);
				break;
			case R.id.tab_weather:
				startActivity(new Intent(getActivity(), Weather.class));
				tabHome.setSelected(false);
				tabCircle.setSelected(false);
				tabWeather.setSelected(true);
				tabSettings.setSelected(false);
				tabAbout.setSelected(false);
				break;
	
			case R.id.tab_settings:
				startActivity(new Intent(getActivity(), Sys_Setting.class));
				tabHome.setSelected(false);
				tabCircle.setSelected(false);
				tabWeather.setSelected(false);
				tabSettings.setSelected(true);
				tabAbout.setSelected(false);
				break;
			case R.id.tab_about:
				tabAbout.setSelected(true);
				tabHome.setSelected(false);
				tabWeather.setSelected(false);
				tabSettings.setSelected(false);
				tabCircle.setSelected(false);
				startActivity(new Intent(getActivity(), AboutActivity.class));
				break;
		}
		if (fragment != null) {
			switchFragment(fragment);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getActivity().getApplication();
		// Remembered at creation so onResume can detect a later login or logout.
		headerUserId = appContext.userId;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.main_right_fragment, container, false);
		tabHome = v.findViewById(R.id.tab_home);
		tabHome.setOnClickListener(this);
		tabWeather = v.findViewById(R.id.tab_weather);
		tabWeather.setOnClickListener(this);
		tabCircle = v.findViewById(R.id.tab_circle);
		tabCircle.setOnClickListener(this);
		tabSettings = v.findViewById(R.id.tab_settings);
		tabSettings.setOnClickListener(this);
		avatarView = (RoundedImageView) v.findViewById(R.id.home_avatar);
		avatarView.setOnClickListener(this);
		tabAbout = v.findViewById(R.id.tab_about);
		tabAbout.setOnClickListener(this);
		weatherView = (TextView) v.findViewById(R.id.fi_weather);
		weatherIcon = (ImageView) v.findViewById(R.id.fi_img_weather);
		nicknameView = (TextView) v.findViewById(R.id.home_title_username);
		
		// The header is filled only when a user was logged in at creation and the stored profile
		// has a face value; a blank face loads an empty image path.
		if (headerUserId != 0) {
			userInfo = appContext.loadUser();
			if (userInfo.id != 0 && userInfo.face != null) {
				nicknameView.setText(userInfo.name);
				AppHelper.loadImage(avatarView, DateTimeUtils.isBlank(userInfo.face) ? "" : appContext.faceUploadUrl + userInfo.face);
			}
		}
		// A blank location falls back to a fixed default city.
		if (DateTimeUtils.isBlank(appContext.userLocation)) {
			appContext.userLocation = "西安";
		}
		// Locations are '#'-separated; with fewer than four fields the first is the city, otherwise
		// the fourth field is used, e.g. "a#b#c#City" gives "City".
		String[] locInfo = appContext.userLocation.split("#");
		cityName = locInfo.length<4?locInfo[0]:locInfo[3];
		requestWeather(cityName);
		addAdView(v);
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// When the user id changed since the header was drawn, a login from none refreshes the
		// header; any other change resets it to the default avatar and text and sets headerUserId
		// to 0, so a switch to another user appears at the next resume.
		if (appContext.userId != headerUserId) {
			if (headerUserId == 0) {
				headerUserId = appContext.userId;
				refreshUserInfo();
			} else {
				headerUserId = 0;
				avatarView.setImageResource(R.drawable.home_default_avatar);
				nicknameView.setText(R.string.home_user_not_login);
			}
		}
	}
	
	private void refreshUserInfo() {
		UserProfile user = appContext.loadUser();
		if(user.id == 0) {
			return;
		}
		if (user.face != null) {
			nicknameView.setText(user.name);
			AppHelper.loadImage(avatarView, DateTimeUtils.isBlank(user.face) ? "" : appContext.faceUploadUrl + user.face);
		}
	}
	
	private void switchFragment(Fragment fragment) {
		// getActivity is null once the fragment is detached, and the host is assumed to be
		// MainActivity.
		if (getActivity() == null) {
			return;
		}
		MainActivity homeActivity = (MainActivity) getActivity();
		homeActivity.switchFragment(fragment);
	}
	
	private void addAdView(View v) {
		AdView banner = new AdView(getActivity(),AdSize.FIT_SCREEN);
        LinearLayout adLayout=(LinearLayout)v.findViewById(R.id.adwo);
        adLayout.addView(banner);
    }
	
	
	/**
	 * A blank city is replaced in cityName, which the worker thread reads, not in the argument.
	 */
	private void requestWeather(String city) {
		if(DateTimeUtils.isBlank(city)) {
			this.cityName = "西安";
		}
		new Thread(new WeatherRunnable(this)).start();
	}
	
	/**
	 * Runs on the worker thread: it fetches weather XML over HTTP for the city and sends what 1
	 * with the weather text, or what 0 on any failure, to weatherHandler.
	 */
	final void queryWeather(String city) {
		String queryUrl = System.getProperty("lorrilor.weatherUrl", "http://api.map.baidu.com/") + "telematics/v3/weather?location="
				+ city + "&output=xml&ak=YOUR_BAIDU_AK";
		if(city != null) {
			Message msg = new Message();
			try {
				String resp = NetUtils.httpGet(queryUrl);
				msg.what = 1;
				msg.obj = parseWeatherXml(resp);
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = 0;
			}
			weatherHandler.sendMessage(msg);
		}
	}
	
	//解析天气xml
	private String parseWeatherXml(String xml) {
		// Any failure is logged and the text built so far is returned, so a parse failure gives an
		// empty string.
		String weather = "";
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// External entities are turned off where the parser allows it; a parser that rejects
			// these features still parses.
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
				// parser does not support these features
			}
			WeatherXmlHandler xh = new WeatherXmlHandler();
			xr.setContentHandler(xh);
			xr.parse(new InputSource(new StringReader(xml)));
			ArrayList<WeatherInfo> weatherData = xh.getWeatherList();
			WeatherInfo todayWeather = new WeatherInfo();
			// Only the first entry in the weather list, taken as today, is used; an empty list
			// throws and yields empty text.
			todayWeather = weatherData.get(0);
			weather = todayWeather.getWeather()+" "+todayWeather.getTemperature();
			weatherBitmap = NetUtils.fetchBitmap(todayWeather.getDayPictureUrl());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weather;
	}

}
