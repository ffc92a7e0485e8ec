/*
 * Writes info-level log lines under one tag, but only while debugging is true.
 */
package com.renvavan.islamicquotes;

import android.util.Log;

public class Util {

	public static boolean debugging=true;
	public static String logTag="OzluSozler"; 
	
	public static void Log(String logitem){
		if(debugging){
			Log.i(logTag,logitem);
		}		
	}
}
