package com.baidu.location;

/** Stand-in for the Baidu location SDK's listener (see LocationClient). */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	/** Nearby points of interest: the stand-in makes no POI search, so this is never called. */
	void onReceivePoi(BDLocation location);
}
