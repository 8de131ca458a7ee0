package com.au.solvevex.helpers.utils;

import android.app.Activity;
import android.os.AsyncTask;

import com.au.solvevex.helpers.common.CommonMethods;

import java.util.HashMap;

import okhttp3.Response;

/**
 * Sends one request in the background and hands its body to the listener on the main thread,
 * under the request code it was given. A failed request hands on "".
 */
public class HttpRequestUtility extends AsyncTask<String, Void, String> {

	public interface HttpRequestResponseListener {
		void callBackHttpRequest(String strResponse, int response_code);
	}

	String json, url;
	int method, requestCode;
	HttpRequestResponseListener listener;

	/**
	 * method 2 is a POST of the JSON, the only one the app uses. parameters, activity and flag are
	 * not used by it.
	 */
	public HttpRequestUtility(HashMap<String, String> parameters, String json, String url, int method,
			int requestCode, Activity activity, HttpRequestResponseListener listener, boolean flag) {
		this.json = json;
		this.url = url;
		this.method = method;
		this.requestCode = requestCode;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(String... params) {
		try (Response response = CommonMethods.postAsync(url, json).execute()) {
			return response.isSuccessful() ? response.body().string() : "";
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	protected void onPostExecute(String result) {
		listener.callBackHttpRequest(result, requestCode);
	}
}
