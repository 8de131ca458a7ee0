/*
 * Runs SettingsHost's row check with this flavour's three row specs, the last for Communications.
 */
package com.au.solvevex.flavours.seqwater;

import com.au.solvevex.SettingsHost;

import org.junit.Test;

public class SettingsTest extends SettingsHost {

	@Test
	public void rowsOpenTheirScreens() {
		checkRows("LOCATION UPDATES>BackgroundUpdates>Location Updates", "CHECK-IN CONFIG>EditProfile>Check-In Config",
				"COMMUNICATIONS>DamAlertsNotices>Communications");
	}
}
