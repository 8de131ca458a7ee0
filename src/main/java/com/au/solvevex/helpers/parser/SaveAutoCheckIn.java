/*
 * Carries one auto check-in location record as a mutable bean whose setters store values unchanged
 * and whose getters return them, with no checks between fields; unset ints read as 0, unset
 * strings as null and unset flags as false.
 */
package com.au.solvevex.helpers.parser;

public class SaveAutoCheckIn {
	int PrimaryKey;
	int AutoCheckinLocationKey;
	int GeogSTSrid;
	int APPID;
	/**
	 * The radius is stored as given, so zero or negative values are accepted.
	 */
	int RadiusInMeters;
	/**
	 * Coordinates are kept as text, so no numeric parsing or range check happens here and any
	 * string, including an empty one, comes back exactly as stored.
	 */
	String Latitute;
	String Longitute;
	String Created_Date;
	String Updated_Date;
	/**
	 * BillingAccountKey and UpdatedByUserKey are boolean flags, read through is-prefixed getters.
	 */
	boolean BillingAccountKey;

	boolean UpdatedByUserKey;



	public int getPrimaryKey() {
		return PrimaryKey;
	}


	public void setPrimaryKey(int primaryKey) {
		PrimaryKey = primaryKey;
	}

	public int getAutoCheckinLocationKey() {
		return AutoCheckinLocationKey;
	}


	public void setAutoCheckinLocationKey(int autoCheckinLocationKey) {
		AutoCheckinLocationKey = autoCheckinLocationKey;
	}

	public int getAPPID() {
		return APPID;
	}
	public void setGeogSTSrid(int GeogSTSrid) {
		this.GeogSTSrid = GeogSTSrid;
	}
	public int getGeogSTSrid() {
		return GeogSTSrid;
	}

	public void setAPPID(int aPPID) {
		APPID = aPPID;
	}
	public int getRadiusInMeters() {
		return RadiusInMeters;
	}


	public void setRadiusInMeters(int radiusInMeters) {
		RadiusInMeters = radiusInMeters;
	}


	public String getLatitute() {
		return Latitute;
	}


	public void setLatitute(String latitute) {
		Latitute = latitute;
	}


	public String getLongitute() {
		return Longitute;
	}


	public void setLongitute(String longitute) {
		Longitute = longitute;
	}

	public String getCreated_Date() {
		return Created_Date;
	}


	/**
	 * The parameter name differs, but the value is stored in Created_Date; both date fields are
	 * plain strings with no format enforced.
	 */
	public void setCreated_Date(String check_date) {
		this.Created_Date = check_date;
	}
	public String getUpdated_Date() {
		return Updated_Date;
	}


	public void setUpdated_Date(String update_date) {
		this.Updated_Date = update_date;
	}


	public boolean isBillingAccountKey() {
		return BillingAccountKey;
	}


	public void setBillingAccountKey(boolean billingAccountKey) {
		BillingAccountKey = billingAccountKey;
	}


	public boolean isUpdatedByUserKey() {
		return UpdatedByUserKey;
	}


	public void setUpdatedByUserKey(boolean updatedByUserKey) {
		UpdatedByUserKey = updatedByUserKey;
	}



}
