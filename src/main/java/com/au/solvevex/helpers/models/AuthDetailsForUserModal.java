/*
 * Holds an auth-details answer as Gson sets it from matching field names. String fields absent
 * from the JSON keep their empty-string defaults, and IsSuccess stays false.
 */
package com.au.solvevex.helpers.models;

/**
 * The GetAuthDetailsForUser2 answer, filled by Gson under the server's field names.
 */
public class AuthDetailsForUserModal {
	boolean IsSuccess;
	String ErrorMessage = "";
	String AuthenticationToken = "";
	String RegistrationKey = "";
	String InstallationID = "";

	public boolean isIsSuccess() {
		return IsSuccess;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public String getAuthenticationToken() {
		return AuthenticationToken;
	}
	public String getRegistrationKey() {
		return RegistrationKey;
	}
	public String getInstallationID() {
		return InstallationID;
	}
}
