package com.au.solvevex.fragments.watchzones;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.common.AlertDialogManager;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.GPSTracker;
import com.au.solvevex.helpers.common.Validation;
import com.au.solvevex.helpers.maps.MapStateListener;
import com.au.solvevex.helpers.maps.TouchableMapFragment;
import com.au.solvevex.helpers.models.WatchZoneListModel;
import com.au.solvevex.helpers.utils.HttpRequestUtility;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.location.places.ui.SupportPlaceAutocompleteFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AddWatchZone extends Fragment implements HttpRequestUtility.HttpRequestResponseListener, GoogleApiClient.OnConnectionFailedListener,OnMapReadyCallback{

	TouchableMapFragment mapFragment;
	SupportPlaceAutocompleteFragment autocompleteFragment;
	View mConvertView;

	//map objects
	LatLng myNationalLocation;
	Marker marker = null;
	GoogleMap googleMap;
	MarkerOptions markerOptions;
	WatchZoneListModel model;

	//widgets
	EditText etWatchZoneLat, etWatchZoneLong;
	LinearLayout llLoading;
	AlertDialogManager mAlertDialogManager;
	Spinner spLocationType;
	List<String> categories;

	SharedPreferences pref;
	ArrayList<WatchZoneListModel> watchZoneListModel;

	//if the watchzone to be added has no regolocationkey, then leave it as 0
	long regoLocationKey = 0;

	//to keep track of whether address/latlng was last edited
	boolean ADDRESS_LAST_EDITED = true;

	//variables to hold address details
	String streetNumber = "";
	String streetName = "";
	String suburb = "";
	String state = "";
	String postalCode = "";
	String country = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		if (mConvertView != null) {
			ViewGroup parent = (ViewGroup) mConvertView.getParent();
			if (parent != null)

				parent.removeView(mConvertView);
		} else {

			mConvertView = inflater.inflate(R.layout.add_watch_zone, container,
					false);

		}

		// Order matters: createView sets autocompleteFragment text and fills myNationalLocation
		// and markerOptions, so both child fragments must be looked up first. onMapReady reads
		// those two fields, so createView must run before the map callback arrives.
		setupMap();
		setupAutoComplete();
		createView();

		return mConvertView;
	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The autocomplete widget is a child fragment, so its result must be forwarded for
		// onPlaceSelected to run.
		autocompleteFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onMapReady(GoogleMap gMap) {

		googleMap = gMap;

		// setMyLocationEnabled throws SecurityException without location permission. It is caught
		// so the camera and marker below are still set.
		try{
			googleMap.getUiSettings().setZoomControlsEnabled(true);
			googleMap.getUiSettings().setAllGesturesEnabled(true);

			googleMap.getUiSettings().setMyLocationButtonEnabled(true);
			googleMap.setMyLocationEnabled(true);
		}catch (SecurityException e){

		}

		googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
				myNationalLocation, 14));


		marker = googleMap.addMarker(markerOptions
				.position(myNationalLocation));

		// The local is never read; the listener is created only for its callbacks.
		@SuppressWarnings("unused")
		MapStateListener mapStateListener = new MapStateListener(googleMap,
				mapFragment, getActivity()) {
			@Override
			public void onMapTouched() {
				// Map touched
				llLoading.setVisibility(android.view.View.VISIBLE);
			}

			@Override
			public void onMapReleased() {
				// Map released
			}

			@Override
			public void onMapUnsettled() {
			}

			@Override
			public void onMapSettled() {
				// After the camera settles, the marker, both coordinate fields, the autocomplete
				// text and the address fields all follow the camera target.
				marker.setPosition(new LatLng(googleMap.getCameraPosition().target.latitude, googleMap.getCameraPosition().target.longitude));
				etWatchZoneLat.setText(googleMap.getCameraPosition().target.latitude+"");
				etWatchZoneLong.setText(googleMap.getCameraPosition().target.longitude+"");

				autocompleteFragment.setText(CommonMethods.getAddresssByLatLong(getActivity(),
							googleMap.getCameraPosition().target.latitude,
						googleMap.getCameraPosition().target.longitude));

				populateAddressFromLatLng(googleMap.getCameraPosition().target.latitude, googleMap.getCameraPosition().target.longitude);

				llLoading.setVisibility(android.view.View.GONE);

			}
		};

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			Fragment fragment = (getChildFragmentManager()
					.findFragmentById(R.id.watchzonemap));
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			// Child fragments are removed on view destruction; a failure is only logged.
			ft.remove(fragment);
			ft.commit();
		} catch (Exception e) {
			Log.i("TAG", e.getMessage());
		}

		try {
			Fragment fragment = (getChildFragmentManager()
					.findFragmentById(R.id.place_autocomplete_fragment));
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.remove(fragment);
			ft.commit();
		} catch (Exception e) {
			Log.i("TAG", e.getMessage());
		}

	}

	void createView() {
		try {

			//grab the WatchZoneListModel object and watchzonelist if it exists
			if (getArguments() != null) {
				// A non-null model means edit mode; a null model means a new watch zone is added.
				model = (WatchZoneListModel) getArguments().getSerializable(
						"watchzoneitem");
				watchZoneListModel = (ArrayList<WatchZoneListModel>) getArguments().getSerializable("watchzonelist");
			}

			llLoading = (LinearLayout) mConvertView.findViewById(R.id.llLoading);

			Button btnSaveWatchZone = (Button) mConvertView.findViewById(R.id.btnSaveWatchZone);
			Button btnDeleteWatchZone = (Button) mConvertView.findViewById(R.id.btnDeleteWatchZone);

			mAlertDialogManager = new AlertDialogManager();

			// These are shared Main widgets. Back pops this fragment, and the hidden done button
			// gets the same save handler as btnSaveWatchZone.
			Main.menuAddButton.setVisibility(View.INVISIBLE);
			Main.menuButton.setImageResource(R.drawable.back_button);
			Main.menuButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonMethods.hideKeyboard(getActivity(), v);
					getActivity().getSupportFragmentManager().popBackStack();
				}
			});

			Main.Slide_Home_Logo.setVisibility(View.GONE);

			Main.menuDoneButton.setVisibility(View.INVISIBLE);
			Main.menuDoneButton.setText("Save");
			Main.menuDoneButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonMethods.hideKeyboard(getActivity(), v);
					if (Validation.checkNetworkRechability(getActivity())) {

						checkLocation();

					} else {
						Main.displayMessageAlert(getActivity(),
								getResources().getString(R.string.no_internet), false);
					}
				}
			});

			// setupSpinner reads model and watchZoneListModel, so it must run after the arguments
			// are loaded.
			spLocationType = (Spinner) mConvertView.findViewById(R.id.spLocationType);

			//set up the spinner and its categories
			setupSpinner();

			etWatchZoneLat = (EditText) mConvertView.findViewById(R.id.etWatchZoneLat);
			// Any change fires this, including setText from code. The setText calls in
			// onPlaceSelected and onMapSettled therefore also leave ADDRESS_LAST_EDITED false.
			etWatchZoneLat.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				@Override
				public void afterTextChanged(Editable s) {
					//set ADDRESS_LAST_EDITED to false if the latitude has changed
					ADDRESS_LAST_EDITED = false;
				}
			});

			etWatchZoneLong = (EditText) mConvertView.findViewById(R.id.etWatchZoneLong);
			etWatchZoneLong.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				@Override
				public void afterTextChanged(Editable s) {
					//if editing the longitude, set this to false
					ADDRESS_LAST_EDITED = false;
				}
			});

			pref = getActivity().getSharedPreferences(getResources().getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);

			//if the model isn't null then is an existing watchzone, so populate the widgets with it
			if (model != null) {

				if("ipswich".equals(getString(R.string.flavor_melbwater))){
					// The selection follows the existing zone's name in the category list.
					spLocationType.setSelection(categories.indexOf(model.getName()));
				}

				Main.txtTitle.setText("Edit Watch Zone");

				etWatchZoneLat.setText(model.getLatitude()+"");
				etWatchZoneLong.setText(model.getLongitude()+"");

				// New watch zones keep 0 here. This key is what addWatchZone sends as
				// regoLocationKey.
				regoLocationKey = model.getRegolocationKey();

				//passed to map
				myNationalLocation = new LatLng(model.getLatitude(), model.getLongitude());
				markerOptions = new MarkerOptions();
				markerOptions.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.purple_pin));

				autocompleteFragment.setText(CommonMethods.getAddresssByLatLong(getActivity(),
						model.getLatitude(), model.getLongitude()));

				btnDeleteWatchZone.setVisibility(View.VISIBLE);
			/*don't allow home watch zone to be deleted*/
				if (!model.getName().isEmpty() && model.getName().equals("Home")) {
					btnDeleteWatchZone.setVisibility(View.GONE);
				}
			} else {
				//otherwise add new watchzone
				Main.txtTitle.setText("Add Watch Zone");

				// start from the device's current location
				GPSTracker gps = new GPSTracker(getActivity());

				// If GPSTracker reports 0.0, checkLatLngExists rejects the save until the user
				// moves the map or enters coordinates.
				etWatchZoneLat.setText(gps.getLatitude() + "");
				etWatchZoneLong.setText(gps.getLongitude() + "");

				myNationalLocation = new LatLng(gps.getLatitude(), gps
						.getLongitude());
				markerOptions = new MarkerOptions();
				markerOptions.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.purple_pin));

				autocompleteFragment.setText(CommonMethods.getAddresssByLatLong(getActivity(),
						gps.getLatitude(), gps.getLongitude()));

				btnDeleteWatchZone.setVisibility(View.GONE);
			}

			//checklocation, then if everything okay, ask user to save it
			btnSaveWatchZone.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (Validation.checkNetworkRechability(getActivity())) {
						checkLocation();
					} else {
						Main.displayMessageAlert(getActivity(),
								getResources().getString(R.string.no_internet), false);
					}
				}
			});

			btnDeleteWatchZone.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The model check keeps deleteWatchZone from reading a null model.
					if (model != null) {
						askUserToDeleteWatchZone();
					}
				}
			});

			//fill in the address details for the initial lat/lng
			populateAddressFromLatLng(Double.valueOf(etWatchZoneLat.getText().toString()), Double.valueOf(etWatchZoneLong.getText().toString()));

		} catch (Exception e) {
			Log.i("TAG", e.getMessage());
		}
	}

	void setupMap(){

		mapFragment = ((TouchableMapFragment) getChildFragmentManager()
				.findFragmentById(R.id.watchzonemap));

		mapFragment.getMapAsync(this);

	}

	void setupAutoComplete(){
		autocompleteFragment = (SupportPlaceAutocompleteFragment) getChildFragmentManager()
				.findFragmentById(R.id.place_autocomplete_fragment);

		// The filter limits suggestions to address results.
		autocompleteFragment.setUserVisibleHint(true);

		autocompleteFragment.setHint("Enter Address");

		AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
				.setTypeFilter(AutocompleteFilter.TYPE_FILTER_ADDRESS)
				.build();

		autocompleteFragment.setFilter(typeFilter);

		// Register a listener to receive callbacks when a place has been
		// selected or an error has occurred.
		autocompleteFragment
				.setOnPlaceSelectedListener(new PlaceSelectionListener() {

					@Override
					public void onPlaceSelected(Place place) {
						// The setText calls just below fire the lat/long TextWatchers, so the flag
						// ends up false again after this handler.
						ADDRESS_LAST_EDITED = true;

						autocompleteFragment.setText(place.getAddress().toString());
						etWatchZoneLong.setText(String.valueOf(place.getLatLng().longitude));
						etWatchZoneLat.setText(String.valueOf(place.getLatLng().latitude));

						LatLng newLatLng = new LatLng(place.getLatLng().latitude, place.getLatLng().longitude);
						// Zoom 14 matches the initial camera in onMapReady.
						googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
								newLatLng, 14));

						//update the address details using the latlng, enables address checking for saving watchzones
						populateAddressFromLatLng(Double.valueOf(etWatchZoneLat.getText().toString()), Double.valueOf(etWatchZoneLong.getText().toString()));
					}

					@Override
					public void onError(Status status) {
					}
				});

	}

	//allows users to select Home, Work, School or Other watchzones
	void setupSpinner(){
		if ("ipswich".equals(getString(R.string.flavor_melbwater))) {
			spLocationType.setVisibility(View.VISIBLE);

			categories = new ArrayList<String>();

			//if model isn't null, then the watch zone already exists
			if (model != null) {

				// An existing zone is offered only its own name, so its name cannot be changed.
				// The choice falls back to "Home" when no list was passed.
				if (watchZoneListModel == null || watchZoneListModel.size() == 0)
					categories.add("Home");
				else
					categories.add(model.getName());

			} else {

				//if no watch zones have been added, then users can only add their Home watch zone
				if (!CommonVariables.mw_watchzone_added) {
					categories.add("Home");
				} else {
					categories.add("Work");
					categories.add("School");
					categories.add("Other");
				}

				//remove existing watchzone names from the category list
				if (watchZoneListModel != null) {
					// Names already used by other watch zones are removed, so each name is offered
					// at most once.
					for (WatchZoneListModel wz : watchZoneListModel) {
						if (categories.contains(wz.getName())) {
							categories.remove(wz.getName());
						}
					}
				}

			}


			// Creating adapter for spinner

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories);
			// Drop down layout style - list view with radio button
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// attaching data adapter to spinner
			spLocationType.setAdapter(dataAdapter);
		} else {
			spLocationType.setVisibility(View.GONE);
		}
	}

	//checks that data is complete, latitude/longitude is valid, then gives user chance to confirm watch zone save
	void checkLocation() {

		//check address exists
		if (checkAddressExists()) {

			//check lat lng fields are filled in and not zero
			if (checkLatLngExists()) {

				//if the lat/lng was edited last, then get the address details before continuing
				if(ADDRESS_LAST_EDITED == false){

					//update the address details using the latlng
					populateAddressFromLatLng(Double.valueOf(etWatchZoneLat.getText().toString()), Double.valueOf(etWatchZoneLong.getText().toString()));

				}

				//check watch zone doesn't already exist
				checkWatchZoneExists();

			} else {
				Main.displayMessageAlert(getActivity(), "Please enter a valid Lat/Lng", false);
			}

		} else {
			Main.displayMessageAlert(getActivity(), "Address Not Found\n\nPlease enter the full street address for your " + spLocationType.getSelectedItem().toString() + " Watch Zone.", false);
		}
	}

	//checks if address already exists
	void checkWatchZoneExists(){

		boolean addressExists = false;

		//convert here so it doesn't have to be repeated in the for loop below
		String watchZoneName = spLocationType.getSelectedItem().toString();

		if(watchZoneListModel!=null) {
			for (WatchZoneListModel wz : watchZoneListModel) {
				//if the address matches and the watchzone item name doesn't match the list could possibly contain an older version
				//of the selected watchzone
				if (!wz.getName().equals(watchZoneName)) {
					// Entries with the selected name are skipped, so re-saving the same zone never
					// matches itself. The key is number, space, name, e.g. "12" and "Smith St"
					// give "12 Smith St". An empty number gives " Smith St".
					if (wz.getStreet().equals(streetNumber + " " + streetName)) {
						addressExists = true;
						break;
					}
				}
			}
		}

		if(addressExists){
			Main.displayMessageAlert(getActivity(), "You already have a Watch Zone with this address.  Please enter a different address for this Watch Zone.", false);
		}else{
			askUserToSaveWatchZone(regoLocationKey, watchZoneName);
		}

	}

	//check street name, suburb, state, postcode and country
	boolean checkAddressExists(){

		boolean addressExists = true;

		// The street number is not required; every other address part must be non-empty.
		if(streetName.isEmpty() || suburb.isEmpty() || state.isEmpty() || postalCode.isEmpty() || country.isEmpty()){
			addressExists = false;
		}else{
			Log.i("TAG", "Street Number: " + streetNumber + "\nStreet Name: " + streetName + "\nSuburb: " + suburb + "\nState: " + state + "\nPost Code: " + postalCode + "\nCountry: " + country);
		}

		return addressExists;
	}

	boolean checkLatLngExists(){

		boolean latLngValid = true;

		// Only empty text or the exact text "0.0" is rejected. "0.0" is what concatenating a zero
		// double produces; "0" or "0.00" passes.
		if(etWatchZoneLat.getText().toString().equals("0.0") || etWatchZoneLat.getText().toString().isEmpty() || etWatchZoneLong.getText().toString().equals("0.0") || etWatchZoneLong.getText().toString().isEmpty()){
			latLngValid = false;
		}

		return latLngValid;
	}

	//asks user to confirm save of watch zone with entered address
	void askUserToSaveWatchZone(final long regoLocationKey, final String locationName) {
		final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.initial_notification);
		dialog.setCancelable(false);

		TextView txtInitialNotificationText =(TextView) dialog.findViewById(R.id.txtInitialNotificationText);

		String message = "Save " + streetNumber + " " + streetName + ", " + suburb + " as your " + spLocationType.getSelectedItem().toString() + " Watch Zone?";
		// An empty streetNumber leaves two spaces, e.g. "Save  Smith St"; this collapses them to
		// one.
		message = message.replace("  ", " ");

		txtInitialNotificationText.setText(message);

		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		Button next = (Button) dialog.findViewById(R.id.next);
		LinearLayout llRemindMeLater =(LinearLayout)dialog.findViewById(R.id.llRemindMeLater);

		cancel.setText("Cancel");
		next.setText("Save");

		llRemindMeLater.setVisibility(View.GONE);

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
				// The dialog is dismissed before the request starts, so the save cannot be tapped
				// twice.
				addWatchZone(regoLocationKey, locationName);
			}
		});

		dialog.show();
	}

	//Asks user to confirm deletion of watch zone
	void askUserToDeleteWatchZone() {
		final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.initial_notification);
		dialog.setCancelable(false);

		TextView txtInitialNotificationText =(TextView) dialog.findViewById(R.id.txtInitialNotificationText);

		String message = "Delete " + streetNumber + " " + streetName + ", " + suburb + " as your " + spLocationType.getSelectedItem().toString() + " Watch Zone?";
		message = message.replace("  ", " ");

		txtInitialNotificationText.setText(message);

		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		Button next = (Button) dialog.findViewById(R.id.next);
		LinearLayout llRemindMeLater =(LinearLayout)dialog.findViewById(R.id.llRemindMeLater);

		cancel.setText("Cancel");
		next.setText("Delete");

		llRemindMeLater.setVisibility(View.GONE);

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
				deleteWatchZone();
			}
		});

		dialog.show();
	}


	//populates the address from the given latlng
	void populateAddressFromLatLng(double lat, double lon){

		try {
			Geocoder geocoder;
			List<Address> addresses;
			geocoder = new Geocoder(getActivity(), Locale.getDefault());

			// At most one result is asked for. An empty list or a geocoder failure throws before
			// any field is assigned; the catch then empties every address field, so the previous
			// location's address is not kept.
			addresses = geocoder.getFromLocation(lat, lon, 1); // Here 1 represent max location result to returned, by documents

			//street number may be null
			if (addresses.get(0).getSubThoroughfare() == null) {
				streetNumber = "";
			} else {
				streetNumber = addresses.get(0).getSubThoroughfare();
			}

			//street name may be null
			if (addresses.get(0).getThoroughfare() == null) {
				streetName = "";
			} else {
				streetName = addresses.get(0).getThoroughfare();
			}

			//suburb may be null
			if (addresses.get(0).getLocality() == null) {
				suburb = "";
			} else {
				suburb = addresses.get(0).getLocality();
			}

			//state may be null
			if (addresses.get(0).getAdminArea() == null) {
				state = "";
			} else {
				state = addresses.get(0).getAdminArea();
			}

			//country may be null
			if (addresses.get(0).getCountryName() == null) {
				country = "";
			} else {
				country = addresses.get(0).getCountryName();
			}

			//postal code may be null
			if (addresses.get(0).getPostalCode() == null) {
				postalCode = "";
			} else {
				postalCode = addresses.get(0).getPostalCode();
			}
		}catch(Exception e){
			streetNumber = streetName = suburb = state = postalCode = country = "";
		}
	}

	/**
	 * Only these six full names are mapped. Any other value is sent as it stands.
	 */
	void changeStateToAbbreviation(){
		switch(state){
			case "Victoria" :
				state = "VIC";
				break;
			case "Queensland" :
				state = "QLD";
				break;
			case "New South Wales" :
				state = "NSW";
				break;
			case "Tasmania" :
				state = "TAS";
				break;
			case "Western Australia" :
				state = "WA";
				break;
			case "South Australia" :
				state = "SA";
				break;
		}
	}
	
	//Save watch zone. If it's a Melbourne Water user, then also pass through the name of the watchzone
	void addWatchZone(long regoLocationKey, String locationName){
		HashMap<String, String> parameters = new HashMap<>();
		JSONObject jsonObject = new JSONObject();

		try {

			//change state to abbreviation as required by the web service
			changeStateToAbbreviation();

			// Six decimals with a point whatever the device's locale, and no forced leading digit.
			// For example, -37.8136 gives "-37.813600" and 0.5 gives ".500000".
			DecimalFormat df = new DecimalFormat("#.000000", DecimalFormatSymbols.getInstance(Locale.US));
			String lat = df.format(Double.parseDouble(etWatchZoneLat.getText().toString().trim()));
			String lng = df.format(Double.parseDouble(etWatchZoneLong.getText().toString().trim()));

			jsonObject.put("authToken", CommonVariables.authToken);
			// A regoKey that is not a whole number throws here. The catch below then shows the
			// no_internet message and sends nothing.
			jsonObject.put("regoKey", Long.parseLong(CommonVariables.regoKey));
			jsonObject.put("installationId", CommonVariables.InstallationId);
			jsonObject.put("appId", "87");
			jsonObject.put("country", country);
			jsonObject.put("stateAbbreviation", state);
			jsonObject.put("postCode", postalCode);
			jsonObject.put("suburb", suburb);
			jsonObject.put("streetName", streetName);
			jsonObject.put("streetNumber", streetNumber);
			jsonObject.put("positionLat", lat);
			jsonObject.put("positionLong", lng);
			jsonObject.put("regoLocationKey", regoLocationKey);

			// if Melbourne Water flavour, then add name to request
			if ("ipswich".equals(getString(R.string.flavor_melbwater))) {

				// name, locationNameKey and radiusInMeters are added only when a name is given,
				// and they are sent as strings.
				if(!locationName.isEmpty()){
					jsonObject.put("name", locationName);

					//no locationnamekey for Watch Zones
					jsonObject.put("locationNameKey", "0");

					//radius in meters is currently 0
					jsonObject.put("radiusInMeters", "0");
				}

				new HttpRequestUtility(parameters, jsonObject.toString(),
						"https://warnings.example/exo/phoneapp4JSON.asmx/AddUpdateLocation2", 2, 201, getActivity(), this, false)
						.execute("");

			} else {
				//other regions don't use names
				new HttpRequestUtility(parameters,
						jsonObject.toString(),
						"https://warnings.example/exo/phoneapp4JSON.asmx/AddUpdateLocation", 2, 201,
						getActivity(), this, false).execute("");
			}

		} catch (Exception e) {
			Main.displayMessageAlert(getActivity(),
					getResources().getString(R.string.no_internet), false);
		}

	}

	void deleteWatchZone(){

		HashMap<String, String> parameters = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("authToken", CommonVariables.authToken);
			jsonObject.put("regoKey", Long.parseLong(CommonVariables.regoKey));
			jsonObject.put("installationId", CommonVariables.InstallationId);
			jsonObject.put("appId", "87");
			jsonObject.put("regoLocationKey", model.getRegolocationKey());
		} catch (Exception e) {

		}

		// The request is sent even if building the JSON threw partway.
		new HttpRequestUtility(parameters,
				jsonObject.toString(), "https://warnings.example/exo/phoneapp4JSON.asmx/RemoveLocation", 2, 114, getActivity(),
				this, false).execute("");

	}

	@Override
	public void callBackHttpRequest(String response, int responseCode) {

		// The body wraps a JSON string under "d" that is itself JSON text, so it is parsed twice.
		// For example, {"d":"{\"IsSuccess\":true}"} yields IsSuccess true.
		if(response != null && response.length() > 0){
			try {
				Log.i("TAG", "Response: " + response);
				JSONObject jsonObjectMain = new JSONObject(response);
				String strResponse = jsonObjectMain.getString("d");

				JSONObject jsonObject = new JSONObject(strResponse);

				if (jsonObject.getBoolean("IsSuccess")) {

					//change status of watch zones added to true
					CommonVariables.mw_watchzone_added = true;

					// 201 and 114 are the codes passed to HttpRequestUtility by addWatchZone and
					// deleteWatchZone. They come back here to pick the message.
					if(responseCode == 201) {

						Main.displayMessageAlert(getActivity(), "Watch Zone Saved\n\nWe will alert you with weather events that occur in your Watch Zone areas.", false);
					}

					if(responseCode == 114){
						Main.displayMessageAlert(getActivity(), "Watch Zone removed.", false);
					}

					// Leave this screen only after the server confirms success.
					getActivity().getSupportFragmentManager().popBackStack();
				}else{
					Main.displayMessageAlert(getActivity(), "There was an error saving your " + spLocationType.getSelectedItem().toString() + " Watch Zone. Please check your internet connection and try again.", false);
				}
			} catch (JSONException e) {
				Main.displayMessageAlert(getActivity(), "There was an error saving your " + spLocationType.getSelectedItem().toString() + " Watch Zone. Please check your internet connection and try again.", false);
			}
		}else{
			Main.displayMessageAlert(getActivity(),
					getResources().getString(R.string.unable_to_connect_server), false);
		}
	}
}
