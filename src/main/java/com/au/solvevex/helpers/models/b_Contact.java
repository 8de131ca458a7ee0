package com.au.solvevex.helpers.models;

import java.util.ArrayList;

/**
 * One entry of the phone directory or of the home screen. The last parsed contact also carries
 * the whole list.
 */
public class b_Contact {
	String contactName;
	String contactPhoneNumber;
	boolean Red;
	boolean Version;
	ArrayList<b_Contact> contactList;
	ArrayList<b_Contact> edcontactList;

	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public String getContactPhoneNumber() {
		return contactPhoneNumber;
	}
	public void setContactPhoneNumber(String contactPhoneNumber) {
		this.contactPhoneNumber = contactPhoneNumber;
	}
	public void setRed(boolean red) {
		Red = red;
	}
	public void setVersion(boolean version) {
		Version = version;
	}
	public ArrayList<b_Contact> getContactList() {
		return contactList;
	}
	public void setContactList(ArrayList<b_Contact> contactList) {
		this.contactList = contactList;
	}
	public void setEdcontactList(ArrayList<b_Contact> edcontactList) {
		this.edcontactList = edcontactList;
	}
}
