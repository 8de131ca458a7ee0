package com.au.solvevex.helpers.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.uploads.UploadGroup;
import com.au.solvevex.helpers.chat.bean.ApplyAppGroupCodeModel;
import com.au.solvevex.helpers.chat.bean.CheckAppGroupCodeModel;
import com.au.solvevex.helpers.parser.JSONParser;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CommonMethods {
	static final String TAG = "SolveVex";
	static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	static final OkHttpClient client = new OkHttpClient();
	static LocationListener locationListener;

	/**
	 * Every request goes through here. When the solvevex.server property is set, e.g.
	 * "http://127.0.0.1:8080", it replaces the URL's scheme and host.
	 */
	public static String serverUrl(String url) {
		String server = System.getProperty("solvevex.server");
		if (server == null || server.isEmpty()) {
			return url;
		}
		return url.replaceFirst("^[a-zA-Z]+://[^/]+", server);
	}

	/**
	 * A POST of the JSON, ready to execute or enqueue.
	 */
	public static Call postAsync(String url, String json) {
		return client.newCall(new Request.Builder().url(serverUrl(url))
				.post(RequestBody.create(JSON, json)).build());
	}

	/**
	 * The body of a synchronous POST, or null when it fails.
	 */
	static String post(String url, JsonObject json) {
		try (Response response = postAsync(url, json.toString()).execute()) {
			return response.body().string();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Drops the leading {"d":" and unescapes the inner quotes; the closing "} stays for the caller
	 * to cut.
	 */
	public static String stripOutDkey(String strResponse) {
		return strResponse.replaceFirst("^\\{\"d\":\"", "").replace("\\\"", "\"");
	}

	public static String getDeviceName() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public static void saveDeviceIdAndBytes(Context context, String deviceId, String deviceBytes) {
		context.getSharedPreferences(context.getString(R.string.PREFS_NAME), Context.MODE_PRIVATE).edit()
				.putString(context.getString(R.string.SP_DeviceID), deviceId)
				.putString(context.getString(R.string.SP_DeviceBytes), deviceBytes).commit();
	}

	/**
	 * While logged in, asks for a location fix every SP_Freq_value minutes; each fix updates the
	 * address and an UploadGroup on screen. Logged out, the updates stop.
	 */
	public static void doLocationService(Context context) {
		final Context app = context.getApplicationContext();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		if (locationListener != null) {
			lm.removeUpdates(locationListener);
			locationListener = null;
		}
		if (!CommonVariables.logged_in) {
			return;
		}
		SharedPreferences pref = app.getSharedPreferences(app.getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);
		int minutes = pref.getInt(app.getString(R.string.SP_Freq_value), 2);
		locationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				CommonVariables.locationAddress = getAddresssByLatLong(app, location.getLatitude(), location.getLongitude());
				if (CommonVariables.mContext instanceof FragmentActivity) {
					Fragment f = ((FragmentActivity) CommonVariables.mContext).getSupportFragmentManager()
							.findFragmentById(R.id.content_frame);
					if (f instanceof UploadGroup && f.isResumed()) {
						((UploadGroup) f).locationChanged();
					}
				}
			}
		};
		try {
			lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, minutes * 60000L, 0, locationListener);
		} catch (SecurityException e) {
			writeToLog("No location permission: " + e.getMessage());
		}
	}

	/**
	 * The device's last known latitude, 0 when there is none.
	 */
	public static double getLatitude() {
		return new GPSTracker(CommonVariables.mContext).getLatitude();
	}

	public static double getLongitude() {
		return new GPSTracker(CommonVariables.mContext).getLongitude();
	}

	/**
	 * The geocoder's first address line for the point, or "" when there is none.
	 */
	public static String getAddresssByLatLong(Context context, double lat, double lng) {
		try {
			List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(lat, lng, 1);
			if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
				return addresses.get(0).getAddressLine(0);
			}
		} catch (Exception e) {
		}
		return "";
	}

	public static boolean stringNotNullOrEmpty(String s) {
		return s != null && s.trim().length() > 0;
	}

	/**
	 * Asks in the background what the registration has pending and writes the answer to the log.
	 */
	public static void getAllPendings(Context context, String regoKey) {
		JsonObject json = new JsonObject();
		json.addProperty("regoKey", regoKey);
		json.addProperty("appId", "87");
		postAsync("https://uploads.example/exo/phoneapp4JSON.asmx/GetAllPendings", json.toString())
				.enqueue(new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						writeToLog("GetAllPendings failed: " + e.getMessage());
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						writeToLog("GetAllPendings: " + response.body().string());
					}
				});
	}

	public static void writeToLog(String message) {
		Log.d(TAG, message);
	}

	/**
	 * Checks a group code; a failed call gives a model whose IsSuccess is false.
	 */
	public static CheckAppGroupCodeModel callCheckAppGroupCodeWS(String appId, String appGroupCode) {
		JsonObject json = new JsonObject();
		json.addProperty("appId", appId);
		json.addProperty("appGroupCode", appGroupCode);
		CheckAppGroupCodeModel model = JSONParser.parseD(
				post("https://alerts.example/exo/phoneapp4JSON.asmx/CheckAppGroupCode", json), CheckAppGroupCodeModel.class);
		return model != null ? model : new CheckAppGroupCodeModel();
	}

	/**
	 * Applies a group code to the registration; a failed call gives a model whose IsSuccess is
	 * false.
	 */
	public static ApplyAppGroupCodeModel callApplyAppGroupCode(String email, String password, String mobile,
			String registrationKey, String installationId, String appId, String appGroupCode) {
		JsonObject json = new JsonObject();
		json.addProperty("emailAddress", email);
		json.addProperty("password", password);
		json.addProperty("mobileNumber", mobile);
		json.addProperty("registrationKey", registrationKey);
		json.addProperty("installationId", installationId);
		json.addProperty("appId", appId);
		json.addProperty("appGroupCode", appGroupCode);
		ApplyAppGroupCodeModel model = JSONParser.parseD(
				post("https://alerts.example/exo/phoneapp4JSON.asmx/ApplyAppGroupCode", json), ApplyAppGroupCodeModel.class);
		return model != null ? model : new ApplyAppGroupCodeModel();
	}

	/**
	 * The image at the URL, or null when it can't be had.
	 */
	public static Bitmap downloadBitmap(String url) {
		try (Response response = client.newCall(new Request.Builder().url(serverUrl(url)).build()).execute()) {
			return response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Writes the bitmap to the file as a JPEG.
	 */
	public static void saveBitmap(Bitmap bitmap, File file) {
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			writeToLog("saveBitmap: " + e.getMessage());
		}
	}

	public static boolean haveNetworkConnection(Context context) {
		return Validation.checkNetworkRechability(context);
	}

	public static void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Analytics can't be had here, so the event goes to the log.
	 */
	public static void updateAnalytics(String screen, String action, String label) {
		writeToLog("Analytics: " + screen + " " + action + " " + label);
	}

	public static void closeSlideView() {
		if (Main.slideView != null) {
			Main.slideView.setVisibility(View.GONE);
		}
	}
}
