/*
 * Checks the home list shown after login against the test back end that AppHost starts. It covers
 * the list's order and size with and without directory entries, what tapping entries and the slide
 * menu opens, and the message shown when the back end stops answering.
 */
package com.au.solvevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.settings.Settings;
import com.au.solvevex.fragments.uploads.UploadGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeTest extends AppHost {

	@Test
	public void listsTheDirectoryThenTheHomeEntries() {
		Main main = login();
		ListView list = main.findViewById(R.id.list);
		// The list fills only after the back end answers, so the test runs the main looper until
		// the list has items.
		waitFor(() -> list.getCount() > 0);
		List<Object> names = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			names.add(list.getItemAtPosition(i));
		}
		// Seventeen items are expected: the four directory entries first, then the thirteen fixed
		// home entries from Help Me onward.
		assertEquals(Arrays.asList("Site Security", "First Aid", "Facilities & Maintenance", "Emergency", "Help Me",
				"Location", "Upload Message/Image or Video", "Emergency Directory", "Check-in", "Group Sms", "Roll Call",
				"Site Plane", "Situation Room", "Push To Talk", "CO2 Emissions Calculator", "Log Out", "Version2.0v"), names);

		// Position 1 is First Aid, a directory entry, so tapping it opens the dialer with that
		// entry's number rather than a screen.
		list.performItemClick(null, 1, 1);
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0390002222", dial.getDataString());

		// Position 6 is the upload entry; idle commits the fragment swap before the check.
		list.performItemClick(null, 6, 6);
		idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof UploadGroup);
		assertEquals("Upload", Main.txtTitle.getText().toString());

		Main.menuButton.performClick();
		idle();
		Main.menuButton.performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.slideView).getVisibility());
		main.findViewById(R.id.slideSettings).performClick();
		idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Settings);
		assertEquals("Settings", Main.txtTitle.getText().toString());
	}

	@Test
	public void anEmptyDirectoryStillListsTheHomeEntries() throws Exception {
		server.stop();
		File data = File.createTempFile("backend-data", ".json");
		// The (?s) flag lets the non-greedy pattern span lines, and it stops at the first ],
		// emptying the directory array in a temporary copy of the data.
		Files.writeString(data.toPath(), Files.readString(new File("stubs/backend/backend-data.json").toPath())
				.replaceAll("(?s)\"directory\": \\[.*?\\]", "\"directory\": []"));
		// Port 0 takes a free port, so the property is set again to point at the new server.
		server = BackendServer.start(0, data);
		System.setProperty("solvevex.server", "http://127.0.0.1:" + server.port());
		ListView list = login().findViewById(R.id.list);
		waitFor(() -> list.getCount() > 0);
		assertEquals("Help Me", list.getItemAtPosition(0));
		// 13 is the 17 items of the full list less its 4 directory entries.
		assertEquals(13, list.getCount());
	}

	@Test
	public void anUnreachableBackEndShowsTheMessageAndListsNothing() {
		Main main = login();
		// Stopping the server after login makes the next home request fail.
		server.stop();
		Main.menuButton.performClick();
		main.findViewById(R.id.slideHome).performClick();
		idle();
		TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_common);
		assertEquals(main.getString(R.string.unable_to_connect_server), message.getText().toString());
		assertEquals(0, ((ListView) main.findViewById(R.id.list)).getCount());
	}
}
