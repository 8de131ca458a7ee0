package com.google.android.gms.maps.model;

// Stands in for Google Maps' Marker: a pin the map keeps; nothing is drawn.
public class Marker {
	LatLng position;
	final String title;
	final BitmapDescriptor icon;
	boolean infoWindowShown;

	public Marker(MarkerOptions options) {
		position = options.position;
		title = options.title;
		icon = options.icon;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
	}
}
