/*
 * Holds a login-by-token answer as Gson sets it by field name. The token field here is AuthToken,
 * and string fields absent from the JSON stay empty rather than null.
 */
package com.au.solvevex.helpers.models;

/**
 * The VerifyLoginByAuthToken4 answer, filled by Gson under the server's field names.
 */
public class VerifyLoginByAuthTokenModal {
	boolean IsSuccess;
	String ErrorMessage = "";
	String AuthToken = "";
	String RegistrationKey = "";
	String InstallationID = "";

	public boolean isIsSuccess() {
		return IsSuccess;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public String getAuthToken() {
		return AuthToken;
	}
	public String getRegistrationKey() {
		return RegistrationKey;
	}
	public String getInstallationID() {
		return InstallationID;
	}
}
