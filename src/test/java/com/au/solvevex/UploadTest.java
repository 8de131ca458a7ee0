/*
 * Robolectric tests of the Upload screen, opened from Home's list. A comment, a picked image or a
 * picked video is sent with the UPLOAD button and checked against what the server stored for the
 * logged-in registration. open() and tapUpload() log in once per test, keep Main in the main
 * field, and can set a GPS position first. attach() goes through DialogFileUpload and pauses Main
 * while the pick result is handed back. upload() clicks the done button and waits for the dialog
 * that reports the outcome.
 */
package com.au.solvevex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.uploads.UploadGroup;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.dialog.DialogFileUpload;
import com.au.solvevex.helpers.dialog.DialogFileViewOrDelete;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

public class UploadTest extends AppHost {
	Main main;

	/** Opens Upload from Home, the device at (-37.81, 144.96) when located. */
	void open(boolean located) {
		// tapUpload alone leaves the map not yet handed over; this idle() delivers it, and
		// uploadBeforeTheMapIsReadyAsksForTheLocation relies on skipping it.
		tapUpload(located);
		idle();
	}

	/** Taps Upload on Home: Upload shows, its map not yet handed over. */
	void tapUpload(boolean located) {
		// The position is set before Upload opens, so Upload finds it as the last known GPS
		// location.
		if (located) {
			Location l = new Location(LocationManager.GPS_PROVIDER);
			l.setLatitude(-37.81);
			l.setLongitude(144.96);
			shadowOf((LocationManager) app.getSystemService(Activity.LOCATION_SERVICE))
					.setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
		}
		// Logs in only once, so the refused-token test can call open() twice in one test and reuse
		// the same Main.
		if (main == null) {
			main = login();
		}
		ListView lv = main.findViewById(R.id.list);
		waitFor(() -> lv.getAdapter() != null);
		int i = 0;
		// The Upload row's position in the list is not fixed, so the loop scans the adapter for
		// its text.
		while (!"Upload Message/Image or Video".equals(lv.getAdapter().getItem(i))) {
			i++;
		}
		lv.performItemClick(null, i, i);
		// Runs the pending fragment transaction so Upload is in place, but does not idle, so the
		// map callback is still queued.
		main.getSupportFragmentManager().executePendingTransactions();
	}

	void type(String title) {
		((EditText) main.findViewById(R.id.etTitle)).setText(title);
		((EditText) main.findViewById(R.id.etComments)).setText("Water over road");
	}

	/** Clicks UPLOAD and gives the message that ends it. */
	String upload() {
		Main.menuDoneButton.performClick();
		// The outcome arrives after a background call, so this waits until the latest dialog has
		// the common message view; a dialog without it returns null and is skipped.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_common) != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_common)).getText().toString();
	}

	/** Picks the file through DialogFileUpload; the picker covers Main meanwhile, as on a phone. */
	void attach(int button, File picked) {
		main.findViewById(R.id.ivAttachedFile).performClick();
		Activity d = next(main, DialogFileUpload.class);
		d.findViewById(button).performClick();
		Intent pick = shadowOf(d).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		android.app.Instrumentation in = InstrumentationRegistry.getInstrumentation();
		// Main is paused and stopped before the result is delivered, and started and resumed after
		// it, as when a picker covers Main on a phone.
		in.callActivityOnPause(main);
		in.callActivityOnStop(main);
		shadowOf(d).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		in.callActivityOnStart(main);
		in.callActivityOnResume(main);
		idle();
		assertTrue(d.isFinishing());
	}

	List<Map<String, Object>> uploads() {
		return server.uploads(CommonVariables.regoKey);
	}

	File file(String name, byte[] bytes) throws Exception {
		File f = new File(app.getCacheDir(), name);
		Files.write(f.toPath(), bytes);
		return f;
	}

