package com.google.android.gms.location.places.ui;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

// Stands in for the Places API's PlaceSelectionListener.
public interface PlaceSelectionListener {
	void onPlaceSelected(Place place);

	void onError(Status status);
}
