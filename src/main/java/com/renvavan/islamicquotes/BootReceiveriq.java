/*
 * Schedules the repeating alarm that drives AlarmReceiveriq, unless notifications were turned off
 * in preferences.
 */
package com.renvavan.islamicquotes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootReceiveriq extends BroadcastReceiver {

	Context context;
	private static final int IMAGE_CHECK_ID = 1;
	@Override
	public void onReceive(Context context, Intent intent) {
	
		this.context=context;
		
		
		// The setting is stored as a string, and a missing value counts as "true", so checks are
		// on by default.
		if (checkNotification().equals("true")) setAlarm();
	
		
	}
	
	private String checkNotification() {
		SharedPreferences settings=context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
		
		return settings.getString("1notifyme", "true");
		
	}
	

	private void setAlarm() {
		Intent intent=new Intent(context,AlarmReceiveriq.class);
		intent.putExtra("id",IMAGE_CHECK_ID);
		PendingIntent pendingIntent=PendingIntent.getBroadcast(context,IMAGE_CHECK_ID,intent,PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager manager=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		// The alarm fires first right away, then every 1000*60*30 ms = 30 minutes, and wakes the
		// device. Reusing the same intent and request code replaces any earlier alarm rather than
		// adding another one.
		manager.setRepeating(AlarmManager.RTC_WAKEUP,System.currentTimeMillis(), 1000*60*30,pendingIntent);
	
	}
}
