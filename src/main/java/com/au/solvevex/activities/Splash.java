/*
 * Starts the app: it records itself as the current context, registers for push and places the
 * Login screen. When the remember-login preference is true, it also starts a token login at once.
 */
package com.au.solvevex.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.au.solvevex.R;
import com.au.solvevex.fragments.authentication.Login;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.utils.GCM;
import com.au.solvevex.helpers.utils.LoginHelper;

/**
 * The launcher. Registers the device for push and shows Login; a remembered login goes on by
 * token to Main.
 */
public class Splash extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		CommonVariables.mContext = this;
		GCM.GCMRegister(this);
		// Only on a fresh start; after recreation the restored Login is kept.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Login()).commit();
		}
		SharedPreferences pref = getSharedPreferences(getString(R.string.PREFS_NAME), MODE_PRIVATE);
		if (pref.getBoolean(getString(R.string.remember_login), false)) {
			// Login has already been scheduled either way, so it stays underneath while this login
			// runs.
			new LoginHelper().loginWithToken(this, getSupportFragmentManager());
		}
	}
}
