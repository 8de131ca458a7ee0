/*
 * Checks which names a new watch zone may take. On the first add only Home is offered, and saving
 * it sends that name and lists the located street. Once the server also holds a Work zone, the
 * next add offers only School and Other. The steps come from the shared WatchZoneTest.
 */
package com.au.solvevex.flavours.melbwater;

import static com.au.solvevex.WatchZoneTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import com.au.solvevex.AppHost;
import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.common.CommonVariables;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(shadows = Geo.class)
public class WatchZoneTest extends AppHost {

	/**
	 * Joins every spinner entry with single spaces, so two entries read as "School Other".
	 */
	static String choices(Main main) {
		Spinner s = main.findViewById(R.id.spLocationType);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.getCount(); i++) {
			sb.append(s.getItemAtPosition(i)).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void zonesAreNamedHomeFirstThenTheUnusedOthers() {
		locate(-37.818, 145.0);
		Main main = login();
		Main.menuButton.performClick();
		main.findViewById(R.id.slideWatchZones).performClick();
		idle();
		add();
		assertEquals("Home", choices(main));
		assertEquals("Save 12 Smith St, Richmond as your Home Watch Zone?", save(main));
		confirm();
		String[] call = server.calls.get(server.calls.size() - 2);
		assertTrue(call[0].equals("AddUpdateLocation2") && call[1].contains("\"name\":\"Home\""));
		assertEquals("Home: 12 Smith St\n", texts(main.findViewById(R.id.list)));
		// The Work zone is placed on the server side only; with Home and Work both taken, the
		// later add must offer just the two left.
		server.registration(CommonVariables.regoKey).zones.put(9L, zone(9, "Work", "5 Swan St", -37.825, 145.01));
		tapZone(main);
		assertEquals(View.GONE, main.findViewById(R.id.btnDeleteWatchZone).getVisibility());
		Main.menuButton.performClick();
		idle();
		add();
		assertEquals("School Other", choices(main));
	}
}
