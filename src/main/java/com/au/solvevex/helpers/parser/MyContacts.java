/*
 * Carries one directory contact as a mutable bean: each field is read and written only through its
 * own getter and setter, with no validation, conversion or shared state, so an unset field keeps
 * its Java default of 0, false or null.
 */
package com.au.solvevex.helpers.parser;

public class MyContacts {
	int PrimaryKey;
	int PhoneDirectoryKey;
	String DisplayName;
	/**
	 * CallNumber is held as an int while DisplayNumber and Call are strings, so the three are set
	 * independently and nothing here keeps them in agreement.
	 */
	int CallNumber;
	String DisplayNumber;
	String Call;
	boolean IsDisplayColorRed;
	boolean ShowOnHomescreen;
	boolean Red;
	boolean Version;
	public int getPrimaryKey() {
		return PrimaryKey;
	}
	public void setPrimaryKey(int primaryKey) {
		PrimaryKey = primaryKey;
	}
	public int getPhoneDirectoryKey() {
		return PhoneDirectoryKey;
	}
	public void setPhoneDirectoryKey(int phoneDirectoryKey) {
		PhoneDirectoryKey = phoneDirectoryKey;
	}
	public String getDisplayName() {
		return DisplayName;
	}
	public void setDisplayName(String displayName) {
		DisplayName = displayName;
	}
	public int getCallNumber() {
		return CallNumber;
	}
	public void setCallNumber(int callNumber) {
		CallNumber = callNumber;
	}
	public String getDisplayNumber() {
		return DisplayNumber;
	}
	public void setDisplayNumber(String displayNumber) {
		DisplayNumber = displayNumber;
	}
	public String getCall() {
		return Call;
	}
	public void setCall(String call) {
		Call = call;
	}
	public boolean isIsDisplayColorRed() {
		return IsDisplayColorRed;
	}
	public void setIsDisplayColorRed(boolean isDisplayColorRed) {
		IsDisplayColorRed = isDisplayColorRed;
	}
	public boolean isShowOnHomescreen() {
		return ShowOnHomescreen;
	}
	public void setShowOnHomescreen(boolean showOnHomescreen) {
		ShowOnHomescreen = showOnHomescreen;
	}
	
	/**
	 * Red and Version are read through get-prefixed getters, unlike the is-prefixed getters of the
	 * other two booleans.
	 */
	public void setRed(boolean red) {
		this.Red = red;
	}
	public boolean getRed() {
		return Red;
	}
	public void setVersion(boolean version) {
		this.Version = version;
	
	}
	public boolean getVersion() {
		return Version;
	}
	
	
	
}
