/*
 * Shows the current weather and a three-day forecast for the user's city. onCreate binds the
 * views, then calls loadCity, which picks the city from appContext.userLocation and starts a
 * WeatherUpdater thread. fetchWeather downloads the XML. parseWeatherXml and buildSummary turn it
 * into a summary string, nine forecast texts and four bitmaps. The summary goes to
 * WeatherScreenHandler as message 1, or -1 if the download fails. showWeather writes the summary,
 * texts and bitmaps into the views. The refresh button starts LocationHelper with the same
 * handler.
 */
package com.lorrilor.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrilor.ca.R;
import com.lorrilor.ca.comm.AppContext;
import com.lorrilor.ca.comm.WeatherInfo;
import com.lorrilor.ca.comm.WeatherXmlHandler;
import com.lorrilor.ca.util.AppHelper;
import com.lorrilor.ca.util.DateTimeUtils;
import com.lorrilor.ca.util.FloatingTip;
import com.lorrilor.ca.util.LocationHelper;
import com.lorrilor.ca.util.NetUtils;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Weather extends Activity implements View.OnClickListener {
	private LocationHelper locationHelper;
	private ImageButton backButton;
	ImageButton refreshButton;
	ProgressBar progressBar;
	private TextView titleView;
	private TextView temperatureView;
	/**
	 * buildSummary sets these and showWeather reads them. A failed download leaves the failing
	 * bitmap and the ones after it as they were, which is null at first.
	 */
	Bitmap mainBitmap,day1Bitmap,day2Bitmap,day3Bitmap;
	ImageView mainIconView,day1IconView,day2IconView,day3IconView;
	
	private ArrayList weatherItems;
	/**
	 * Nine strings, three per forecast day (date, temperature, weather), in the order of
	 * forecastViewIds.
	 */
	private String[] forecastTexts = new String[9];
	private int[] forecastViewIds = new int[] {
		R.id.forecast_01, R.id.forecast_02, R.id.forecast_03,
		R.id.forecast_04, R.id.forecast_05, R.id.forecast_06,
		R.id.forecast_07, R.id.forecast_08, R.id.forecast_09};
	/**
	 * Sized from forecastViewIds so the two arrays stay parallel; onCreate fills it.
	 */
	TextView[] forecastViews = new TextView[forecastViewIds.length];
	
	private void startLocating() {
		// A new LocationHelper is made on each refresh, and it reports to the same handler as the
		// weather fetch.
		locationHelper = new LocationHelper(this);
		locationHelper.startLocating(handler);
	}
	
	final void fetchWeather(String city) {
		// The base URL can be replaced through the lorrilor.weatherUrl system property; the city
		// is appended as a query value.
		String urlStr = System.getProperty("lorrilor.weatherUrl", "http://api.map.baidu.com/") + "telematics/v3/weather?location=" + city
			+ "&output=xml&ak=YOUR_BAIDU_MAP_AK";
		
		// A null city sends no message at all, so the handler sees neither success nor failure.
		if (city != null) {
			try {
				// fetchWeather reports only through handler and touches no views, so it can run
				// off the UI thread.
				String xmlText = NetUtils.httpGet(urlStr);

				Message msg = new Message();
				msg.what = 1;
				// parseWeatherXml catches its own errors and returns an empty string. A bad reply
				// therefore still arrives as what 1, with an empty summary.
				msg.obj = parseWeatherXml(xmlText);
				handler.sendMessage(msg);
			} catch(Exception e) {
				e.printStackTrace();
				
				Message msg = new Message();
				// -1 is sent only when the download itself throws.
				msg.what = -1;
				handler.sendMessage(msg);
			}
		}
	}
	

	
	@SuppressLint("HandlerLeak")
	Handler handler = new WeatherScreenHandler(this);
	
	/**
	 * Kept as a field because buildSummary reads the parsed list and the city from it after
	 * parsing.
	 */
	private WeatherXmlHandler xmlHandler = null;
	private String parseWeatherXml(String xmlText) {
		String summary = "";
		
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			XMLReader reader = saxParser.getXMLReader();
			// external entities are never loaded
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			
			xmlHandler = new WeatherXmlHandler();
			reader.setContentHandler(xmlHandler);
		
			InputSource input = new InputSource();
			StringReader sr = new StringReader(xmlText);
			input.setCharacterStream(sr);
			reader.parse(input);
			
			// Runs only after a parse without exceptions. If buildSummary throws, for example with
			// fewer than four forecast items, the catch returns an empty summary. Any
			// forecastTexts already written stay changed.
			summary = buildSummary();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return summary;
	}
	AppContext appContext;
	String cityName;
	final void loadCity() {
		// userLocation is split on '#'. With fewer than four parts, the first is the city;
		// otherwise the fourth part is used, e.g. "a#b#c#d" gives "d".
		String[] userLocations = appContext.userLocation.split("#");
		if(userLocations.length<4){
			cityName = userLocations[0];
		}else{
			cityName = userLocations[3];
		}
		
		// A blank city falls back to a fixed default name.
		if (DateTimeUtils.isBlank(cityName)) {
			cityName = "\u897f\u5b89";
		}
		
		// Each call starts a new thread, so onCreate returns without waiting for the weather.
		Thread t = new Thread(new WeatherUpdater(this));
		t.start();
	}
	
	private String buildSummary() {
		weatherItems = xmlHandler.getWeatherList();
		// Index 0 is today, and indexes 1 to 3 fill the three forecast slots, so the list needs at
		// least four entries.
		WeatherInfo mainWeather = (WeatherInfo) weatherItems.get(0);
		
		
		// The summary lines are weather and wind, city, date and temperature, each after a
		// newline.
		String summary = "\n" + mainWeather.getWeather() + "  " 
			 + mainWeather.getWind();
		summary+= "\n"+xmlHandler.getCity();
		String date = mainWeather.getDate();
		summary+= "\n"+date;
		
		summary += "\n" + mainWeather.getTemperature();
		
		String mainUrl = mainWeather.getDayPictureUrl();
		WeatherInfo day;
		day = (WeatherInfo) weatherItems.get(1);
		forecastTexts[0] = day.getDate();
		forecastTexts[1] = day.getTemperature();
		forecastTexts[2] = day.getWeather();
		String day1Url = day.getDayPictureUrl();
		
		day = (WeatherInfo) weatherItems.get(2);
		forecastTexts[3] = day.getDate();
		forecastTexts[4] = day.getTemperature();
		forecastTexts[5] = day.getWeather();
		String day2Url = day.getDayPictureUrl();
		
		day = (WeatherInfo) weatherItems.get(3);
		forecastTexts[6] = day.getDate();
		forecastTexts[7] = day.getTemperature();
		forecastTexts[8] = day.getWeather();
		String day3Url = day.getDayPictureUrl();
		// Bitmaps are fetched in order. If one throws, that bitmap and the later ones keep their
		// previous values.
		try {
			mainBitmap = NetUtils.fetchBitmap(mainUrl);
			day1Bitmap = NetUtils.fetchBitmap(day1Url);
			day2Bitmap = NetUtils.fetchBitmap(day2Url);
			day3Bitmap = NetUtils.fetchBitmap(day3Url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return summary;
	}
	final void showWeather(String weather) {
		// The title is the city name and the weather label joined by an underscore; for example, a
		// city X gives "X_" followed by the label.
		String title = cityName + "_" +getString(R.string.menu_item_weather);
		titleView.setText(title);
		temperatureView.setText(weather);
		
		// forecastTexts[i] goes to forecastViews[i], so the nine texts land in forecast_01 to
		// forecast_09.
		for (int i = 0; i < forecastViewIds.length; i++) {
			forecastViews[i].setText(forecastTexts[i]);
		}
		
		mainIconView.setImageBitmap(mainBitmap);
		day1IconView.setImageBitmap(day1Bitmap);
		day2IconView.setImageBitmap(day2Bitmap);
		day3IconView.setImageBitmap(day3Bitmap);
	}
	
	private void addAdView() {
		FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.WRAP_CONTENT);
		
		// Pins the banner to the bottom right on top of the existing weather layout.
		adParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		
		AdView adView = new AdView(this, AdSize.FIT_SCREEN);

		this.addContentView(adView, adParams);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.refresh:
			// Swaps the refresh button for the progress bar while a new location is sought.
			refreshButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			startLocating();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();

        // The night-mode tip and keep-screen-on follow the app-wide settings in appContext.
        FloatingTip.setTipVisible(this, appContext.nightMode);
        
        AppHelper.setKeepScreenOn(this, appContext.alwaysOn);
		
		setContentView(R.layout.weather);
		
		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText(R.string.menu_item_weather);
		
		backButton = (ImageButton) this.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		
		refreshButton = (ImageButton) this.findViewById(R.id.refresh);
		refreshButton.setVisibility(View.VISIBLE);
		refreshButton.setOnClickListener(this);
		
		progressBar = (ProgressBar) findViewById(R.id.progress);
		temperatureView = (TextView) this.findViewById(R.id.temperature);
		mainIconView = (ImageView) this.findViewById(R.id.icon_01);
		day1IconView = (ImageView) this.findViewById(R.id.icon_02);
		day2IconView = (ImageView) this.findViewById(R.id.icon_03);
		day3IconView = (ImageView) this.findViewById(R.id.icon_04);
		
		// All views are bound before loadCity starts the background work whose results are shown
		// in them.
		for (int i = 0; i < forecastViewIds.length; i++) {
			forecastViews[i] = (TextView) this.findViewById(forecastViewIds[i]);
		}
		
		loadCity();
		
		// The ad banner is added last, over the weather layout.
		addAdView();
	}
}
