/*
 * Wraps a location client that reports fixes to LocationReceiver. startLocating stores the
 * caller's Handler and starts the client. The receiver sends one fix to that handler and saves it
 * into GlobalState. It then calls stopLocating, which stops the client and clears the handler, so
 * each start delivers at most one fix.
 */
package com.lorrilor.ca.util;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
    private LocationClient client;
    /**
     * Package-visible so LocationReceiver can read it. While it is null, fixes are dropped.
     */
    Handler handler;
    private String tag = "BD_Location";

    public LocationHelper(Context context) {
        client = new LocationClient(context);
        client.registerLocationListener(new LocationReceiver(this));
        configure();
    }

    private void configure() {
        LocationClientOption option = new LocationClientOption();
        String provider = "com.baidu.location.service_v2.9";
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setServiceName(provider);
        option.setPoiExtraInfo(true);
        option.setPoiNumber(5);
        option.setAddrType("all");
        option.setScanSpan(3000);
        option.setPriority(2);
        option.disableCache(true);
        client.setLocOption(option);
    }

    private void startClient() {
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stopLocating() {
        if (client.isStarted()) {
            client.stop();
        }
        handler = null;
    }

    public void startLocating(Handler h) {
        // A null handler is ignored and the client stays stopped.
        if (h != null) {
            handler = h;
            startClient();
        }
    }

    public void saveLocation(Double lat, Double lon,
			String address, String city) {
		GlobalState.latitude = lat;
		GlobalState.longitude = lon;

		GlobalState.address = address;
		GlobalState.city = city;
	}
}
