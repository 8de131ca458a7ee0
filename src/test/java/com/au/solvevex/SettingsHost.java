package com.au.solvevex;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.au.solvevex.activities.Main;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Settings as a user reaches it: logged in, then Main's slide view.
 */
public abstract class SettingsHost extends AppHost {
	protected Main main;

	protected Fragment shown() {
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	protected Fragment settings() {
		Main.menuButton.performClick();
		main.findViewById(R.id.slideSettings).performClick();
		idle();
		return shown();
	}

	/** The text of the latest message dialog. */
	protected static String message() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_common)).getText().toString();
	}

	/** Asserts the screen shown and its title, then goes back. */
	protected void opened(String screen, String title) {
		idle();
		assertEquals(screen, shown().getClass().getSimpleName());
		assertEquals(title, Main.txtTitle.getText().toString());
		Main.menuButton.performClick();
		idle();
	}

	/**
	 * Logs in and opens Settings, which shows these rows, each "ROW" or "ROW>Screen>Title": that
	 * row opens that screen with that title, and back shows Settings again.
	 */
	protected void checkRows(String... rows) {
		main = login();
		assertEquals("Settings", settings().getArguments().getString("Title"));
		String shows = "";
		for (String row : rows) {
			shows += row.split(">")[0] + "\n";
		}
		assertEquals(shows, texts(shown().getView()));
		for (String row : rows) {
			String[] s = row.split(">");
			if (s.length > 1) {
				ArrayList<View> found = new ArrayList<View>();
				shown().getView().findViewsWithText(found, s[0], View.FIND_VIEWS_WITH_TEXT);
				found.get(0).performClick();
				opened(s[1], s[2]);
				assertEquals("Settings", Main.txtTitle.getText().toString());
			}
		}
	}
}
