/*
 * Checks that, in this flavour, logging out finishes Main and starts no other activity.
 */
package com.au.solvevex.flavours.seqwater;

import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import com.au.solvevex.AppHost;
import com.au.solvevex.activities.Main;

import org.junit.Test;

public class LogoutTest extends AppHost {

	@Test
	public void logOutFinishesTheApp() {
		Main main = login();
		main.Logout();
		waitFor(main::isFinishing);
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
