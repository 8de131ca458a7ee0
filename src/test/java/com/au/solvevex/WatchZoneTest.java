/*
 * Robolectric tests of Watch Zones, opened through Settings after login. They cover adding a zone
 * at the device's position, editing and deleting a stored zone, moving it by dragging the map, and
 * refusing bad input. Geo answers Geocoder lookups from two fixed addresses, and locate() sets the
 * GPS last known location, so the app's address lookups and starting point always give the same
 * results. Helpers press buttons and read fields and dialogs, and sent() shows which request
 * bodies reached the server.
 */
package com.au.solvevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.common.CommonVariables;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Registers Geo in place of Geocoder for every test in the class.
 */
@Config(shadows = WatchZoneTest.Geo.class)
public class WatchZoneTest extends AppHost {

	/** Android's Geocoder for the tests: the address within 0.001 degrees of the point, or by its first line. */
	@Implements(Geocoder.class)
	public static class Geo {
		static final Address[] PLACES = { address("12", "Smith St", -37.818, 145.0), address("5", "Swan St", -37.825, 145.01) };

		static Address address(String number, String street, double lat, double lng) {
			Address a = new Address(Locale.getDefault());
			a.setSubThoroughfare(number);
			a.setThoroughfare(street);
			a.setLocality("Richmond");
			a.setAdminArea("Victoria");
			a.setPostalCode("3121");
			a.setCountryName("Australia");
			a.setAddressLine(0, number + " " + street + ", Richmond VIC 3121");
			a.setLatitude(lat);
			a.setLongitude(lng);
			return a;
		}

		static List<Address> find(Predicate<Address> p) {
			List<Address> found = new ArrayList<>();
			for (Address a : PLACES) {
				if (p.test(a)) {
					found.add(a);
				}
			}
			return found;
		}

		@Implementation
		protected List<Address> getFromLocation(double lat, double lng, int max) {
			// A reverse lookup matches when the summed latitude and longitude difference is under
			// 0.001 degrees: (-37.818, 145.0) finds 12 Smith St, while (-37.9, 145.2) finds
			// nothing. The max argument is ignored.
			return find(a -> Math.abs(a.getLatitude() - lat) + Math.abs(a.getLongitude() - lng) < 0.001);
		}

