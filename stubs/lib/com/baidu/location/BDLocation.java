/*
 * Stand-in for the Baidu location SDK's fix (com.baidu.location): the device's position, here
 * always the centre of Xi'an.
 */
package com.baidu.location;

public class BDLocation {
	public double getLatitude() {
		return 34.2610;
	}

	public double getLongitude() {
		return 108.9423;
	}

	public String getProvince() {
		return "陕西省";
	}

	public String getCity() {
		return "西安市";
	}

	public String getDistrict() {
		return "碑林区";
	}

	public String getAddrStr() {
		return "陕西省西安市碑林区";
	}
}
