/*
 * Stand-in for the Baidu location SDK's options (com.baidu.location): accepted and not used.
 */
package com.baidu.location;

public class LocationClientOption {
	public void setOpenGps(boolean open) {
	}

	public void setCoorType(String type) {
	}

	public void setServiceName(String name) {
	}

	public void setPoiExtraInfo(boolean extra) {
	}

	public void setPoiNumber(int number) {
	}

	public void setAddrType(String type) {
	}

	public void setScanSpan(int millis) {
	}

	public void setPriority(int priority) {
	}

	public void disableCache(boolean disable) {
	}
}
