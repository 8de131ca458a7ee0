/*
 * Registers the device for push messages only when nothing is saved yet. GCMRegister checks device
 * and manifest support, then reads a saved value from shared preferences. It starts a background
 * registration only when that value is empty. The background task registers with the sender ID,
 * Base64-encodes the returned ID, and saves it with the Android ID through
 * CommonMethods.saveDeviceIdAndBytes. The Activity, the messaging client and the ID are static
 * fields shared by both paths, so GCMRegister must run before the task, which reads the Activity
 * from that field.
 */
package com.au.solvevex.helpers.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.au.solvevex.R;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class GCM {

	/**
	 * Set by GCMRegister and read later by RegisterTask on a worker thread to reach the content
	 * resolver.
	 */
	static Activity context;
	static String regid;
	static String SENDER_ID = "YOUR_GCM_SENDER_ID";
	static GoogleCloudMessaging gcm;
	static String TAG="GCM";
	static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;


	public static void GCMRegister(Activity con){
		context = con;
		GCMRegistrar.checkDevice(context);
		GCMRegistrar.checkManifest(context);
		gcm = GoogleCloudMessaging.getInstance(context);
		regid = getRegistrationId(context);
		// Any non-empty saved value counts as already registered, so register() is not called
		// again.
		if(regid.isEmpty()) {
			registerInBackground(); 
		}else{
			Log.i(TAG, "GCM GCMRegister() regid = "+regid);
		}    
	}

	private static void registerInBackground() {
		new RegisterTask().execute("");

	}

	private static class RegisterTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected void onPostExecute(String result) {
			Log.i("TAG", result);
		}
		@Override
		protected String doInBackground(String... params) {
			String msg = "";
			try {
				// Falls back to the shared application context if GCMRegister has not created the
				// client.
				if (gcm == null) {
					gcm = GoogleCloudMessaging
							.getInstance(CommonVariables.mContext);
				}
				regid = gcm.register(SENDER_ID);
				// A null or empty ID leaves msg empty and saves nothing.
				if(regid!=null && !regid.isEmpty()){
					// NO_WRAP keeps the Base64 text on a single line with no trailing newline.
					String deviceBytes = Base64.encodeToString(regid.getBytes(), Base64.NO_WRAP);
					String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
					CommonMethods.saveDeviceIdAndBytes(context, deviceId, deviceBytes);
					msg = "Device registered, registration ID=" + regid;
				}
			} catch (IOException ex) {
				// On failure nothing is saved and the message is only logged in onPostExecute.
				msg = "Error :" + ex.getMessage();
			}
			return msg;
		}
		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}
	/**
	 * Returns the value stored under the SP_DeviceBytes key, or an empty string when nothing has
	 * been saved.
	 */
	private static String getRegistrationId(Context context) {
		SharedPreferences pref = context.getSharedPreferences(context.getResources().getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);
		String registrationId = pref.getString(context.getResources().getString(R.string.SP_DeviceBytes), "");
		return registrationId;
	}
}
