package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

// Stands in for Google Maps' GoogleMap: keeps the camera, markers, settings and listeners; draws nothing.
public class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1, MAP_TYPE_SATELLITE = 2, MAP_TYPE_TERRAIN = 3;

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public interface OnCameraMoveStartedListener {
		int REASON_DEVELOPER_ANIMATION = 3;

		void onCameraMoveStarted(int reason);
	}

	public interface OnCameraIdleListener {
		void onCameraIdle();
	}

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng latLng);
	}

	CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
	final List<Marker> markers = new ArrayList<>();
	final UiSettings uiSettings = new UiSettings();
	int mapType = MAP_TYPE_NORMAL;
	boolean trafficEnabled, buildingsEnabled, indoorEnabled, myLocationEnabled;
	OnCameraChangeListener cameraChangeListener;
	OnCameraMoveStartedListener cameraMoveStartedListener;
	OnCameraIdleListener cameraIdleListener;
	OnMapLongClickListener mapLongClickListener;

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public void setBuildingsEnabled(boolean enabled) {
		buildingsEnabled = enabled;
	}

	public void setIndoorEnabled(boolean enabled) {
		indoorEnabled = enabled;
	}

	/**
	 * Only sets a flag; Google Maps throws SecurityException here when the app lacks location
	 * permission.
	 */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
		cameraMoveStartedListener = listener;
	}

	public void setOnCameraIdleListener(OnCameraIdleListener listener) {
		cameraIdleListener = listener;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		mapLongClickListener = listener;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	// The camera jumps at once: its listeners hear it start, change and stop.
	public void moveCamera(CameraUpdate update) {
		if (cameraMoveStartedListener != null) {
			cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
		}
		camera = update.apply(camera);
		if (cameraChangeListener != null) {
			cameraChangeListener.onCameraChange(camera);
		}
		if (cameraIdleListener != null) {
			cameraIdleListener.onCameraIdle();
		}
	}

	/**
	 * Jumps at once through moveCamera, unlike Google Maps, where the camera moves over time and
	 * idle is heard only when it ends.
	 */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}
}
