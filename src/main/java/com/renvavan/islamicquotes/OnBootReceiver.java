package com.renvavan.islamicquotes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;

import java.util.Calendar;

/**
 * Reschedules the reminder after boot, because AlarmManager alarms do not survive a reboot.
 */
public class OnBootReceiver extends BroadcastReceiver {

	Context context = null;
	

	Cursor cursor = null;

	@Override
	public void onReceive(Context context, Intent intent) {

		this.context = context;

		setupNotifications();
		
		
	}
	
	
	private void setupNotifications(){
		
		
		
		//Start the notifier
		
		
		//first notification 1
		{
			
			Intent intent = new Intent(context,TimerBroadcastReceiver.class);
			Bundle b=new Bundle();
			String filname="advanced.txt";
			b.putString("filename", filname);
			b.putInt("id", 11);
		
			intent.putExtras(b);

			// Request code 11 matches MainActivity and the settings screen, so this call replaces
			// the alarm that they registered.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 11, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			
			// The stored value is the settings spinner index: index + 1 hours, e.g. 4 gives
			// 18,000,000 ms; a missing key gives index 1, 2 hours. Index 12 means no messages.
			int interval=getNotificationSettings("advancedinterval");
			if (interval==12) return;
			
			
			alarmManager.setInexactRepeating(AlarmManager.RTC, Calendar
					.getInstance().getTimeInMillis(),(60*60*1000*(interval+1)), pendingIntent);
			
			

			// Writes back the value that was read, so the user's choice is kept.
			saveNotificationSettings("advancedinterval", interval);
						
		}
		
	}
	
	private void saveNotificationSettings(String idname,int value){
		
		SharedPreferences settings = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt(idname, value);
		editor.commit();
		
	}
	
	
	private int getNotificationSettings(String namefield) {
		SharedPreferences settings = context.getSharedPreferences("myprefs",Context.MODE_PRIVATE);
		int value = settings.getInt(namefield, 1);
		return value;

	}

}
