/*
 * Lets the user pick how often the "advanced" reminder fires and applies the choice when the
 * set-timer text is tapped. The spinner preselects the index saved under "advancedinterval" in
 * "myprefs", with a default of 1. On a tap, the notification and alarm for id 11 are cancelled.
 * Then, unless "No messages" is chosen, a repeating broadcast to TimerBroadcastReceiver with
 * "advanced.txt" is registered and the index is saved. It uses the same key and request code as
 * MainActivity.
 */
package com.renvavan.islamicquotes;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

public class NotificationsettingsActivity extends Activity implements      View.OnClickListener {

	ArrayAdapter<String> fileListAdapter;
	ArrayList<String> files = new ArrayList<String>();
	
	boolean firstvisit=true;
	CheckBox acceptgift;
	
	
	
	private TextView mSetTimerButton;

	private static final String TIME_FORMAT = "kk:mm";
	public static final String DATE_TIME_FORMAT = "MM.dd.yyyy kk:mm:ss";
	private static final int TIME_PICKER_DIALOG = 1;

	TextView advancedsettimer,intermediatesettimer,elementaysettimer,kurallarsettimer;
	
	 Spinner spnadvanced,spnintermediate,spnelementary,spnkurallar;
	 
	
	private Calendar mCalendar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Islamic Quotes - Ayla Demir");
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

		setContentView(R.layout.notificationsettings);

			
		advancedsettimer = (TextView) findViewById(R.id.advancedsettimer);
		advancedsettimer.setOnClickListener(this);
		

		// Order matters: position n stands for n+1 hours, and the last position, 12, is the
		// no-messages choice tested in setAndSaveAdvancedNotification.
		String[] intervals = { "Sent me a message every 1 hour",
				"Sent me a message every 2 hours",
				"Sent me a message every 3 hours",
				"Sent me a message every 4 hours",
				"Sent me a message every 5 hours",
				"Sent me a message every 6 hours",
				"Sent me a message every 7 hours",
				"Sent me a message every 8 hours",
				"Sent me a message every 9 hours",
				"Sent me a message every 10 hours",
				"Sent me a message every 11 hours",
				"Sent me a message every 12 hours",
				"No messages" };

		spnadvanced = (Spinner) findViewById(R.id.spnadvanced);
	
		ArrayAdapter<String> adspinner = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, intervals);

		spnadvanced.setAdapter(adspinner);

		mCalendar = Calendar.getInstance();
		
		
		assignNotificationIntervals();

		
	}
	
	
	private void assignNotificationIntervals(){

		// A missing key yields 1, so a fresh install preselects every 2 hours.
		int a=getNotificationSettings("advancedinterval");
		spnadvanced.setSelection(a);
		
	}

	
	private int getNotificationSettings(String namefield){
		SharedPreferences settings = getSharedPreferences("myprefs",MODE_PRIVATE);
		int g=settings.getInt(namefield, 1);
		return g;
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	
	/**
	 * The intent carries no extras; alarm matching ignores extras, so the same component and
	 * request code find the alarm set with extras and cancel it.
	 */
	private void cancelScheduledtime(int requestcode) {
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent intent = new Intent(getApplicationContext(),TimerBroadcastReceiver.class);
		PendingIntent pendingIntent =PendingIntent.getBroadcast(getApplicationContext(),requestcode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		am.cancel(pendingIntent);
	}
	
	public static void cancelNotification(Context ctx, int notifyId) {
	      String service = Context.NOTIFICATION_SERVICE;
	      NotificationManager nMgr = (NotificationManager) ctx.getSystemService(service);
	      nMgr.cancel(notifyId);
	  }
	
	private void setAndSaveAdvancedNotification(String dir,int index,int notificationid){
		
		// Both cancels run before the index check, so "No messages" leaves neither a posted
		// notification nor a pending alarm, and other choices start from a clean state.
		cancelNotification(NotificationsettingsActivity.this, notificationid);
		cancelScheduledtime(notificationid);
		
		// the last spinner entry means "No messages"
		if(index==12){
			Toast.makeText(getApplicationContext(), dir+" "+"message cancelled.", Toast.LENGTH_SHORT).show();
			// Index 12 is still saved, so the spinner reopens on "No messages".
			saveNotificationSettings(dir+"interval", index);
			return;	
		}
		
		
		Intent intent = new Intent(this,TimerBroadcastReceiver.class);
		Bundle b=new Bundle();
		String filname=dir+".txt";
		b.putString("filename", filname);
		b.putInt("id", notificationid);
	
		intent.putExtras(b);

		
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				NotificationsettingsActivity.this, notificationid, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

		
		// The interval is index + 1 hours: index 2 gives 60*60*1000*3 = 10,800,000 ms, with the
		// first delivery near the current time.
		alarmManager.setInexactRepeating(AlarmManager.RTC, Calendar
				.getInstance().getTimeInMillis(), (60 * 60 * 1000 * (index+1)), pendingIntent);
		
		
		saveNotificationSettings(dir+"interval", index);
		Toast.makeText(getApplicationContext(), "You will be sent a mesaage every "+(index+1) +" hours.", Toast.LENGTH_SHORT).show();
		

	}
	
	private void saveNotificationSettings(String idname,int value){
		SharedPreferences settings = getSharedPreferences("myprefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt(idname, value);
		editor.commit();
		
	}
	
	

	@Override
	public void onClick(View v) {
		
	
		if (v.getId() == R.id.advancedsettimer) {
			// The spinner position is read at tap time; 11 serves as both the notification id and
			// the alarm request code.
			setAndSaveAdvancedNotification("advanced", spnadvanced.getSelectedItemPosition(), 11);
		}
		
				
	}
}
