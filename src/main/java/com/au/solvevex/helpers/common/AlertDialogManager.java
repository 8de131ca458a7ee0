package com.au.solvevex.helpers.common;

import android.content.Context;

import com.au.solvevex.helpers.dialog.Dialogs;

public class AlertDialogManager {

	/**
	 * A message with a title and OK.
	 */
	public void showAlertDialog(Context context, String title, String message) {
		Dialogs.showMessage(context, title, message, true);
	}
}
