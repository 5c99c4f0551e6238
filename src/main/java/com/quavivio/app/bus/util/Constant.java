package com.quavivio.app.bus.util;

/**
 * Values shared by the bus screens and services.
 */
public class Constant {
	/** Minutes before arrival for the alarm, indexed by the settings' radio buttons (cx_alarm_minute). */
	public static final int[] ALARM_MINUTE_NUMBER = { 1, 2, 3, 5, 8, 10 };
	/** Stations before arrival for the alarm, indexed like cx_alarm_station_nums. */
	public static final int[] ALARM_STATION_NUMBER = { 1, 2, 3, 4, 5, 6 };
	/** Preference: there are notices or features the user has not seen yet. */
	public static final String PREFERENCE_NEW_FEATURE = "new_feature";
}
