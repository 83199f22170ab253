/*
 * A Runnable that calls weather.fetchWeather with the Weather object's current cityName when it
 * runs.
 */
package com.lorrilor.app.ui;

class WeatherUpdater implements Runnable {
    final Weather weather;

    WeatherUpdater(Weather weather) {
        this.weather = weather;
    }

    @Override
    public void run() {
        this.weather.fetchWeather(weather.cityName);
    }
}
