package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

// Stands in for the Places API's Place: an address and where it is.
public class Place {
	final CharSequence address;
	final LatLng latLng;

	public Place(CharSequence address, LatLng latLng) {
		this.address = address;
		this.latLng = latLng;
	}

	public CharSequence getAddress() {
		return address;
	}

	public LatLng getLatLng() {
		return latLng;
	}
}
