package com.au.solvevex.helpers.utils;

import android.os.Build;

public class DeviceInformation {

	/**
	 * The Android release, e.g. "15".
	 */
	public String getmBuildVersion() {
		return Build.VERSION.RELEASE;
	}
}
