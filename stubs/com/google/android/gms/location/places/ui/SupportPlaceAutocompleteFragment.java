package com.google.android.gms.location.places.ui;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

// Stands in for the Places autocomplete widget: an address box whose text the Geocoder resolves on done.
public class SupportPlaceAutocompleteFragment extends Fragment {
	EditText etAddress;
	AutocompleteFilter filter;
	PlaceSelectionListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		etAddress = new EditText(inflater.getContext());
		etAddress.setSingleLine();
		etAddress.setImeOptions(EditorInfo.IME_ACTION_DONE);
		etAddress.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId != EditorInfo.IME_ACTION_DONE) {
				return false;
			}
			resolve(v.getText().toString());
			return true;
		});
		return etAddress;
	}

	// The first match becomes the place; no match or a failure is an error.
	void resolve(String text) {
		new Geocoder(getActivity()).getFromLocationName(text, 1, new Geocoder.GeocodeListener() {
			@Override
			public void onGeocode(List<Address> addresses) {
				if (addresses.isEmpty()) {
					onError("No address found");
					return;
				}
				Address a = addresses.get(0);
				listener.onPlaceSelected(new Place(a.getAddressLine(0), new LatLng(a.getLatitude(), a.getLongitude())));
			}

			@Override
			public void onError(String message) {
				listener.onError(new Status(CommonStatusCodes.ERROR, message));
			}
		});
	}

	public void setHint(CharSequence hint) {
		etAddress.setHint(hint);
	}

	public void setText(CharSequence text) {
		etAddress.setText(text);
	}

	/**
	 * The filter is kept but never read here, unlike the Places widget, which limits its
	 * suggestions by it.
	 */
	public void setFilter(AutocompleteFilter filter) {
		this.filter = filter;
	}

	public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
		this.listener = listener;
	}
}
