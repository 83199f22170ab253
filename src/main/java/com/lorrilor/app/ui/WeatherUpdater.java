package com.lorrilor.app.ui;

class WeatherUpdater implements Runnable {
    final Weather weather;

    WeatherUpdater(Weather paramWeather) {
        this.weather = paramWeather;
    }

    @Override
    public void run() {
        this.weather.fetchWeather(weather.cityName);
    }
}
