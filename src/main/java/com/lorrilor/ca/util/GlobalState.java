/*
 * Static values shared by all code in the process; latitude and longitude start at 0.
 */
package com.lorrilor.ca.util;

public class GlobalState {
	public static String sessionId;
	public static String token;	
	public static double latitude=0;
	public static double longitude=0;
	public static String address;
	public static String city;
}
