package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient (no registry serves it): the device's
 * location from Android's LocationManager. requestLocation gives the provider's last known fix,
 * or waits for one new fix; the network provider is used unless the option asks for GPS first
 * and allows GPS, or the network provider is off. With address type "all" the address comes from
 * Android's Geocoder on a worker thread. Listeners are called on the main thread.
 */
public class LocationClient {

	private final Context context;
	private final LocationManager manager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final LocationListener fixListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		this.context = context;
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		// The Baidu SDK's start launches its location service; here it only sets a flag, and
		// nothing is located until requestLocation is called.
		started = true;
	}

	public void stop() {
		started = false;
		manager.removeUpdates(fixListener);
	}

	/** 0: asked; 1: the client is not started; 2: no location permission. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		String provider = provider();
		try {
			Location last = manager.getLastKnownLocation(provider);
			if (last != null) {
				deliver(last);
			} else {
				manager.requestSingleUpdate(provider, fixListener, Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			// In the Baidu SDK, 2 means no listener is registered; here it means the location
			// permission was refused, and a call with no listeners still returns 0.
			return 2;
		}
		return 0;
	}

	private String provider() {
		boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		boolean gps = option.isOpenGps() && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (gps && (option.getPriority() == LocationClientOption.GpsFirst || !network)) {
			return LocationManager.GPS_PROVIDER;
		}
		return network ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
	}

	private void deliver(final Location fix) {
		final boolean withAddress = "all".equals(option.getAddrType());
		new Thread() {
			@Override
			public void run() {
				String addr = null;
				if (withAddress && Geocoder.isPresent()) {
					try {
						List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
						if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
							addr = found.get(0).getAddressLine(0);
						}
					} catch (IOException e) {
						addr = null;
					}
				}
				final BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(), addr);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!started) {
							return;
						}
						for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
							listener.onReceiveLocation(location);
						}
					}
				});
			}
		}.start();
	}
}
