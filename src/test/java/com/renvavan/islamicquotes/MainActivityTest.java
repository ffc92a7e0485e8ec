/*
 * Checks the launcher screen. The first launch must schedule the repeating quote alarm, store the
 * first-visit values and show a one-off prompt. Its two controls must open the reader and the
 * message settings. The alarms() helper is shared with RemindersTest.
 */
package com.renvavan.islamicquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the alarms the app has set and not cancelled, as Robolectric's shadow alarm manager
     * records them.
     */
    static List<ScheduledAlarm> alarms(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    @Test
    public void firstLaunchSchedulesTheQuoteAlarmAndSaysSoOnce() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        List<ScheduledAlarm> scheduled = alarms(context);
        assertEquals(1, scheduled.size());
        ScheduledAlarm alarm = scheduled.get(0);
        // Expects one RTC alarm every 5 hours (5 × 60 × 60 × 1000 ms) under request code 11, whose
        // intent reaches TimerBroadcastReceiver with "advanced.txt" and id 11.
        assertEquals(AlarmManager.RTC, alarm.type);
        assertEquals(5 * 60 * 60 * 1000L, alarm.interval);
        assertEquals(11, shadowOf(alarm.operation).getRequestCode());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(TimerBroadcastReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals("advanced.txt", fired.getStringExtra("filename"));
        assertEquals(11, fired.getIntExtra("id", 0));

        SharedPreferences prefs = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        // Interval index 4 is stored for the 5-hour default, and the first-visit flag is stored as
        // the string "false", not a boolean.
        assertEquals(4, prefs.getInt("advancedinterval", -1));
        assertEquals("false", prefs.getString("notificationveryfirstvisit", null));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You will be sent a message every 5 hours. Use Settings to make changes.",
                ((TextView) dialog.findViewById(R.id.promptmessage)).getText().toString());
        assertEquals("Kapat", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertTrue(main.findViewById(R.id.btngiris).isShown());
        assertTrue(main.findViewById(R.id.ivReminder).isShown());

        // The prompt closes through its negative button, labelled "Kapat", and needs a looper idle
        // to take effect.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Clearing the shadow dialog and cancelling the alarm means anything found after the
        // second launch came from it; neither a prompt nor a new alarm is expected once the
        // first-visit flag is stored.
        ShadowAlertDialog.reset();
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        Robolectric.setupActivity(MainActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(alarms(context).isEmpty());
    }

    @Test
    public void enterOpensTheReaderAndTheIconOpensMessageSettings() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        // Enter opens IslamicQuotes with sender "main", the reminder icon opens
        // NotificationsettingsActivity, and the launcher itself stays open.
        main.findViewById(R.id.btngiris).performClick();
        Intent reader = shadowOf(main).getNextStartedActivity();
        assertEquals(IslamicQuotes.class.getName(), reader.getComponent().getClassName());
        assertEquals("main", reader.getStringExtra("sender"));

        main.findViewById(R.id.ivReminder).performClick();
        assertEquals(NotificationsettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(main.isFinishing());
    }
}
