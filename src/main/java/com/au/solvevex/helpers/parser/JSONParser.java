package com.au.solvevex.helpers.parser;

import com.au.solvevex.helpers.models.AuthDetailsForUserModal;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads the web service's answers, {"d":"<JSON text>"}: the text under "d" is parsed again.
 */
public class JSONParser {

	/**
	 * The text under "d", or null when the answer is no such object.
	 */
	public static String getD(String strResponse) {
		try {
			return JsonParser.parseString(strResponse).getAsJsonObject().get("d").getAsString();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The answer's "d" read as the given class, or null when it is no such answer.
	 */
	public static <T> T parseD(String strResponse, Class<T> type) {
		return parseD(strResponse, null, type);
	}

	/**
	 * One field of the answer's "d", e.g. its list of "Locations", read as the given class; null
	 * when there is no such answer.
	 */
	public static <T> T parseD(String strResponse, String field, Class<T> type) {
		try {
			JsonObject d = JsonParser.parseString(getD(strResponse)).getAsJsonObject();
			return new Gson().fromJson(field == null ? d : d.get(field), type);
		} catch (Exception e) {
			return null;
		}
	}

	public AuthDetailsForUserModal parseAuthDetails(String strResponse) {
		return parseD(strResponse, AuthDetailsForUserModal.class);
	}
}
