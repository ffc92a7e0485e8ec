/*
 * Serves as the launch screen: it wires a button that opens the quotes screen and an icon that
 * opens the notification settings, and starts loading a full-screen ad. On the first run, tracked
 * by a string flag in the "myprefs" preferences, it schedules a repeating broadcast to
 * TimerBroadcastReceiver. That broadcast carries the file name "advanced.txt" and id 11. It also
 * stores spinner index 4 under "advancedinterval" and tells the user the interval. The flag is
 * cleared only after scheduling, and the ad is shown only after the quotes button is tapped, if it
 * has finished loading.
 */
package com.renvavan.islamicquotes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Loaded once in onCreate; ShowLargeAd checks isLoaded before showing it.
	 */
	private InterstitialAd mInterstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Islamic Quotes - Ayla DEMIR");
		setContentView(R.layout.activity_main);
		Button btngiris=(Button)findViewById(R.id.btngiris);
		btngiris.setOnClickListener(this);
		
		ImageView ivreminders=(ImageView)findViewById(R.id.ivReminder);
		ivreminders.setOnClickListener(this);
		

		// tam sayfa reklam
			
		mInterstitialAd = new InterstitialAd(MainActivity.this);
		mInterstitialAd.setAdUnitId(getString(R.string.full_screen_ad));
		AdRequest adRequest = new AdRequest.Builder()

		.build();

		// Loading finishes later, so an early tap on the quotes button may find no ad ready and
		// simply skip it.
		mInterstitialAd.loadAd(adRequest);
		
		// True while the stored flag is "true", including a first launch with no stored value.
		// cancelFirsttime runs after scheduling, so later launches neither reschedule nor show the
		// dialog again.
		if(checkFirsttime()){
			
		setupNotifications();
		cancelFirsttime();
		}
		
		
	}
	
	private boolean checkFirsttime(){
		
		SharedPreferences settings = getSharedPreferences("myprefs",MODE_PRIVATE);
		
		String r = settings.getString("notificationveryfirstvisit", "true");
		
		if(r.equalsIgnoreCase("true")){
			return true;
		}else{
			return false;
		}
		
	}
	
	public void cancelFirsttime() {
		
		SharedPreferences settings = getSharedPreferences("myprefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString("notificationveryfirstvisit", "false");

		// commit writes synchronously, so the flag is stored before onCreate returns.
		editor.commit();
		
		
	}
	
	private void setupNotifications(){
		
		
		
		//Start the notifier
		
		
		//first notification 1
		{
			
			Intent intent = new Intent(this,TimerBroadcastReceiver.class);
			Bundle b=new Bundle();
			String filname="advanced.txt";
			b.putString("filename", filname);
			b.putInt("id", 11);
		
			intent.putExtras(b);

			// Request code 11 together with this intent identifies the alarm; OnBootReceiver and the
			// settings screen use the same pair. FLAG_UPDATE_CURRENT replaces the extras of a match.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					MainActivity.this, 11, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			
			// The first delivery is near the current time, then roughly every 5 hours:
			// 60*60*1000*5 = 18,000,000 ms.
			alarmManager.setInexactRepeating(AlarmManager.RTC, Calendar
					.getInstance().getTimeInMillis(),(60*60*1000*5), pendingIntent);
			
			

			// Saved as a spinner index, not as hours: the settings spinner maps index 4 to every 5
			// hours, and the increment turns 4 into the 5 shown in the dialog.
			int interval=4;
			saveNotificationSettings("advancedinterval", interval);
			interval++;
			
			
			MyDialog.ShowMessage(MainActivity.this,"You will be sent a message every "+interval+" hours. Use Settings to make changes.");
			
			
			
			
		}
		
	}
	
	private void saveNotificationSettings(String idname,int value){
		
		SharedPreferences settings = getSharedPreferences("myprefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt(idname, value);

		editor.commit();
		
	}
	
	private void ShowLargeAd() {

		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		
	}

	@Override
	public void onClick(View v) {
		
		if (v.getId() == R.id.btngiris) {
				
				Intent l = new Intent(this, IslamicQuotes.class);
			

			Bundle b = new Bundle();
			// The quotes screen receives "sender" = "main" in its extras.
			b.putString("sender", "main");

			l.putExtras(b);
			startActivity(l);

			// Shows the ad only if it has loaded; otherwise the tap just opens the quotes screen.
			ShowLargeAd();
		}
		
		else if (v.getId() == R.id.ivReminder) {
			
			 Intent f = new Intent(this,NotificationsettingsActivity.class);
			startActivity(f);
			
		}
	}
}
