/*
 * Hosts the signed-in screens in content_frame and keeps the toolbar and slide-view widgets in
 * static fields, which each fragment's onResume restyles for itself. onCreate binds those widgets
 * and opens Home. Slide-view taps and fragments call changeFragment to swap screens, pushing
 * Settings and Watch Zones on the back stack but not Home. displayMessageAlert and showHomeLogo
 * are static helpers other screens call, so onCreate must have bound the static views before
 * either helper or any fragment touches them.
 */
package com.au.solvevex.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.fragments.settings.Settings;
import com.au.solvevex.fragments.watchzones.WatchZones;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.utils.LoginHelper;

import java.io.File;

/**
 * The logged-in screen: a toolbar the screens drive through these statics, a slide view with Home
 * and Settings, and content_frame, which starts with Home.
 */
public class Main extends FragmentActivity implements View.OnClickListener {

	/**
	 * Static so fragments can reach the toolbar without a reference to the activity; they point at
	 * the views of the latest Main whose onCreate ran.
	 */
	public static TextView txtTitle;
	public static ImageView Slide_Home_Logo, menuButton;
	public static Button menuAddButton, menuDoneButton;
	public static LinearLayout slideView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The location listener in CommonMethods looks this context up to find an UploadGroup in
		// content_frame.
		CommonVariables.mContext = this;
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		Slide_Home_Logo = (ImageView) findViewById(R.id.Slide_Home_Logo);
		menuButton = (ImageView) findViewById(R.id.menuButton);
		menuAddButton = (Button) findViewById(R.id.menuAddButton);
		menuDoneButton = (Button) findViewById(R.id.menuDoneButton);
		slideView = (LinearLayout) findViewById(R.id.slideView);
		findViewById(R.id.slideHome).setOnClickListener(this);
		findViewById(R.id.slideSettings).setOnClickListener(this);
		View slideWatchZones = findViewById(R.id.slideWatchZones);
		slideWatchZones.setOnClickListener(this);
		// Melbwater's Settings has no Watch Zones row, so the slide view offers it.
		if ("ipswich".equals(getString(R.string.flavor_melbwater))) {
			slideWatchZones.setVisibility(View.VISIBLE);
		}
		// On recreation the fragment manager restores content_frame itself, so adding Home again
		// would stack a second copy over it.
		if (savedInstanceState == null) {
			Bundle data = new Bundle();
			data.putString("Title", "Home");
			// Home goes in with no back stack entry, so back from it leaves the activity.
			changeFragment(new Home(), data, getSupportFragmentManager(), false);
		}
	}

	@Override
	public void onClick(View v) {
		// Hides the slide view before switching, whichever row was tapped.
		CommonMethods.closeSlideView();
		Bundle data = new Bundle();
		switch (v.getId()) {
		case R.id.slideHome:
			data.putString("Title", "Home");
			changeFragment(new Home(), data, getSupportFragmentManager(), false);
			break;
		case R.id.slideSettings:
			data.putString("Title", "Settings");
			// Settings and Watch Zones are pushed, so their back buttons, which pop the stack,
			// return to the screen below.
			changeFragment(new Settings(), data, getSupportFragmentManager(), true);
			break;
		case R.id.slideWatchZones:
			data.putString("Title", "Watch Zones");
			changeFragment(new WatchZones(), data, getSupportFragmentManager(), true);
			break;
		}
	}

	/**
	 * Sets the bundle as the fragment's arguments and puts it in content_frame.
	 */
	public static void changeFragment(Fragment fragment, Bundle data, FragmentManager fm, boolean addToBackStack) {
		// Arguments must be set before the fragment is added; the fragments read their titles from
		// them.
		fragment.setArguments(data);
		FragmentTransaction ft = fm.beginTransaction().replace(R.id.content_frame, fragment);
		if (addToBackStack) {
			ft.addToBackStack(null);
		}
		// commit only schedules the replace; it runs later on the main thread.
		ft.commit();
	}

	/**
	 * Shows the message with OK; cancelable says whether back also closes it.
	 */
	public static void displayMessageAlert(Context context, String message, boolean cancelable) {
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog_single);
		// With false, back does nothing and only OK closes it, as the fragments' failed-request
		// alerts use.
		dialog.setCancelable(cancelable);
		((TextView) dialog.findViewById(R.id.txt_dialog_common)).setText(message);
		dialog.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Shows the group's logo saved by Settings, or the placeholder when there is none.
	 */
	public static void showHomeLogo(Context context) {
		// Resolved inside the app's private files directory.
		File logo = new File(context.getFilesDir(), "path_images_hdpi/images/hdpi/home_logo.jpg");
		if (logo.exists()) {
			Slide_Home_Logo.setImageBitmap(BitmapFactory.decodeFile(logo.getPath()));
		} else {
			Slide_Home_Logo.setImageResource(R.drawable.home_logo);
		}
	}

	public void Logout() {
		// Called from Home's Log Out entry.
		new LoginHelper().logoutWithToken(this);
	}
}
