package com.au.solvevex.helpers.models;

import java.io.Serializable;

/**
 * One watch zone of GetLocations. Street is the street number and name, e.g. "12 Smith St".
 */
public class WatchZoneListModel implements Serializable {
	long RegoLocationKey;
	String Name = "";
	String Street = "";
	double Latitude;
	double Longitude;

	public long getRegolocationKey() {
		return RegoLocationKey;
	}
	public String getName() {
		return Name;
	}
	public String getStreet() {
		return Street;
	}
	public double getLatitude() {
		return Latitude;
	}
	public double getLongitude() {
		return Longitude;
	}
}
