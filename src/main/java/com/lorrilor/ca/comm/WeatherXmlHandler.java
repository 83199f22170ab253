/*
 * Collects the city and one WeatherInfo per day as a SAX parser walks the reply. The text buffer
 * gathers character data and is cleared at every start and end tag, so each end tag sees only its
 * innermost element's text. inWeatherData tells the per-day date from the reply's own date.
 * Results are read through the getters after parsing; nothing resets them, so a second parse with
 * the same handler appends to the first list.
 */
package com.lorrilor.ca.comm;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * SAX handler for the weather service's XML reply (telematics/v3/weather, output=xml):
 * <pre>
 * &lt;CityWeatherResponse&gt;
 *   &lt;error&gt;0&lt;/error&gt;&lt;status&gt;success&lt;/status&gt;&lt;date&gt;2015-06-01&lt;/date&gt;
 *   &lt;results&gt;
 *     &lt;currentCity&gt;西安&lt;/currentCity&gt;
 *     &lt;weather_data&gt;
 *       &lt;date&gt;周一 06月01日 (实时：26℃)&lt;/date&gt;
 *       &lt;dayPictureUrl&gt;...&lt;/dayPictureUrl&gt;&lt;nightPictureUrl&gt;...&lt;/nightPictureUrl&gt;
 *       &lt;weather&gt;晴&lt;/weather&gt;&lt;wind&gt;东风3-4级&lt;/wind&gt;&lt;temperature&gt;30 ~ 18℃&lt;/temperature&gt;
 *       &lt;date&gt;周二&lt;/date&gt; ... (the same six elements for each following day)
 *     &lt;/weather_data&gt;
 *   &lt;/results&gt;
 * &lt;/CityWeatherResponse&gt;
 * </pre>
 * Inside weather_data each date element starts a new day; item 0 is today.
 */
public class WeatherXmlHandler extends DefaultHandler {
	private ArrayList<WeatherInfo> weatherList = new ArrayList<WeatherInfo>();
	private WeatherInfo current;
	private String city = "";
	private boolean inWeatherData = false;
	private StringBuilder text = new StringBuilder();

	public ArrayList<WeatherInfo> getWeatherList() {
		return weatherList;
	}

	public String getCity() {
		return city;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// localName is empty when the parser is not namespace-aware, so qName is used then.
		String name = localName.length() > 0 ? localName : qName;
		// Clearing here drops the whitespace between tags.
		text.setLength(0);
		if (name.equals("weather_data")) {
			inWeatherData = true;
		} else if (inWeatherData && name.equals("date")) {
			// 每天的数据以date开始
			current = new WeatherInfo();
			weatherList.add(current);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// The parser may deliver one element's text in several pieces, so they are appended.
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String name = localName.length() > 0 ? localName : qName;
		String value = text.toString().trim();
		text.setLength(0);
		if (name.equals("weather_data")) {
			inWeatherData = false;
		} else if (name.equals("currentCity")) {
			city = value;
		} else if (inWeatherData && current != null) {
			if (name.equals("date")) {
				current.setDate(value);
			} else if (name.equals("dayPictureUrl")) {
				current.setDayPictureUrl(value);
			} else if (name.equals("nightPictureUrl")) {
				current.setNightPictureUrl(value);
			} else if (name.equals("weather")) {
				current.setWeather(value);
			} else if (name.equals("wind")) {
				current.setWind(value);
			} else if (name.equals("temperature")) {
				current.setTemperature(value);
			}
		}
	}
}
