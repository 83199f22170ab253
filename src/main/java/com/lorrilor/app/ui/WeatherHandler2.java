package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;

import com.lorrilor.ca.util.AppHelper;

class WeatherHandler2 extends Handler {
    final Weather weather;

    WeatherHandler2(Weather paramWeather) {
        this.weather = paramWeather;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        this.weather.progressBar.setVisibility(8);
        this.weather.refreshButton.setVisibility(0);
        switch (paramMessage.what) {
            default:
                return;
            case -1:
                AppHelper.showToast(this.weather.getApplicationContext(), "获取数据失败");
                return;
            case 1:
                this.weather.showWeather((String) paramMessage.obj);
                return;
            case 8:
                this.weather.appContext.userLocation = (String) paramMessage.obj;
                this.weather.loadCity();
        }
    }
}
