/*
 * Drives the sign-in, profile and sign-out exchanges with the alerts web service.
 * loginWithoutToken posts email, password and mobile. Its reply (code 101) stores the auth token,
 * registration key and installation ID, and chains loginWithToken when both token and key are
 * non-empty. That reply (code 105) marks the user logged in, starts location handling and chains
 * getUserDetails, whose reply (code 111) fills the profile statics and moves on to Home. Each
 * request passes this object as listener, and the activity and fragment manager set by the entry
 * methods are reused by every later callback.
 */
package com.au.solvevex.helpers.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.activities.Splash;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.fragments.authentication.Login;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.config.PreferenceConfigration;
import com.au.solvevex.helpers.models.AuthDetailsForUserModal;
import com.au.solvevex.helpers.models.User;
import com.au.solvevex.helpers.models.VerifyLoginByAuthTokenModal;
import com.au.solvevex.helpers.parser.JSONParser;
import com.au.solvevex.helpers.parser.VerifyLoginByAuthTokenParser;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginHelper implements HttpRequestUtility.HttpRequestResponseListener  {
	public static final String VERIFY_LOGIN_URL = "https://alerts.example/exo/phoneapp4JSON.asmx/VerifyLoginByAuthToken4";
	/**
	 * Set by each public entry method and read by all later callbacks for resources, preferences,
	 * toasts and navigation.
	 */
	Activity activity;
	/**
	 * Set only by the two login entry methods; logoutWithToken leaves it unchanged, and loggedOut
	 * does not use it.
	 */
	FragmentManager fm;

	@Override
	public void callBackHttpRequest(String strResponse, int response_code) {
		// Each code matches the one its request method passed to HttpRequestUtility; any other
		// code is ignored.
		switch (response_code) {
		case 101:
			gotAuthDetailsForUser(strResponse);
			break;
		case 105:
			gotLoginByAuthToken(strResponse);
			break;
		case 111:
			gotUserDetails(strResponse);
			break;
		case 113:
			loggedOut(strResponse);
			break;
		}
	}

	/**
	 * Pass in the GetAuthDetailsForUser2 response
	 * @param strResponse response
	 */
	void gotAuthDetailsForUser(String strResponse){
		// A null or empty body counts as a connection failure, as does a reply the parser cannot
		// turn into a model.
		if(strResponse!=null && strResponse.length()>0){
			SharedPreferences pref = activity.getSharedPreferences(activity.getResources().getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);
			JSONParser parser = new JSONParser();		
			AuthDetailsForUserModal tempAuthDetailsForUserModal = parser.parseAuthDetails(strResponse);

			if(tempAuthDetailsForUserModal==null){
				showError(activity.getResources().getString(R.string.unable_to_connect_server));
			}else{
				if(!tempAuthDetailsForUserModal.isIsSuccess()){
					showError(tempAuthDetailsForUserModal.getErrorMessage());
				}else{
					// Values are stored in the statics and preferences before being checked, so an
					// empty token or key is still saved when the step is then rejected.
					CommonVariables.authToken = tempAuthDetailsForUserModal.getAuthenticationToken();
					CommonVariables.regoKey = tempAuthDetailsForUserModal.getRegistrationKey();
					CommonVariables.InstallationId = tempAuthDetailsForUserModal.getInstallationID();
					SharedPreferences.Editor editor = pref.edit();
					editor.putString(activity.getResources().getString(R.string.SP_authToken), CommonVariables.authToken);
					editor.putString(activity.getResources().getString(R.string.SP_reg_key), CommonVariables.regoKey); 
					editor.putString(activity.getResources().getString(R.string.SP_Installation_ID), CommonVariables.InstallationId); 
					// The values are committed synchronously before the next step, because
					// loginWithToken builds its body from preferences rather than from these
					// statics.
					editor.commit(); 

					// Both token and key must be non-empty; only then does the second login step
					// run with the same activity and fragment manager.
					if (CommonVariables.authToken.length() == 0) {
						showError(activity.getResources().getString(R.string.msg_auth_fail));
					}else if (CommonVariables.regoKey.length() == 0) {
						showError(activity.getResources().getString(R.string.msg_auth_fail));
					}else{
						loginWithToken(activity, fm);
					}
				}
			}
		}else{
			showError(activity.getResources().getString(R.string.unable_to_connect_server));
		}
	}

	/**
	 * Pass in the VerifyLoginByAuthToken response
	 * @param strResponse response
	 */
	void gotLoginByAuthToken(String strResponse){
		if(strResponse!=null && strResponse.length()>0){
			SharedPreferences pref = activity.getSharedPreferences(activity.getResources().getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);
			VerifyLoginByAuthTokenParser parser = new VerifyLoginByAuthTokenParser();
			VerifyLoginByAuthTokenModal tempVerifyLoginByAuthTokenModal = parser.parserJsonData(strResponse);

			if(tempVerifyLoginByAuthTokenModal==null){
				showError(activity.getResources().getString(R.string.unable_to_connect_server));
			}else{
				// A parsed reply with IsSuccess false shows the server's own error message.
				if(!tempVerifyLoginByAuthTokenModal.isIsSuccess()){
					showError(tempVerifyLoginByAuthTokenModal.getErrorMessage());
				}else{
					CommonVariables.authToken = tempVerifyLoginByAuthTokenModal.getAuthToken();
					CommonVariables.regoKey =  tempVerifyLoginByAuthTokenModal.getRegistrationKey();
					CommonVariables.InstallationId = tempVerifyLoginByAuthTokenModal.getInstallationID();
					// Device ID and bytes come from preferences, not the response; loggedOut later
					// writes these statics back after clearing preferences.
					CommonVariables.DeviceBytes = pref.getString(activity.getResources().getString(R.string.SP_DeviceBytes), "");
					CommonVariables.DeviceId = pref.getString(activity.getResources().getString(R.string.SP_DeviceID), "");

					CommonVariables.logged_in = true;
					SharedPreferences.Editor editor = pref.edit(); 
					editor.putString(activity.getResources().getString(R.string.SP_authToken), CommonVariables.authToken);
					editor.putString(activity.getResources().getString(R.string.SP_reg_key), CommonVariables.regoKey); 
					editor.putString(activity.getResources().getString(R.string.SP_Installation_ID), CommonVariables.InstallationId); 
					// loggedOut resets this flag to false.
					editor.putBoolean(activity.getResources().getString(R.string.remember_login), true); 
					editor.commit(); 

					// Called after logged_in becomes true; loggedOut calls it again after setting
					// the flag to false.
					CommonMethods.doLocationService(activity);
					// Third step: fetches the profile, answered under code 111.
					getUserDetails();
				}
			}
		}else{
			showError(activity.getResources().getString(R.string.unable_to_connect_server));
		}
	}

	/**
	 * Pass in the GetRegistrationDetails response
	 * @param strResponse response
	 */
	void gotUserDetails(String strResponse){
		if(strResponse!=null && strResponse.length()>0){
			// Strip out the d key from the start of the JSON response
			String s = CommonMethods.stripOutDkey(strResponse);
			// Removing the last two }}.
			String s1 = s.substring(0, s.length() - 2);
			// The stripped text must be at least two characters long, otherwise substring throws.
			Gson gson = new Gson();
			// Gson returns null for empty input, which is then reported as a connection failure.
			User user = gson.fromJson(s1, User.class);
			if(user==null){
				showError(activity.getResources().getString(R.string.unable_to_connect_server));
			}else{
				if(!user.getIsSuccess()){
					showError(user.getErrorMessage());
				}else{
					CommonVariables.logged_in = true;
					CommonVariables.mobile = user.getMobileNumber();
					CommonVariables.last_name = user.getNameLast();
					CommonVariables.first_name = user.getNameFirst();
					CommonVariables.email = user.getEmailAddress();

					Bundle data = new Bundle();
					data.putString("Title", "");
					Fragment mFragment = new Home();
					// The dialog may be null or hidden, since loginWithToken opens none itself.
					if(CommonVariables.progress_dialog!=null){
						if(CommonVariables.progress_dialog.isShowing()){
							CommonVariables.progress_dialog.dismiss();
						}
					}

					// From Splash the user is moved to Main. From Main, Home replaces the current
					// fragment.
					if (activity instanceof Splash) {
						// Finishing Splash keeps it off the back stack once Main is shown.
						Intent mainIntent = new Intent(activity, Main.class);
						activity.startActivity(mainIntent );
						activity.finish();
					}else{
						Main.changeFragment(mFragment, data, fm, false);
					}
				}
			}
		}else{
			showError(activity.getResources().getString(R.string.unable_to_connect_server));
		}
	}

	/**
	 * Pass in the LogoutByAuthToken response
	 * @param strResponse response
	 */
	void loggedOut(String strResponse){
		// Runs for any response body, because the body is never read, so local sign-out happens
		// whenever the logout request calls back.
		SharedPreferences pref = activity.getSharedPreferences(activity.getResources().getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = pref.edit();
		// The update frequency is read before the wipe, defaulting to 2, so it survives the clear
		// below.
		int update_time = pref.getInt(activity.getResources().getString(R.string.SP_Freq_value), 2);

		PreferenceConfigration.setAppGroupCode("",activity);
		PreferenceConfigration.setAppGroupCodeResponse("",activity);

		// Removes every key in this preference file; the same editor then writes back only the
		// values kept below.
		editor.clear();
		editor.commit(); 

		editor.putInt(activity.getResources().getString(R.string.SP_Freq_value), update_time); 
		// Email and mobile are restored from the statics, the password is blanked, and
		// remember_login and TalkOn are turned off.
		editor.putString(activity.getResources().getString(R.string.SP_email), CommonVariables.email); 
		editor.putString(activity.getResources().getString(R.string.SP_mobile_no), CommonVariables.mobile); 
		editor.putString(activity.getResources().getString(R.string.SP_password), ""); 
		editor.putBoolean(activity.getResources().getString(R.string.remember_login), false); 
		editor.putBoolean("TalkOn", false);
		editor.commit(); 

		// Device ID and bytes were removed by clear(), so they are written back from the statics
		// loaded during token login.
		CommonMethods.saveDeviceIdAndBytes(activity, CommonVariables.DeviceId, CommonVariables.DeviceBytes);

		CommonVariables.shown_start_notification_message = false;
		CommonVariables.logged_in = false;
		CommonMethods.doLocationService(activity);

		//restart app
		if("ipswich".equals(activity.getString(R.string.flavor_seqwater))){
			// We are running in the seqwater version so exit instead of
			// restarting the app
			activity.finish();
		}else{
			// Other flavors restart from Splash; finishing the current activity removes it from
			// the back stack.
			Intent myIntent = new Intent(activity, Splash.class);
			activity.startActivity(myIntent );
			activity.finish();
		}

	}

	/**
	 *  ###################################################################################################  
	 * 	If we don't have an auth token we need to login using this method - First part of current system login
	 * 	Calls a callback method whose response code is 101
	 * 	###################################################################################################
	 */
	public void loginWithoutToken(Activity act, FragmentManager frage){
		// Stored in a shared static so that showError or gotUserDetails can dismiss it when the
		// reply arrives.
		CommonVariables.progress_dialog = ProgressDialog.show(act, "", "Logging In...", true);
		activity = act;
		fm = frage;
		// The parameter map stays empty; all data travels in the JSON body.
		HashMap<String, String> parameters;
		parameters = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		// Any exception from put is swallowed, and whatever was built so far is still sent.
		try {
			jsonObject.put("emailAddress", CommonVariables.email);
			jsonObject.put("password", CommonVariables.password);
			jsonObject.put("mobileNumber", CommonVariables.mobile);
			jsonObject.put("appId", "87");			
		} catch (Exception e) {
		}
		new HttpRequestUtility(parameters, jsonObject.toString(), "https://alerts.example/exo/phoneapp4JSON.asmx/GetAuthDetailsForUser2", 2, 101, activity, this, false).execute("");
	}
	
	/**
	 *  ###################################################################################################  
	 * 	Once we have an auth token and reg key we need to login using this method - Second part of current system login
	 * 	Calls a callback method whose response code is 105
	 * 	###################################################################################################
	 */
	public void loginWithToken(Activity act, FragmentManager frage){
		activity = act;
		fm = frage;
		HashMap<String, String> parameters;
		parameters = new HashMap<String, String>();
		new HttpRequestUtility(parameters, tokenLoginJson(activity), VERIFY_LOGIN_URL, 2, 105, activity, this, false).execute("");
	}

	/**
	 * The body of the token login, which ChangeGroupCode sends again after a group code change.
	 */
	public static String tokenLoginJson(Activity activity){
		// Token and key come from preferences, so callers must have committed them first. When one
		// is missing, the null default makes put remove that key, so it is simply left out of the
		// body.
		JSONObject jsonObject = new JSONObject();
		try {
			DeviceInformation mDeviceInformation = new DeviceInformation();

			SharedPreferences pref = activity.getSharedPreferences(activity.getResources().getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);
			String token =  pref.getString(activity.getResources().getString(R.string.SP_authToken), null);
			String reg_key = pref.getString(activity.getResources().getString(R.string.SP_reg_key), null);
			String dev_id = pref.getString(activity.getResources().getString(R.string.SP_DeviceID), "");
			String dev_bytes = pref.getString(activity.getResources().getString(R.string.SP_DeviceBytes), "");
			jsonObject.put("appId", "87");
			jsonObject.put("authToken", token);
			jsonObject.put("regoKey", reg_key);
			jsonObject.put("deviceId", dev_id);
			jsonObject.put("deviceBytes", dev_bytes);
			jsonObject.put("appVersion", activity.getResources().getString(R.string.app_ver));
			jsonObject.put("osVersion",  mDeviceInformation.getmBuildVersion());
			jsonObject.put("handset", CommonMethods.getDeviceName());
		} catch (Exception e) {
		}
		return jsonObject.toString();
	}

	/**
	 *  ###################################################################################################  
	 * 	Logout by auth token
	 * 	Calls a callback method whose response code is 113
	 * 	###################################################################################################
	 */
	public void logoutWithToken(Activity act){	
		// Sets only the activity; the fragment manager keeps its previous value.
		activity = act;
		HashMap<String, String> parameters;
		parameters = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		try {

			SharedPreferences pref = activity.getSharedPreferences(activity.getResources().getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);
			String token =  pref.getString(activity.getResources().getString(R.string.SP_authToken), null);
			String reg_key = pref.getString(activity.getResources().getString(R.string.SP_reg_key), null);
			// Unlike tokenLoginJson, no device bytes are read or sent.
			String dev_id = pref.getString(activity.getResources().getString(R.string.SP_DeviceID), "");

			jsonObject.put("authToken", token);  
			jsonObject.put("regoKey", reg_key);	
			jsonObject.put("appId", "87");
			jsonObject.put("deviceId", dev_id);

		} catch (Exception e) {
		}
		new HttpRequestUtility(parameters, jsonObject.toString(), "https://alerts.example/exo/phoneapp4JSON.asmx/LogoutByAuthToken2", 2, 113, activity, this, false).execute("");
	}

	/**
	 *  ###################################################################################################   
	 * 	If we need the user details we can use this method - This is currently used when we log in as a secondary login method
	 * 	Calls a callback method whose response code is 111
	 * 	###################################################################################################
	 */
	void getUserDetails(){
		// Built from the statics just set by gotLoginByAuthToken, not from preferences, and uses
		// the activity set by the login entry method.
		HashMap<String, String> parameters;
		parameters = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("authToken", CommonVariables.authToken);	
			jsonObject.put("regoKey", CommonVariables.regoKey);
			jsonObject.put("installationId",CommonVariables.InstallationId);
			jsonObject.put("appId", "87"); 
		} catch (Exception e) {
		}
		new HttpRequestUtility(parameters, jsonObject.toString(), "https://alerts.example/exo/phoneapp4JSON.asmx/GetRegistrationDetails", 2, 111, activity, this, false).execute("");
	}

	/**
	 * Shared failure path for every step: it dismisses the shared progress dialog if shown, toasts
	 * the message, and raises the stored bad-login counter, e.g. from 2 to 3, starting from 0 when
	 * the key is missing.
	 */
	void showError(String error) {
		if (CommonVariables.progress_dialog != null) {
			if (CommonVariables.progress_dialog.isShowing()) {
				CommonVariables.progress_dialog.dismiss();
			}
		}
		Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
		SharedPreferences pref = activity.getSharedPreferences(activity.getResources().getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);
		int badlogin = pref.getInt(activity.getResources().getString(R.string.SP_CountsBadLogin), 0);
		badlogin += 1;
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(activity.getResources().getString(R.string.SP_CountsBadLogin), badlogin); 
		editor.commit(); 

		// Any exception while reaching the static Login.btnForgot is swallowed, so showError
		// always returns normally after the counter is committed.
		try{
			if("ipswich".equals(activity.getString(R.string.flavor_weatheralerts))){
				Login.btnForgot.setVisibility(View.VISIBLE);
			}
		}catch(Exception e){

		}
	}
}
