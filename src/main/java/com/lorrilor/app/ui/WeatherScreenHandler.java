/*
 * Handles the Weather screen's load results. Every message first swaps the progress bar back to
 * the refresh button. Then what -1 toasts a failure, 1 renders the weather text, and 8 stores the
 * located place as userLocation and reloads the city.
 */
package com.lorrilor.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorrilor.ca.util.AppHelper;

class WeatherScreenHandler extends Handler {
    final Weather weather;

    WeatherScreenHandler(Weather weather) {
        this.weather = weather;
    }

    @Override
    public void handleMessage(Message msg) {
        this.weather.progressBar.setVisibility(View.GONE);
        this.weather.refreshButton.setVisibility(View.VISIBLE);
        switch (msg.what) {
            default:
                return;
            case -1:
                AppHelper.showToast(this.weather.getApplicationContext(), "获取数据失败");
                return;
            case 1:
                this.weather.showWeather((String) msg.obj);
                return;
            // Case 8 is the last case, so its missing return does not lead into other code.
            case 8:
                this.weather.appContext.userLocation = (String) msg.obj;
                this.weather.loadCity();
        }
    }
}
