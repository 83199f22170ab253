/*
 * Turns a location fix into a '#'-separated string sent as what 8 to the helper's handler. The
 * string holds latitude, longitude, province, city, district and address, with a trailing '#'. The
 * fix is then recorded and locating stops.
 */
package com.lorrilor.ca.util;

import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationReceiver implements BDLocationListener {
	final LocationHelper owner;

	public LocationReceiver(LocationHelper locationHelper) {
		this.owner = locationHelper;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null || owner.handler == null)
			return;

		String city = location.getCity();
		if (city != null) {
			// Drops the last character of the city name.
			city = city.substring(0, city.length() - 1);
		}
		Message msg = new Message();
		msg.what = 8;
		msg.obj = location.getLatitude() + "#"
				+ location.getLongitude() + "#"
				+ location.getProvince() + "#" + city + "#"
				+ location.getDistrict() + "#" + location.getAddrStr()
				+ "#";
		owner.handler.sendMessage(msg);

		owner.saveLocation(location.getLatitude(),
				location.getLongitude(),
				location.getAddrStr(), city);
		// This clears owner.handler, so later fixes return early at the null check.
		owner.stopLocating();
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}
}
