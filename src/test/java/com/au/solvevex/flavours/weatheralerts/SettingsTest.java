package com.au.solvevex.flavours.weatheralerts;

import com.au.solvevex.SettingsHost;

import org.junit.Test;

/** Its Log Out row is the login tests'. */
public class SettingsTest extends SettingsHost {

	@Test
	public void rowsOpenTheirScreens() {
		checkRows("LOCATION UPDATES>BackgroundUpdates>Location Updates", "CHECK-IN CONFIG>EditProfile>Check-In Config",
				"LOG OUT");
	}
}
