/*
 * Reports whether the device has a connected network, read from the connectivity service.
 */
package com.au.solvevex.helpers.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Validation {
	Context context;

	public Validation(Context context) {
		this.context = context;
	}

	/**
	 * True when the device has a connected network.
	 */
	public static boolean checkNetworkRechability(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, so that case yields false
		// before isConnected is asked.
		return info != null && info.isConnected();
	}
}
