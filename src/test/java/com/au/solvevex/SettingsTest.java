/*
 * Tests of Settings in the build without a flavour, reached as a user reaches it through
 * SettingsHost: logged in first, then the slide menu's Settings row. The tests cover which rows
 * show and what they open, the Info dialog's version line and links, and the messages given when
 * logged out or offline.
 */
package com.au.solvevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.common.CommonVariables;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Settings in the build of no flavour. */
public class SettingsTest extends SettingsHost {

	@Test
	public void rowsOpenTheirScreens() {
		// Each argument is "ROW>Screen>Title", and checkRows expects exactly these four rows, in
		// this order.
		checkRows("LOCATION UPDATES>BackgroundUpdates>Location Updates", "CHECK-IN CONFIG>EditProfile>Check-In Config",
				"Communications>Communications>Communications", "WATCH ZONES>WatchZones>Watch Zones");
	}

	@Test
	public void infoShowsVersionAndOpensItsLinks() {
		main = login();
		settings();
		int[] links = { R.id.about, R.id.terms, R.id.instructions };
		// Pairs for each link: screens[2i] is the fragment class and screens[2i+1] its title, so i
		// = 1 gives TermsAndConditions with "Terms and Conditions".
		String[] screens = { "AboutUs", "About Us", "TermsAndConditions", "Terms and Conditions", "Instructions", "Instructions" };
		for (int i = 0; i < 3; i++) {
			// This is checked again on each pass because opened() returns to Settings, where the
			// done button must read Info once more.
			assertEquals("Info", Main.menuDoneButton.getText().toString());
			Main.menuDoneButton.performClick();
			Dialog info = ShadowDialog.getLatestDialog();
			assertEquals("VERSION 1.0 REGO NO 40123", ((TextView) info.findViewById(R.id.version)).getText().toString());
			info.findViewById(links[i]).performClick();
			assertFalse(info.isShowing());
			opened(screens[2 * i], screens[2 * i + 1]);
		}
	}

	@Test
	public void loggedOutUserIsSentBack() {
		main = login();
		// Clearing the flag after login makes Settings refuse, and the dialog's Ok leads back to
		// Home.
		CommonVariables.logged_in = false;
		settings();
		assertEquals("Login first to view Settings.", message());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
		idle();
		assertEquals("Home", shown().getClass().getSimpleName());
	}

	@Test
	public void noNetworkIsSaid() {
		main = login();
		// A null active network makes Settings show the no-internet message.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		settings();
		assertEquals(app.getString(R.string.no_internet), message());
	}
}