	/**
	 * Makes a 4 by 4 JPEG, so the image test can check that the app sends it converted to PNG.
	 */
	File image() throws Exception {
		File f = new File(app.getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	@Test
	public void commentReachesServerAndOkGoesHome() {
		open(true);
		assertEquals("Upload", Main.txtTitle.getText().toString());
		type("Flood");
		assertEquals("Comment Upload Complete.", upload());
		Map<String, Object> u = uploads().get(0);
		assertEquals("Flood", u.get("commentTitle"));
		assertEquals("Water over road", u.get("comment"));
		// The position arrives as strings, so they are parsed and compared with a tolerance of
		// 1e-9.
		assertEquals(-37.81, Double.parseDouble((String) u.get("positionLat")), 1e-9);
		assertEquals(144.96, Double.parseDouble((String) u.get("positionLong")), 1e-9);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
		idle();
		assertEquals("Home", Main.txtTitle.getText().toString());
	}

	@Test
	public void emptyTitleOrNoLocationSendsNothing() {
		open(false);
		// With no position set and an empty title, the first click complains about the title; once
		// the title is typed, the missing location gives an Oops! alert.
		Main.menuDoneButton.performClick();
		assertEquals("Please enter a Title", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		type("Flood");
		Main.menuDoneButton.performClick();
		assertEquals("Oops!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		idle();
		assertTrue(uploads().isEmpty());
		// No call whose method name starts with Upload may have been made.
		for (String[] c : server.calls) {
			assertFalse(c[0].startsWith("Upload"));
		}
	}

	@Test
	public void uploadBeforeTheMapIsReadyAsksForTheLocation() {
		// Without idle() the map is not ready yet, so even with the position set the upload is
		// refused with Oops!.
		tapUpload(true);
		type("Flood");
		Main.menuDoneButton.performClick();
		assertEquals("Oops!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void leavingBeforeTheAnswerArrivesCrashesNothing() throws Exception {
		Throwable[] crash = new Throwable[1];
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// The handler catches a crash on any thread, including one that a late answer would cause
		// after Upload is gone; the old handler is restored in finally.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
		try {
			open(true);
			type("Flood");
			// The back end answers only once the user has gone back to Home
			synchronized (server) {
				Main.menuDoneButton.performClick();
				main.getSupportFragmentManager().popBackStackImmediate();
			}
			// Once the lock is released the upload is stored, and the 500 ms sleep gives the late
			// answer time to reach the screen that is gone.
			waitFor(() -> !uploads().isEmpty());
			Thread.sleep(500);
			assertNull(crash[0]);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void pickedImageArrivesAsPng() throws Exception {
		open(true);
		type("Flood");
		attach(R.id.btnImage, image());
		assertEquals("Image Upload Complete.", upload());
		Map<String, Object> u = uploads().get(0);
		assertTrue(((String) u.get("fileName")).endsWith(".png"));
		// For a file upload, the comment sent joins the title and the comments with " - ".
		assertEquals("Flood - Water over road", u.get("comment"));
		byte[] png = (byte[]) u.get("bytes");
		// The bytes sent equal the converted file at UploadGroup.filepath, and bytes 1 to 3 of a
		// PNG signature spell "PNG".
		assertArrayEquals(Files.readAllBytes(new File(UploadGroup.filepath).toPath()), png);
		assertEquals("PNG", new String(png, 1, 3));
	}

	@Test
	public void pickedVideoArrivesAsMp4() throws Exception {
		open(true);
		type("Flood");
		byte[] video = new byte[5000];
		// Random(1) is seeded, so the same 5000 bytes are used each run; they must arrive
		// unchanged, renamed to .mp4.
		new java.util.Random(1).nextBytes(video);
		attach(R.id.btnVideo, file("clip.3gp", video));
		assertEquals("Video Upload Complete.", upload());
		Map<String, Object> u = uploads().get(0);
		assertTrue(((String) u.get("fileName")).endsWith(".mp4"));
		assertArrayEquals(video, (byte[]) u.get("bytes"));
	}

	@Test
	public void viewOrDeleteAttachment() throws Exception {
		open(true);
		attach(R.id.btnImage, image());
		// Runs View first, which must start an ACTION_VIEW activity, then Delete; each click
		// finishes the dialog.
		for (int b : new int[] {R.id.btnView, R.id.btnDelete}) {
			main.findViewById(R.id.ivAttachedFile).performClick();
			Activity d = next(main, DialogFileViewOrDelete.class);
			d.findViewById(b).performClick();
			assertTrue(d.isFinishing());
			if (b == R.id.btnView) {
				assertEquals(Intent.ACTION_VIEW, shadowOf(d).getNextStartedActivity().getAction());
			}
		}
		// After the delete, the UPLOAD button is hidden and no file path is kept.
		assertEquals(View.GONE, Main.menuDoneButton.getVisibility());
		assertEquals("", UploadGroup.filepath);
	}

	@Test
	public void refusedTokenShowsReasonForFileAndMessageForComment() throws Exception {
		// Two passes. With an attachment, the server's reason "Unauthorized" is shown; with a
		// comment only, a fixed message is shown instead.
		for (String expected : new String[] {"Unauthorized",
				"There was a problem uploading your comment.  Please check your internet connection and try again."}) {
			open(true);
			String token = CommonVariables.authToken;
			type("Flood");
			if (expected.equals("Unauthorized")) {
				attach(R.id.btnImage, image());
			}
			// The bad token is set only for this upload and restored afterwards, so the next pass
			// runs logged in.
			CommonVariables.authToken = "expired";
			assertEquals(expected, upload());
			CommonVariables.authToken = token;
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
			idle();
		}
		// Neither pass may have stored anything.
		assertTrue(uploads().isEmpty());
	}
}
