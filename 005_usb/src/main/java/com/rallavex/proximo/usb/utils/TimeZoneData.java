/*
 * Singleton catalog of time zones built from the "usb-gui-tz" bundle. Keys prefixed "TZID_" map a
 * zone key to a Java time-zone id, and keys prefixed "TZD_" give its display text. init pairs
 * them, checks each id against java.util.TimeZone, and indexes each accepted entry in a list, by
 * display text and by id. The catalog is built once, on the first getInstance call.
 */
package com.rallavex.proximo.usb.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

public class TimeZoneData {
	
	/**
	 * Appended to the id of special zones when keying tzsById, so they do not collide with a
	 * regular zone of the same id.
	 */
	public static final String SPECIAL_TZID_APPEND = "SPECIAL";
	private static final String TIME_ZONE_BUNDLE = "usb-gui-tz";
	private static final String BUNDLE_DISPLAY_ID = "TZD_";
	private static final String BUNDLE_TZID_MAP_ID = "TZID_";
	private List<TimeZoneEntry> zoneList = new ArrayList<TimeZoneEntry>();
	private Map<String, TimeZoneEntry> tzsByDisplay = new HashMap<String, TimeZoneEntry>();
	private Map<String, TimeZoneEntry> tzsById = new HashMap<String, TimeZoneEntry>();
	/**
	 * Zone key, with the prefix removed, mapped to its tzid value from the bundle.
	 */
	private Map<String,String> tzidByTzKey = new HashMap<String, String>();
	/**
	 * Initialized before the constructor body runs init; if the bundle is missing, the fallback
	 * has no keys and the catalog stays empty.
	 */
	private ResourceBundle resources = ResourceBundleManager.getResourceBundle(TIME_ZONE_BUNDLE);

	
	private static TimeZoneData _timeZoneData;
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static TimeZoneData getInstance() {
		if(null == _timeZoneData) {
			_timeZoneData = new TimeZoneData();
		}
		return _timeZoneData;
	}
	
	private TimeZoneData() {
		init();
	}

	public int getZoneCount() {
		return zoneList.size();		
	}
	
	/**
	 * 
	 * @return - a copy of the list of time zones
	 */
	public List<TimeZoneEntry> getZones() {
		// return a copy of the list...
		return new ArrayList<TimeZoneEntry>(zoneList);
	}
	
	/**
	 * Display strings in natural String order, which is case-sensitive.
	 */
	public String[] getDisplayArray() {
		List<String> displayList = new ArrayList<String>();
		for(TimeZoneEntry tz:zoneList) {
			displayList.add(tz.getDisplay());
		}
		Collections.sort(displayList);
		
		String[] retVal = new String[displayList.size()];
		displayList.toArray(retVal);
		
		return retVal;		
	}
	
	/**
	 * 
	 * @param display - the display string
	 * @return - the TZ entry which corresponds to the passed display string
	 */
	public TimeZoneEntry getEntryByDisplayValue(String display) {
		return tzsByDisplay.get(display);
	}
	
	public TimeZoneEntry getEntryById(String id) {
		return tzsById.get(id);
	}
	
	/**
	 * Returns false and logs on any failure. Earlier steps are not undone: a repeated display text
	 * is already in zoneList and has replaced the previous map entry when it is detected.
	 */
	private boolean add(String timeZone, String display, String tzid) {
		try {
			
			
			// Only these two keys skip the id check below.
			boolean special = (timeZone.equals("GMT_p_13") || timeZone.equals("GMT_p_14"));

			// getTimeZone falls back to GMT for an unknown id, so "Foo/Bar" comes back as "GMT",
			// which fails the equality test.
			TimeZone javaTimeZone = TimeZone.getTimeZone(tzid);

			if(!special && !javaTimeZone.getID().equals(tzid)) {
				throw new Exception("bad tzid value["+tzid+"] for time zone["+timeZone+"]");
			}

			TimeZoneEntry tz = new TimeZoneEntry(timeZone,display,tzid,javaTimeZone,special);
			
			Logger.log("adding time zone entry:" + tz.toString());
			
			if(!zoneList.add(tz)) {
				throw new Exception("could not add to master list tz:"+tz.toString());
			}
			
			TimeZoneEntry testTz = tzsByDisplay.put(display, tz);
			
			if(null != testTz) {
				throw new Exception("duplicate in tz by display for display["+display+"] previous tz["+testTz+"] current["+tz+"]");
			}
		
			if(tz.isSpecial()) {
				// Special entries can be found by getEntryById only with the suffix appended.
				testTz = tzsById.put(tzid+SPECIAL_TZID_APPEND, tz);
			}
			else {
				testTz = tzsById.put(tzid, tz);
			}
			if(null != testTz) {
				throw new Exception("duplicate in tz by id for id["+tzid+"] previous tz["+testTz+"] current["+tz+"]");
			}
			
			return true;
		} catch (Exception e) {
			Logger.log("exception adding timezone["+timeZone+"] display["+display+"] tzid["+tzid+"]",e);
			return false;
		}
	}
	
	/**
	 * Two passes: collect the TZID_ keys first, then fetch the matching TZD_ text. "TZID_GMT_p_13"
	 * gives the key "GMT_p_13". A missing TZD_ key makes getString throw, and nothing here catches
	 * it.
	 */
	private void init() {
		Enumeration<String> bundleTzKeys = resources.getKeys();
		while(bundleTzKeys.hasMoreElements()) {
			String key = bundleTzKeys.nextElement();
			if(key.contains(BUNDLE_TZID_MAP_ID)) {
				tzidByTzKey.put(key.replace(BUNDLE_TZID_MAP_ID, ""), resources.getString(key));
			}
		}

		// HashMap iteration, so the order of zoneList is unspecified.
		for(String key:tzidByTzKey.keySet()) {
			String display = resources.getString(BUNDLE_DISPLAY_ID+key);

			if(!add(key, display, resources.getString(BUNDLE_TZID_MAP_ID+key))) {
				Logger.log("Could not add TZ data for["+key+"]");
			}
		}
	}

	public static String[] timeZoneDisplaySort(String[] timeZones) {
		List<String> ret = new ArrayList<String>(timeZones.length);
		for(String s:timeZones) {
			ret.add(s); 
		}
		Collections.sort(ret);
		// The list is the same size as the input, so toArray writes into the passed array: the
		// input is sorted in place and returned.
		return ret.toArray(timeZones);
	}
	
	public static void main(String[] args) {
	
		// Builds a separate instance, not the singleton, and logs each entry and the total.
		TimeZoneData tz = new TimeZoneData();
		
		List<TimeZoneEntry> tzs = tz.getZones();

		int i = 0;
		for(TimeZoneEntry tze:tzs) {
			i++;
			Logger.log(tze.toString());
		}
		
		Logger.log("tz count:" + i);
	}

}
