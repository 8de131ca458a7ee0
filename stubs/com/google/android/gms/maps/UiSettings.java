package com.google.android.gms.maps;

// Stands in for Google Maps' UiSettings: the map's control switches, kept but not drawn.
public class UiSettings {
	boolean zoomControlsEnabled, allGesturesEnabled = true, myLocationButtonEnabled = true;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public void setAllGesturesEnabled(boolean enabled) {
		allGesturesEnabled = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}
}
