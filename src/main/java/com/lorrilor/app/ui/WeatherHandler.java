package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.UserProfile;

/**
 * Applies background results to the weather fragment's views on the handler's thread.
 */
class WeatherHandler extends Handler {
	
	final WeatherFragment fragment;
	
	WeatherHandler(WeatherFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			// The text comes from the message, but the icon is read from the fragment field set
			// before the message was sent.
			case 1:
				fragment.weatherInfo = (String) msg.obj;
				fragment.weatherView.setText(fragment.cityName+"\n  "+fragment.weatherInfo);
				fragment.weatherIcon.setImageBitmap(fragment.weatherBitmap);
				break;
			// Message code 3 carries user JSON; a parse failure leaves userInfo null and the
			// header unchanged.
			case 3:
				try {
					fragment.userInfo = UserProfile.fromJson(msg.obj.toString());
				} catch(Exception e) {
					fragment.userInfo = null;
					e.printStackTrace();
				}
				if(fragment.userInfo != null && fragment.userInfo.face != null) {
					fragment.nicknameView.setText(fragment.userInfo.name);
					AppHelper.loadImage(fragment.avatarView, fragment.appContext.faceUploadUrl+fragment.userInfo.face);
				}
				break;
		}
	}
}
