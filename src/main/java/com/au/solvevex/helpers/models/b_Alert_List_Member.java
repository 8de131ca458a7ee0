package com.au.solvevex.helpers.models;

/**
 * One alert of GetAlerts: its subject, the page it opens and its group.
 */
public class b_Alert_List_Member {
	String Subject = "";
	String Url = "";
	String GroupName = "";
	String GroupKey = "";

	public String getSubject() {
		return Subject;
	}
	public String getUrl() {
		return Url;
	}
	public String getGroupName() {
		return GroupName;
	}
	public String getGroupKey() {
		return GroupKey;
	}
}
