/*
 * Keeps the app's settings as strings in one private SharedPreferences file. Each key is a string
 * resource resolved through the Context, so the stored key name is that resource's text. Every
 * setter goes through set, and every getter goes through get except getMapType, which has its own
 * default.
 */
package com.au.solvevex.helpers.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.au.solvevex.R;

/**
 * Reads and writes the app's one preferences file, R.string.PREFS_NAME, under its SP_* keys.
 */
public class PreferenceConfigration {

	/**
	 * The preferences are looked up again on each call; MODE_PRIVATE limits the file to this app.
	 */
	static SharedPreferences pref(Context context) {
		return context.getSharedPreferences(context.getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);
	}

	static String get(Context context, int key) {
		// A key never written reads as the empty string, so getstrEmail on a fresh install returns
		// "".
		return pref(context).getString(context.getString(key), "");
	}

	static void set(Context context, int key, String value) {
		// commit writes synchronously and blocks the calling thread, so a get straight after this
		// sees the new value.
		pref(context).edit().putString(context.getString(key), value).commit();
	}

	public static void setAppGroupCode(String code, Context context) {
		set(context, R.string.SP_AppGroupCode, code);
	}

	public static String getAppGroupCode(Context context) {
		return get(context, R.string.SP_AppGroupCode);
	}

	public static void setAppGroupCodeResponse(String response, Context context) {
		set(context, R.string.SP_AppGroupCodeResponse, response);
	}

	public static String getstrEmail(Context context) {
		return get(context, R.string.SP_email);
	}

	public static String getstrPassword(Context context) {
		return get(context, R.string.SP_password);
	}

	public static String getstrMobile(Context context) {
		return get(context, R.string.SP_mobile_no);
	}

	public static String getregistrationkey(Context context) {
		return get(context, R.string.SP_reg_key);
	}

	public static String getinstallationid(Context context) {
		return get(context, R.string.SP_Installation_ID);
	}

	public static void setStartLocationLat(String lat, Context context) {
		set(context, R.string.SP_StartLocationLat, lat);
	}

	public static void setStartLocationLong(String lng, Context context) {
		set(context, R.string.SP_StartLocationLong, lng);
	}

	public static void setStartLocationAddress(String address, Context context) {
		set(context, R.string.SP_StartLocationAddress, address);
	}

	public static void setLocationLastUpdated(String updated, Context context) {
		set(context, R.string.SP_LocationLastUpdated, updated);
	}

	/**
	 * "Road Map", "Terrain" or "Satellite"; null when none was chosen.
	 */
	public static String getMapType(Context context) {
		// Unlike get, the default here is null, so a map type never chosen differs from one stored
		// as "".
		return pref(context).getString(context.getString(R.string.SP_MapType), null);
	}
}
