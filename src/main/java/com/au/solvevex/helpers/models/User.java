/*
 * Holds a registration-details answer as Gson sets it by field name. No defaults are given, so any
 * string absent from the JSON stays null and IsSuccess stays false.
 */
package com.au.solvevex.helpers.models;

/**
 * The GetRegistrationDetails answer, read by Gson.
 */
public class User {
	boolean IsSuccess;
	String ErrorMessage;
	String MobileNumber;
	String NameFirst;
	String NameLast;
	String EmailAddress;

	public boolean getIsSuccess() {
		return IsSuccess;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public String getMobileNumber() {
		return MobileNumber;
	}
	public String getNameFirst() {
		return NameFirst;
	}
	public String getNameLast() {
		return NameLast;
	}
	public String getEmailAddress() {
		return EmailAddress;
	}
}
