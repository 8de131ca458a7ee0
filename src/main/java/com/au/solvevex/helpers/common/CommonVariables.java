package com.au.solvevex.helpers.common;

import android.app.ProgressDialog;
import android.content.Context;

import com.au.solvevex.helpers.models.b_Alert_List_Member;

import java.util.ArrayList;

/**
 * State shared by the screens for as long as the app runs: the login, the device registration and
 * the last alerts read.
 */
public class CommonVariables {
	public static Context mContext;
	public static ProgressDialog progress_dialog;

	public static String email = "", password = "", mobile = "", first_name = "", last_name = "";
	public static String authToken = "", regoKey = "", InstallationId = "";
	public static String DeviceId = "", DeviceBytes = "";
	public static boolean logged_in = false;

	// The address of the last location fix.
	public static String locationAddress = "";
	public static boolean shown_start_notification_message = false;
	public static boolean pupload = false;
	public static boolean mw_watchzone_added = false;

	public static ArrayList<b_Alert_List_Member> alert_List_Sorted = new ArrayList<b_Alert_List_Member>();
}
