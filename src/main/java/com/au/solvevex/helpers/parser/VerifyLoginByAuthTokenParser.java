package com.au.solvevex.helpers.parser;

import com.au.solvevex.helpers.models.VerifyLoginByAuthTokenModal;

public class VerifyLoginByAuthTokenParser {

	/**
	 * The VerifyLoginByAuthToken4 answer, or null when the text is no such answer.
	 */
	public VerifyLoginByAuthTokenModal parserJsonData(String strResponse) {
		return JSONParser.parseD(strResponse, VerifyLoginByAuthTokenModal.class);
	}
}
