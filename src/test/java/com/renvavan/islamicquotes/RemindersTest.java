/*
 * Covers the quote alarm's lifecycle: changing or cancelling it from the settings screen, what
 * firing it posts, and rescheduling after a reboot together with the image-check alarm. "myprefs"
 * holds the chosen interval index and the "1notifyme" switch. Spinner positions map to hours as
 * index + 1, so 2 gives 3 hours and 7 gives 8 hours, while position 12 means no alarm.
 */
package com.renvavan.islamicquotes;

import static com.renvavan.islamicquotes.MainActivityTest.alarms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);

    @Test
    public void settingsReplaceTheFirstLaunchAlarmOrCancelIt() {
        // The stored index must preselect the matching spinner position when settings open.
        prefs.edit().putInt("advancedinterval", 7).commit();
        NotificationsettingsActivity settings = Robolectric.setupActivity(NotificationsettingsActivity.class);
        Spinner spinner = (Spinner) settings.findViewById(R.id.spnadvanced);
        assertEquals(13, spinner.getCount());
        assertEquals(7, spinner.getSelectedItemPosition());

        // MainActivity's first launch schedules the default alarm, so finding one alarm after the
        // click shows the settings replaced it under request code 11 rather than adding another.
        Robolectric.setupActivity(MainActivity.class);
        spinner.setSelection(2);
        settings.findViewById(R.id.advancedsettimer).performClick();
        List<ScheduledAlarm> scheduled = alarms(context);
        assertEquals(1, scheduled.size());
        assertEquals(3 * 60 * 60 * 1000L, scheduled.get(0).interval);
        assertEquals(11, shadowOf(scheduled.get(0).operation).getRequestCode());
        assertEquals("advanced.txt", shadowOf(scheduled.get(0).operation).getSavedIntent().getStringExtra("filename"));
        // Index 2 is stored and a toast reports the 3-hour interval.
        assertEquals(2, prefs.getInt("advancedinterval", -1));
        assertEquals("You will be sent a mesaage every 3 hours.", ShadowToast.getTextOfLatestToast());

        // The last position cancels the alarm outright, yet its index is still stored.
        spinner.setSelection(12);
        settings.findViewById(R.id.advancedsettimer).performClick();
        assertTrue(alarms(context).isEmpty());
        assertEquals(12, prefs.getInt("advancedinterval", -1));
        assertEquals("advanced message cancelled.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quoteAlarmPostsANotificationThatOpensARandomUnstoredPage() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        // Sending the stored pending intent and idling the looper delivers the broadcast to
        // TimerBroadcastReceiver as the alarm would.
        alarms(context).get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id and channel id both follow alarm id 11, and tapping it opens the
        // reader with sender "mynotification".
        Notification notification = shadowOf(manager).getNotification(11);
        assertEquals("11", notification.getChannelId());
        assertEquals("Islamic Quotes", shadowOf(notification).getContentText().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(IslamicQuotes.class.getName(), open.getComponent().getClassName());
        assertEquals("mynotification", open.getStringExtra("sender"));

        int count = utils.getTextFileFromAsset(context, "text", "islamicquotes.txt").split("&").length;
        // The stored position is set to the quote count, one past the last index, so the
        // assertions can tell whether the reader used it.
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("lastreadingpos", count).commit();
        ActivityController<IslamicQuotes> reader = Robolectric.buildActivity(IslamicQuotes.class, open).setup();
        String counter = ((TextView) reader.get().findViewById(R.id.txtSozsayisi)).getText().toString();
        // Opened from the notification, the reader is expected to show a page of its own choosing
        // within 1..count.
        assertTrue(counter, counter.matches("[1-" + count + "]/" + count));
        reader.pause();
        // After the pause the stored position is still count: a reader opened from the
        // notification is expected not to overwrite the saved position.
        assertEquals(count, context.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("lastreadingpos", -1));
    }

    @Test
    public void bootReschedulesTheQuoteAlarmAndArmsTheImageCheckUnlessTurnedOff() {
        // Index 12 together with "1notifyme" set to "false" turns both alarms off, so a boot
        // schedules nothing.
        prefs.edit().putInt("advancedinterval", 12).putString("1notifyme", "false").commit();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alarms(context).isEmpty());

        // Removing the switch, rather than setting it to "true", checks that a missing value
        // counts as on.
        prefs.edit().putInt("advancedinterval", 7).remove("1notifyme").commit();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        List<ScheduledAlarm> scheduled = alarms(context);
        assertEquals(2, scheduled.size());
        ScheduledAlarm imageCheck = null, quotes = null;
        // The two alarms are told apart by the receiver class in their saved intents.
        for (ScheduledAlarm alarm : scheduled) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()
                    .equals(AlarmReceiveriq.class.getName())) {
                imageCheck = alarm;
            } else {
                quotes = alarm;
            }
        }
        // Index 7 gives 8 hours under request code 11, and the image check is a wake-up alarm
        // every 30 minutes with id 1.
        assertEquals(8 * 60 * 60 * 1000L, quotes.interval);
        assertEquals(11, shadowOf(quotes.operation).getRequestCode());
        assertEquals(7, prefs.getInt("advancedinterval", -1));
        assertEquals(AlarmManager.RTC_WAKEUP, imageCheck.type);
        assertEquals(30 * 60 * 1000L, imageCheck.interval);
        assertEquals(1, shadowOf(imageCheck.operation).getSavedIntent().getIntExtra("id", 0));
    }
}
