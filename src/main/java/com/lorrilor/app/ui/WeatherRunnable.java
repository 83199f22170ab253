package com.lorrilor.app.ui;

/**
 * Background task that fetches weather for the fragment's current cityName through queryWeather.
 */
class WeatherRunnable implements Runnable {
	
	final WeatherFragment fragment;
	
	WeatherRunnable(WeatherFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.queryWeather(fragment.cityName);
	}
}
