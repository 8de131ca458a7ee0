package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// Stands in for Google Maps' SupportMapFragment: a plain light view over one GoogleMap.
public class SupportMapFragment extends Fragment {
	final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(inflater.getContext());
		view.setBackgroundColor(0xFFE5E3DF);
		// A long press picks the point the camera looks at.
		view.setOnLongClickListener(v -> {
			if (map.mapLongClickListener != null) {
				map.mapLongClickListener.onMapLongClick(map.camera.target);
			}
			return true;
		});
		return view;
	}

	// The map is handed over later on the main thread, never inside this call.
	public void getMapAsync(OnMapReadyCallback callback) {
		new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
	}
}
