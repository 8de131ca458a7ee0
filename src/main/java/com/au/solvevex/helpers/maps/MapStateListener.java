package com.au.solvevex.helpers.maps;

import android.app.Activity;

import com.google.android.gms.maps.GoogleMap;

/**
 * Tells when the map is touched and released, and when its camera starts to move and settles.
 * The camera settles only once no finger is down: a stop while touched settles on release.
 */
public abstract class MapStateListener {

	boolean mapTouched = false;
	boolean settleOnRelease = false;

	public MapStateListener(GoogleMap map, TouchableMapFragment fragment, Activity activity) {
		fragment.setTouchListener(new TouchableMapFragment.TouchListener() {
			@Override
			public void onTouch(boolean down) {
				mapTouched = down;
				if (down) {
					onMapTouched();
				} else {
					onMapReleased();
					if (settleOnRelease) {
						settleOnRelease = false;
						onMapSettled();
					}
				}
			}
		});
		map.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
			@Override
			public void onCameraMoveStarted(int reason) {
				onMapUnsettled();
			}
		});
		map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
			@Override
			public void onCameraIdle() {
				if (mapTouched) {
					settleOnRelease = true;
				} else {
					onMapSettled();
				}
			}
		});
	}

	public abstract void onMapTouched();

	public abstract void onMapReleased();

	public abstract void onMapUnsettled();

	public abstract void onMapSettled();
}
