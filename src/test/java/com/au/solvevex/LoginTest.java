/*
 * Robolectric tests of logging in from Splash against the back end held by the inherited server
 * field. They check what a login leaves behind in the app's shared preferences, in CommonVariables
 * and in the shadow LocationManager. Each test starts from login() or startSplash() and drives the
 * screens by clicks. After each click it calls idle() or waitFor(), so that posted work and server
 * answers have landed before anything is asserted.
 */
package com.au.solvevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;

import com.au.solvevex.activities.Main;
import com.au.solvevex.activities.Splash;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;

import org.junit.Test;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppHost {

	/**
	 * This is the same preferences file the app writes to, so an edit made through it, as in the
	 * log-out test, is seen by the app.
	 */
	SharedPreferences pref() {
		return app.getSharedPreferences(app.getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);
	}

	/**
	 * Keys are string resources, so the id is resolved to its text first; the empty default makes
	 * an unset key compare as "" instead of null.
	 */
	String pref(int key) {
		return pref().getString(app.getString(key), "");
	}

	@Test
	public void knownAccountReachesHomeAndIsRemembered() {
		login();
		assertEquals("Home", Main.txtTitle.getText().toString());
		assertEquals("Ann", CommonVariables.first_name);
		assertEquals("Citizen", CommonVariables.last_name);
		// The token comes from the server, so it is compared with the stored copy rather than with
		// a literal.
		assertEquals(CommonVariables.authToken, pref(R.string.SP_authToken));
		assertEquals("40123", pref(R.string.SP_reg_key));
		assertEquals("7001", pref(R.string.SP_Installation_ID));
		assertTrue(pref().getBoolean(app.getString(R.string.remember_login), false));
		// A successful login requests GPS updates, and the first request asks for an interval of
		// 120000 ms, that is two minutes.
		assertEquals(120000, gps().getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis());
	}

	ShadowLocationManager gps() {
		return shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
	}

	@Test
	public void refusedAndUnreachableLoginsStayOnLoginAndCount() {
		Splash splash = startSplash();
		((EditText) splash.findViewById(R.id.etEmail)).setText(EMAIL);
		((EditText) splash.findViewById(R.id.etPassword)).setText("wrong");
		// Each refused attempt adds one to SP_CountsBadLogin: it reads 1 after the first click and
		// 2 after the second, so the count starts from 0 in a fresh test.
		for (int i = 1; i <= 2; i++) {
			splash.findViewById(R.id.btnLogin).performClick();
			idle();
			assertEquals("Invalid email address or password.", ShadowToast.getTextOfLatestToast());
			assertEquals(i, pref().getInt(app.getString(R.string.SP_CountsBadLogin), 0));
		}
		// Stopping the server turns the third click into a connection failure, which gives a
		// different toast while Splash stays open and logged_in stays false.
		server.stop();
		splash.findViewById(R.id.btnLogin).performClick();
		idle();
		assertEquals(app.getString(R.string.unable_to_connect_server), ShadowToast.getTextOfLatestToast());
		assertFalse(splash.isFinishing());
		assertFalse(CommonVariables.logged_in);
	}

	@Test
	public void rememberedLoginGoesOnByTokenWithTheDeviceRegistration() {
		login();
		String deviceBytes = pref(R.string.SP_DeviceBytes);
		assertFalse(deviceBytes.isEmpty());
		Splash splash = startSplash();
		// Because a login is remembered, Splash finishes by itself here, with no click.
		waitFor(splash::isFinishing);
		next(splash, Main.class);
		// In each recorded call, c[0] is the method name and c[1] the request body; reduce keeps
		// the last VerifyLoginByAuthToken4 call, which is the one this Splash made.
		String[] last = server.calls.stream().filter(c -> c[0].equals("VerifyLoginByAuthToken4")).reduce((a, b) -> b).get();
		assertTrue(last[1], last[1].contains("\"deviceBytes\":\"" + deviceBytes + "\""));
		assertTrue(last[1], last[1].contains("\"deviceId\":\"" + pref(R.string.SP_DeviceID) + "\""));
		assertEquals(deviceBytes, server.registration("40123").deviceBytes);
	}

	@Test
	public void homeLogOutEndsTheTokenAndKeepsWhatItNames() throws Exception {
		Main main = login();
		String token = CommonVariables.authToken;
		String deviceBytes = pref(R.string.SP_DeviceBytes);
		// The frequency is set before log-out to show that log-out clears only some keys.
		pref().edit().putInt(app.getString(R.string.SP_Freq_value), 5).commit();
		ListView list = main.findViewById(R.id.list);
		waitFor(() -> list.getCount() > 0);
		int logOut = 0;
		while (!"Log Out".equals(list.getItemAtPosition(logOut))) {
			logOut++;
		}
		list.performItemClick(null, logOut, logOut);
		waitFor(main::isFinishing);
		Splash splash = (Splash) next(main, Splash.class);
		assertEquals(EMAIL, ((EditText) splash.findViewById(R.id.etEmail)).getText().toString());
		assertEquals(MOBILE, ((EditText) splash.findViewById(R.id.etMobile)).getText().toString());
		// Log-out clears the password and the remember flag, but keeps the email, the mobile, the
		// frequency and the device bytes.
		assertEquals("", pref(R.string.SP_password));
		assertFalse(pref().getBoolean(app.getString(R.string.remember_login), true));
		assertEquals(5, pref().getInt(app.getString(R.string.SP_Freq_value), 0));
		assertEquals(deviceBytes, pref(R.string.SP_DeviceBytes));
		assertTrue(gps().getRequestLocationUpdateListeners().isEmpty());
		// Calls the server directly with the old token. The reply holds JSON escaped inside a
		// string, so IsSuccess false appears with a backslash before the quote, and shows that the
		// token no longer works.
		String answer = CommonMethods.postAsync("https://alerts.example/exo/phoneapp4JSON.asmx/GetRegistrationDetails",
				"{\"authToken\":\"" + token + "\",\"regoKey\":\"40123\"}").execute().body().string();
		assertTrue(answer, answer.contains("IsSuccess\\\":false"));
	}
}
