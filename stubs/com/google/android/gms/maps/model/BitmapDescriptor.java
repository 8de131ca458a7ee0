package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

// Stands in for Google Maps' BitmapDescriptor: a marker's picture, as a bitmap or a resource id.
public class BitmapDescriptor {
	final Bitmap bitmap;
	final int resourceId;

	BitmapDescriptor(Bitmap bitmap, int resourceId) {
		this.bitmap = bitmap;
		this.resourceId = resourceId;
	}
}
