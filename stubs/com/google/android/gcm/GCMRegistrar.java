package com.google.android.gcm;

import android.content.Context;

// Stands in for GCM's GCMRegistrar: every device and manifest passes.
public class GCMRegistrar {
	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}
}
