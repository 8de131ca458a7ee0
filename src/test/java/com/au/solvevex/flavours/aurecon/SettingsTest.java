/*
 * Tests of Settings in the aurecon flavour, which adds Group Subscribes and Group Code rows.
 * groupCode() logs in, taps Group Code and types a code through enter(), returning whichever alert
 * follows. refused() checks a rejection whose Ok reopens the prompt and leaves the stored group
 * code empty. The other tests cover an applied code with and without a logo, a server refusal on
 * apply, and the network dropping during the request.
 */
package com.au.solvevex.flavours.aurecon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.au.solvevex.R;
import com.au.solvevex.SettingsHost;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.config.PreferenceConfigration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/** Settings with the group rows, and the group code. */
public class SettingsTest extends SettingsHost {

	@Test
	public void rowsOpenTheirScreens() {
		// GROUP CODE has no ">" so it is only checked as shown, since it opens a dialog rather
		// than a screen.
		checkRows("LOCATION UPDATES>BackgroundUpdates>Location Updates", "GROUP SUBSCRIBES>GroupSubscribes>Group Subcribes",
				"CHECK-IN CONFIG>EditProfile>Check-In Config", "GROUP CODE", "Communications>Communications>Communications",
				"WATCH ZONES>WatchZones>Watch Zones");
	}

	/** Types the code into the code dialog and presses Ok: the dialog that follows. */
	AlertDialog enter(String code) {
		idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please enter your group code:", shadowOf(d).getTitle().toString());
		((EditText) shadowOf(d).getView()).setText(code);
		// In the code prompt the negative button is Ok, while the refusal alerts use the positive
		// button.
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	AlertDialog groupCode(String code) {
		main = login();
		settings().getView().findViewById(R.id.tvGroupCode).performClick();
		return enter(code);
	}

	/** The message shows, and its Ok asks for the code again. */
	void refused(AlertDialog alert, String message) {
		assertEquals(message, shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Entering nothing on the reopened prompt must leave the stored code empty.
		enter("");
		assertEquals("", PreferenceConfigration.getAppGroupCode(main));
	}

	@Test
	public void emptyCodeAsksAgain() {
		// A single space counts as empty, and no call with Group in its name is made.
		refused(groupCode(" "), "Group code should not be empty.");
		assertFalse(server.calls.stream().anyMatch(c -> c[0].contains("Group")));
	}

	@Test
	public void unknownCodeIsRefused() {
		refused(groupCode("NOPE"), "The group code is invalid and can not proceed further.");
	}

	@Test
	public void knownCodeIsAppliedAndItsLogoShown() {
		groupCode("SOLVE1");
		assertEquals("SOLVE1", PreferenceConfigration.getAppGroupCode(main));
		// The code's logo is saved under the files directory, and after going Home it is shown at
		// 120 pixels wide.
		assertTrue(new File(main.getFilesDir(), "path_images_hdpi/images/hdpi/home_logo.jpg").exists());
		assertEquals("SOLVE1", server.registration("40123").groupCode);
		// The latest dialog is the progress dialog, which must be closed once the code is applied.
		assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
		Main.menuButton.performClick();
		idle();
		assertEquals("Home", Main.txtTitle.getText().toString());
		assertEquals(120, ((BitmapDrawable) Main.Slide_Home_Logo.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void codeWithoutALogoIsAppliedToo() {
		groupCode("NOLOGO");
		assertEquals("NOLOGO", server.registration("40123").groupCode);
		assertFalse(new File(main.getFilesDir(), "path_images_hdpi/images/hdpi/home_logo.jpg").exists());
	}

	@Test
	public void refusedApplyIsShownAsRefused() {
		main = login();
		// Changing the stored password after login makes the apply step fail, which shows as the
		// invalid-code message and leaves no group code on the registration.
		main.getSharedPreferences(main.getString(R.string.PREFS_NAME), Context.MODE_PRIVATE).edit()
				.putString(main.getString(R.string.SP_password), "Changed1").commit();
		settings().getView().findViewById(R.id.tvGroupCode).performClick();
		AlertDialog alert = enter("SOLVE1");
		assertEquals("The group code is invalid and can not proceed further.", shadowOf(alert).getMessage().toString());
		assertNull(server.registration("40123").groupCode);
	}

	@Test
	public void networkLostBeforeTheAnswerClosesTheLoading() {
		main = login();
		settings().getView().findViewById(R.id.tvGroupCode).performClick();
		// Each background task runs first and then the active network is removed, so its answer is
		// handled with no connection; the network-error message must show and no progress dialog
		// may stay open.
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			r.run();
			shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		});
		AlertDialog alert = enter("SOLVE1");
		assertEquals(main.getString(R.string.connection_error_network), shadowOf(alert).getMessage().toString());
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
	}
}
