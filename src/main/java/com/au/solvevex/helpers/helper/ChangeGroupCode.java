package com.au.solvevex.helpers.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.config.PreferenceConfigration;
import com.au.solvevex.helpers.interfaces.PushToTalkCallback;
import com.au.solvevex.helpers.utils.LoginHelper;

import okhttp3.Response;

/**
 * After a group code is applied, logs in again by token so the session carries the new group.
 * The answer is stored, the dialog it was handed closed, and the answer passed to the callback.
 */
public class ChangeGroupCode extends AsyncTask<String, Void, String> {
	Activity activity;
	ProgressDialog progressDialog;
	PushToTalkCallback callback;

	public ChangeGroupCode(Activity activity, ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	public void setCallback(PushToTalkCallback callback) {
		this.callback = callback;
	}

	@Override
	protected String doInBackground(String... params) {
		try (Response response = CommonMethods.postAsync(LoginHelper.VERIFY_LOGIN_URL,
				LoginHelper.tokenLoginJson(activity)).execute()) {
			String answer = response.body().string();
			PreferenceConfigration.setAppGroupCodeResponse(answer, activity);
			return answer;
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (callback != null) {
			callback.requestPushToTalkCallback(result);
		}
	}
}
