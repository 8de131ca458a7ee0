package com.au.solvevex.helpers.dialog;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.models.b_Alert_List_Member;

public class Share {

	/**
	 * Offers the alert at the position, its subject and URL, through Android's share chooser.
	 * fm, fragment and flag are not used by it.
	 */
	public static void showShareDialog(Activity activity, FragmentManager fm, Fragment fragment, int position, boolean flag) {
		b_Alert_List_Member alert = CommonVariables.alert_List_Sorted.get(position);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, alert.getSubject());
		intent.putExtra(Intent.EXTRA_TEXT, alert.getSubject() + "\n" + alert.getUrl());
		activity.startActivity(Intent.createChooser(intent, "Share"));
	}
}