		@Implementation
		protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
			// A name lookup matches on the start of the first address line, so "5 Swan St" finds
			// "5 Swan St, Richmond VIC 3121"; the listener is called before the method returns.
			listener.onGeocode(find(a -> a.getAddressLine(0).startsWith(name)));
		}
	}

	/** Puts the device at the point. */
	public static void locate(double lat, double lng) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	/** Logs in, with the back end holding a zone at 12 Smith St when seeded, and opens Watch Zones from Settings. */
	Main openWatchZones(boolean seeded) {
		Main main = login();
		if (seeded) {
			// The seeded zone has key 7 and an empty name, which the edit and delete checks look
			// for in the request bodies.
			server.registration(CommonVariables.regoKey).zones.put(7L, zone(7, "", "12 Smith St", -37.818, 145.0));
		}
		Main.menuButton.performClick();
		main.findViewById(R.id.slideSettings).performClick();
		idle();
		main.findViewById(R.id.tvWatchZones).performClick();
		idle();
		return main;
	}

	public static JsonObject zone(long key, String name, String street, double lat, double lng) {
		// Map.of rejects null values, so every argument, the name included, must be non-null.
		return new Gson().toJsonTree(Map.of("RegoLocationKey", key, "Name", name, "Street", street, "Latitude", lat, "Longitude", lng)).getAsJsonObject();
	}

	public static String text(Activity v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The latest dialog's message. */
	public static String said() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView t = d.findViewById(R.id.txtInitialNotificationText);
		// Confirm dialogs have txtInitialNotificationText; any other dialog falls back to the
		// common dialog's text view.
		return (t != null ? t : (TextView) d.findViewById(R.id.txt_dialog_common)).getText().toString();
	}

	/** Presses Save and tells what it says. */
	public static String save(Main main) {
		main.findViewById(R.id.btnSaveWatchZone).performClick();
		return said();
	}

	/** Presses the confirm dialog's right button. */
	public static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.next).performClick();
		idle();
	}

	public static void add() {
		Main.menuAddButton.performClick();
		idle();
	}

	public static void tapZone(Main main) {
		ListView lv = main.findViewById(R.id.list);
		// Taps the first row, which is the seeded zone in the tests that use this.
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		idle();
	}

	public static void typePlace(Main main, String address) {
		EditText place = main.findViewById(R.id.place_autocomplete_fragment);
		place.setText(address);
		// Sending the Done action starts the address search, as the keyboard's done key would.
		place.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
	}

	static GoogleMap map(Main main) {
		GoogleMap[] map = new GoogleMap[1];
		((SupportMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getChildFragmentManager().findFragmentById(R.id.watchzonemap)).getMapAsync(m -> map[0] = m);
		idle();
		return map[0];
	}

	/** The request bodies sent to the method. */
	String sent(String method) {
		String bodies = "";
		for (String[] c : server.calls) {
			// Joins the bodies of every call to the method, so "" means none was sent.
			bodies += c[0].equals(method) ? c[1] : "";
		}
		return bodies;
	}

	@Test
	public void addsAZoneAtTheDeviceLocation() {
		// The position lies exactly on 12 Smith St, so the reverse lookup finds it.
		locate(-37.818, 145.0);
		Main main = openWatchZones(false);
		add();
		assertEquals("Add Watch Zone", Main.txtTitle.getText().toString());
		assertEquals("-37.818", text(main, R.id.etWatchZoneLat));
		assertEquals("145.0", text(main, R.id.etWatchZoneLong));
		assertEquals("Save 12 Smith St, Richmond as your Home Watch Zone?", save(main));
		confirm();
		String body = sent("AddUpdateLocation");
		// Coordinates are sent with six decimals and a point, and the state as VIC.
		assertTrue(body, body.contains("\"stateAbbreviation\":\"VIC\"") && body.contains("\"positionLat\":\"-37.818000\",\"positionLong\":\"145.000000\""));
		assertTrue(said().startsWith("Watch Zone Saved"));
		assertEquals("Watch Zones", Main.txtTitle.getText().toString());
		assertEquals("12 Smith St\n", texts(main.findViewById(R.id.list)));
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void aCommaLocaleStillSendsPoints() {
		// The German locale writes decimals with a comma; rerunning the add test checks that the
		// request still uses points.
		addsAZoneAtTheDeviceLocation();
	}

	@Test
	public void editsAndDeletesAZone() {
		Main main = openWatchZones(true);
		tapZone(main);
		assertEquals("Edit Watch Zone", Main.txtTitle.getText().toString());
		assertEquals("-37.818", text(main, R.id.etWatchZoneLat));
		assertEquals(View.VISIBLE, main.findViewById(R.id.btnDeleteWatchZone).getVisibility());
		// Choosing another address moves the fields and the map camera to its point.
		typePlace(main, "5 Swan St");
		assertEquals("-37.825", text(main, R.id.etWatchZoneLat));
		assertEquals("145.01", text(main, R.id.etWatchZoneLong));
		assertEquals(-37.825, map(main).getCameraPosition().target.latitude, 0);
		assertEquals("Save 5 Swan St, Richmond as your Home Watch Zone?", save(main));
		confirm();
		// The update keeps key 7 instead of adding a new zone.
		assertTrue(sent("AddUpdateLocation").contains("\"regoLocationKey\":7"));
		assertEquals("5 Swan St\n", texts(main.findViewById(R.id.list)));
		tapZone(main);
		main.findViewById(R.id.btnDeleteWatchZone).performClick();
		assertEquals("Delete 5 Swan St, Richmond as your Home Watch Zone?", said());
		confirm();
		assertTrue(sent("RemoveLocation").contains("\"regoLocationKey\":7"));
		assertEquals("Watch Zone removed.", said());
		assertEquals(0, ((ListView) main.findViewById(R.id.list)).getCount());
	}

	@Test
	public void aSettledCameraMovesTheMarkerAndFields() throws Exception {
		locate(-37.818, 145.0);
		Main main = openWatchZones(false);
		add();
		View view = main.findViewById(R.id.watchzonemap);
		GoogleMap map = map(main);
		long t = SystemClock.uptimeMillis();
		// While a finger is down, moving the camera leaves the fields alone; only on ACTION_UP
		// does the settled position fill the fields, look up 5 Swan St and move the marker.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(-37.825, 145.01)));
		assertEquals("-37.818", text(main, R.id.etWatchZoneLat));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals("-37.825", text(main, R.id.etWatchZoneLat));
		assertEquals("145.01", text(main, R.id.etWatchZoneLong));
		assertEquals("5 Swan St, Richmond VIC 3121", text(main, R.id.place_autocomplete_fragment));
		// The marker list is read by reflection from GoogleMap's private markers field.
		Field markers = GoogleMap.class.getDeclaredField("markers");
		markers.setAccessible(true);
		assertEquals(-37.825, ((List<Marker>) markers.get(map)).get(0).getPosition().latitude, 0);
	}

	@Test
	public void mistakesSendNothing() {
		// This position matches no address, so the first Save reports Address Not Found.
		locate(-37.9, 145.2);
		Main main = openWatchZones(true);
		add();
		assertEquals("Address Not Found\n\nPlease enter the full street address for your Home Watch Zone.", save(main));
		typePlace(main, "12 Smith St");
		((EditText) main.findViewById(R.id.etWatchZoneLat)).setText("0.0");
		assertEquals("Please enter a valid Lat/Lng", save(main));
		((EditText) main.findViewById(R.id.etWatchZoneLat)).setText("-37.818");
		// With the right coordinates, 12 Smith St clashes with the seeded zone.
		assertTrue(save(main).startsWith("You already have a Watch Zone with this address."));
		// None of the three saves sent a request.
		assertEquals("", sent("AddUpdateLocation"));
	}
}
