package com.au.solvevex.helpers.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class Dialogs {

	/**
	 * A message with a title and OK; cancelable says whether back also closes it.
	 */
	public static void showMessage(Context context, String title, String message, boolean cancelable) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setCancelable(cancelable).setPositiveButton("OK", null).show();
	}
}
