/*
 * Covers this flavour's login and log out. A refused login reveals the Forgot button. The Settings
 * Log Out row finishes Main, opens Splash, clears the logged-in flag, and leaves
 * LogoutByAuthToken2 as the last web service call.
 */
package com.au.solvevex.flavours.weatheralerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.au.solvevex.AppHost;
import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.activities.Splash;
import com.au.solvevex.helpers.common.CommonVariables;

import org.junit.Test;

public class LoginTest extends AppHost {

	@Test
	public void aRefusedLoginShowsForgot() {
		Splash splash = startSplash();
		assertEquals(View.GONE, splash.findViewById(R.id.btnForgot).getVisibility());
		((EditText) splash.findViewById(R.id.etEmail)).setText(EMAIL);
		splash.findViewById(R.id.btnLogin).performClick();
		idle();
		assertEquals(View.VISIBLE, splash.findViewById(R.id.btnForgot).getVisibility());
	}

	@Test
	public void settingsLogOutRowLogsOut() {
		Main main = login();
		Main.menuButton.performClick();
		main.findViewById(R.id.slideSettings).performClick();
		idle();
		main.findViewById(R.id.tvLogout).performClick();
		waitFor(main::isFinishing);
		next(main, Splash.class);
		assertTrue(!CommonVariables.logged_in);
		assertEquals("LogoutByAuthToken2", server.calls.get(server.calls.size() - 1)[0]);
	}
}
