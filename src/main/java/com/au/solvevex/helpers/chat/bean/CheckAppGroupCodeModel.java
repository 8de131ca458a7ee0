package com.au.solvevex.helpers.chat.bean;

/**
 * The CheckAppGroupCode answer: whether the code is known and the URL of its logo.
 */
public class CheckAppGroupCodeModel {
	boolean IsSuccess;
	String AppLogoMainScreen6x = "";

	public boolean isIsSuccess() {
		return IsSuccess;
	}
	public String getAppLogoMainScreen6x() {
		return AppLogoMainScreen6x;
	}
}
