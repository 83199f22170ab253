/*
 * Holds one day's forecast as plain strings: date, day and night picture URLs, wind, weather and
 * temperature. Values are stored exactly as set, with no parsing or checks. nightPictureUrl can be
 * set and appears in toString but has no getter. Unset fields stay null and print as "null" in
 * toString, which lists all six fields.
 */
package com.lorrilor.ca.comm;

public class WeatherInfo {
	private String date;
	private String dayPictureUrl;
	private String nightPictureUrl;
	private String wind;
	private String weather;
	private String temperature;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDayPictureUrl() {
		return dayPictureUrl;
	}

	public void setDayPictureUrl(String dayPictureUrl) {
		this.dayPictureUrl = dayPictureUrl;
	}

	public String getWeather() {
		return weather;
	}

	public void setNightPictureUrl(String nightPictureUrl) {
		this.nightPictureUrl = nightPictureUrl;
	}

	public String getWind() {
		return wind;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	@Override
	public String toString() {
		return "WeatherInfo [date=" + date + ", dayPictureUrl=" + dayPictureUrl
				+ ", nightPictureUrl=" + nightPictureUrl + ", weather="
				+ weather + ", wind=" + wind + ", temperature=" + temperature
				+ "]";
	}

}
