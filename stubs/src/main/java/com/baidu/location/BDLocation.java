package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation: a position fix from Android's LocationManager
 * (see LocationClient) with the address Android's Geocoder gives for it, or null.
 */
public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final String addrStr;

	BDLocation(double latitude, double longitude, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
