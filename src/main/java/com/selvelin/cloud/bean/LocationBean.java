/*
 * Serializable location record of coordinates, a radius, region names and address text, plus two
 * point-of-interest holders: a String array and a lazily created list.
 */
package com.selvelin.cloud.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocationBean implements Serializable{
	public double latitude;
	public double longitude;
	public float radius;
	public String countryCode;
	public String country;
	public String citycode;
	public String city;
	public String province;
	public String district ;
    public String street ;
    public String addr;
    public String describe;
    public String direction;
    public String operationers;
    public String[] poi;
    public List<String> pois;

	/**
	 * Creates the list on first add, so pois can be null before any call; duplicates and null
	 * values are added as given.
	 */
	public void addPoi(String poii){
		if (pois == null){
			pois = new ArrayList<>();
		}
		pois.add(poii);
	}

	/**
	 * Despite its name this returns the pois list, not the poi array, and returns null if nothing
	 * was ever added.
	 */
	public List<String> getPoi() {
		return pois;
	}

	/**
	 * Empties the list but keeps it, so getPoi then returns an empty list rather than null; does
	 * nothing while pois is null.
	 */
	public void clearPoi(){
		if (pois != null)
			pois.clear();
	}

	@Override
	public String toString() {
		return "{" +
				"latitude=" + latitude +
				", longitude=" + longitude +
				", radius=" + radius +
				", countryCode='" + countryCode + '\'' +
				", country='" + country + '\'' +
				", citycode='" + citycode + '\'' +
				", city='" + city + '\'' +
				", province='" + province + '\'' +
				", district='" + district + '\'' +
				", street='" + street + '\'' +
				", addr='" + addr + '\'' +
				", describe='" + describe + '\'' +
				", direction='" + direction + '\'' +
				", poi=" + Arrays.toString(poi) +
				", operationers='" + operationers + '\'' +
				", pois=" + pois +
				'}';
	}
}
