package com.au.solvevex.helpers.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known GPS fix, or its network fix when there is no GPS one.
 */
public class GPSTracker {
	Location location;

	public GPSTracker(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) {
			CommonMethods.writeToLog("No location permission: " + e.getMessage());
		}
	}

	/**
	 * 0 when there is no fix.
	 */
	public double getLatitude() {
		return location == null ? 0 : location.getLatitude();
	}

	public double getLongitude() {
		return location == null ? 0 : location.getLongitude();
	}
}
