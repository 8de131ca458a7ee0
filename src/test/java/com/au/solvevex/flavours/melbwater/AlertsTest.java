/*
 * Drives the alert screens of this flavour against the local back end. openAlert logs in and walks
 * from the menu through Settings and Communications to one alert, and both tests depend on the
 * back end listing the same two alerts in this order. The tests then check the alert's shortened
 * title, its loaded page, its share intent, and where back leads. They also check how the WebView
 * client handles each link found in the page's HTML.
 */
package com.au.solvevex.flavours.melbwater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.au.solvevex.AppHost;
import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.alerts.AlertDescription;

import java.net.URI;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class AlertsTest extends AppHost {

	// Home's menu, Settings, Communications, then the alert at the row
	Main openAlert(int row) {
		Main main = login();
		Main.menuButton.performClick();
		main.findViewById(R.id.slideSettings).performClick();
		idle();
		main.findViewById(R.id.tvCommunications).performClick();
		idle();
		ListView list = main.findViewById(R.id.list);
		assertEquals("Flood warning: Yarra River\nWater outage: Richmond\n", texts(list));
		// performItemClick takes the row's view, position and id, and the row index is passed as
		// both, so row 0 is the flood warning and row 1 the outage.
		list.performItemClick(list.getChildAt(row), row, row);
		idle();
		return main;
	}

	@Test
	public void listOpensAlertSharesAndGoesBack() {
		Main main = openAlert(1);
		// Here the 22-character title "Water outage: Richmond" shows as its first 15 characters
		// followed by three dots.
		assertEquals("Water outage: R...", Main.txtTitle.getText().toString());
		WebView web = main.findViewById(R.id.alertview);
		assertEquals("https://alerts.example/alerts/2.html", shadowOf(web).getLastLoadedUrl());

		Main.menuDoneButton.performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Water outage: Richmond", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Water outage: Richmond\nhttps://alerts.example/alerts/2.html", share.getStringExtra(Intent.EXTRA_TEXT));

		Main.menuButton.performClick();
		idle();
		// Back from the alert returns to the Communications list it was opened from.
		assertEquals("Communications", Main.txtTitle.getText().toString());

		// No opener leaves it without a back stack, so the test does: back then goes to Home
		FragmentManager fm = main.getSupportFragmentManager();
		// Popping inclusively with a null name clears the whole stack, so the alert shown next has
		// no history behind it.
		fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		Main.changeFragment(new AlertDescription(), new Bundle(), fm, false);
		idle();
		Main.menuButton.performClick();
		idle();
		assertEquals("Home", Main.txtTitle.getText().toString());
	}

	@Test
	public void pageLinksFollowTheRules() throws Exception {
		Main main = openAlert(0);
		WebView web = main.findViewById(R.id.alertview);
		WebViewClient client = shadowOf(web).getWebViewClient();
		String path = URI.create(shadowOf(web).getLastLoadedUrl()).getPath();
		// The shadow WebView only records URLs, so the page's HTML is fetched from the local back
		// end by the loaded URL's path.
		String page = new String(new URL("http://127.0.0.1:" + server.port() + path).openStream().readAllBytes());
		Matcher link = Pattern.compile("href=\"([^\"]+)").matcher(page);
		StringBuilder got = new StringBuilder();
		while (link.find()) {
			// Every link must be taken over by the client; a started activity means it went to
			// another app, and none means the WebView loaded it itself.
			assertTrue(client.shouldOverrideUrlLoading(web, link.group(1)));
			Intent i = shadowOf(main).getNextStartedActivity();
			got.append(i == null ? "load " + shadowOf(web).getLastLoadedUrl() : i.getAction() + " " + i.getData()).append('\n');
		}
		assertEquals("load http://alerts.example/alerts/2.html\n"
				+ "android.intent.action.VIEW http://www.example.org/floods#_blank\n"
				+ "android.intent.action.VIEW mailto:help@alerts.example\n"
				+ "android.intent.action.DIAL tel:0390001111\n"
				+ "android.intent.action.DIAL tel:0390002222\n", got.toString());

		// A phone with no mail app: the email link does nothing
		shadowOf(app).checkActivities(true);
		// checkActivities(true) makes startActivity fail when nothing can handle the intent, so
		// this proves the client still reports the mail link handled instead of throwing.
		assertTrue(client.shouldOverrideUrlLoading(web, "mailto:help@alerts.example"));
	}
}
