/*
 * Checks the Settings screen of this flavour through SettingsHost. It checks the three row specs,
 * the last being the circles check box, and that a click on that box is still shown ticked after a
 * menu button press and a fresh look at Settings.
 */
package com.au.solvevex.flavours.ewndemo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.au.solvevex.R;
import com.au.solvevex.SettingsHost;
import com.au.solvevex.activities.Main;

import org.junit.Test;

public class SettingsTest extends SettingsHost {

	@Test
	public void rowsOpenTheirScreens() {
		checkRows("LOCATION UPDATES>BackgroundUpdates>Location Updates", "CHECK-IN CONFIG>EditProfile>Check-In Config",
				"SHOW CIRCLES\n[null]"); // and its check box
	}

	@Test
	public void circlesKeepTheirState() {
		main = login();
		CheckBox box = settings().getView().findViewById(R.id.cbCircles);
		// A fresh login starts with circles off, so the later assertTrue proves that the click
		// changed the state and the change was kept.
		assertFalse(box.isChecked());
		box.performClick();
		Main.menuButton.performClick();
		idle();
		assertTrue(((CheckBox) settings().getView().findViewById(R.id.cbCircles)).isChecked());
	}
}
