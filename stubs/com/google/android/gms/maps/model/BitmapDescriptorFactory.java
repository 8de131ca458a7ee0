package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

// Stands in for Google Maps' BitmapDescriptorFactory.
public class BitmapDescriptorFactory {
	/**
	 * Google Maps throws here before it is initialized; this stub never does.
	 */
	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return new BitmapDescriptor(bitmap, 0);
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(null, resourceId);
	}
}
