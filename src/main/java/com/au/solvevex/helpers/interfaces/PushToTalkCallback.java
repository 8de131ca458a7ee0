package com.au.solvevex.helpers.interfaces;

/**
 * Takes the answer of ChangeGroupCode.
 */
public interface PushToTalkCallback {
	void requestPushToTalkCallback(String strResponce);
}
