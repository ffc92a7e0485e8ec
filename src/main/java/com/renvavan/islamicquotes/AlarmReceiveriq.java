/*
 * Handles an alarm broadcast by asking the server for the newest file in a remote folder and
 * comparing it with the name stored in preferences. When the names differ, it posts a notification
 * that opens the image viewer for that file. onReceive stores the context in a field first,
 * because the preference helpers read it from there. showNotification builds the notification,
 * saves the new name so a later broadcast with the same name stops early, and plays the default
 * notification sound if a stored flag allows it.
 */
package com.renvavan.islamicquotes;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

public class AlarmReceiveriq extends BroadcastReceiver {

    Context context;
    NotificationManager nm = null;
    private static final int IMAGE_CHECK_ID = 1;
    private PendingIntent pendingIntent;
    private AlarmManager manager;
    int notificationid = IMAGE_CHECK_ID;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The preference helpers below use this field, so it must be set before any of them run.
        this.context = context;
        Bundle b = intent.getExtras();
        // A broadcast without an "id" extra falls back to IMAGE_CHECK_ID, so it runs the check
        // too.
        notificationid = b.getInt("id", IMAGE_CHECK_ID);


        if (notificationid == IMAGE_CHECK_ID) {
            final String folder = "/sampleuser/iqnotifications";


            String lastfilename = utils.GetLastFilenameFromFtp(context, folder);

            // With no name from the server there is nothing to compare, so nothing is posted.
            if (lastfilename == null) return;

            String lastseenfilename = LoadLastSeenFilename("iqnotifications");

            if (lastseenfilename == null) return;

            // Case is ignored, so a.JPG against a.jpg counts as already seen and stops here.
            if (lastfilename.equalsIgnoreCase(lastseenfilename)) return;


            showNotification(context, folder, lastseenfilename, lastfilename);
        }

    }

    private void showNotification(Context context, String folder, String lastseenfilename, String lastfilename) {

        nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        long when = System.currentTimeMillis();

        Notification notification = new Notification(R.drawable.myiconex,
                "Message from Reading", when);

        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.remoteview);
        contentView.setImageViewResource(R.id.remoteimage, R.drawable.myiconex);

        // Results are discarded, so the stored name keeps its extension and matches the server's name
        lastfilename.replace(".ctx", "");
        lastfilename.replace(".txt", "");

        Intent notificationIntent = null;
        PendingIntent contentIntent = null;
        notification.contentView = contentView;

        Bundle b = new Bundle();

        if (notificationid == IMAGE_CHECK_ID) {

            // The extension may appear anywhere in the name, so photo.png qualifies.
            if (lastfilename.contains(".jpg") || lastfilename.contains(".png")) {
                contentView.setTextViewText(R.id.remotetext, "Image ready to view.");
                notificationIntent = new Intent(context, BitmapActivityiq.class);
            } else if (lastfilename.contains(".vid")) {

            }

        }
        // Only images have a screen to open, so other files post nothing.
        if (notificationIntent == null) return;

        // The viewer downloads from this path, the folder plus the name, e.g.
        // /sampleuser/iqnotifications/a.jpg.
        b.putString("fullpathandfilename", folder + "/" + lastfilename);
        b.putString("soz", "null");

        notificationIntent.putExtras(b);

        // The request code equals notificationid, which is also the id passed to notify.
        // FLAG_ONE_SHOT lets this pending intent fire only once.
        contentIntent = PendingIntent.getActivity(context, notificationid,
                notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        // Auto cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notification.contentIntent = contentIntent;
        nm.notify(notificationid, notification);

        // The key matches the one onReceive reads back, so after this save the same server name
        // stops at the equality check.
        if (folder.contains("iqnotifications")) {
            SaveLastSeenFilename("iqnotifications", lastfilename);
        }

        // Sound errors are caught and printed, so they do not affect the notification that was
        // already posted.
        try {
            boolean notifyhere = getNotifySound();
            if (notifyhere) {
                Uri soundUri = RingtoneManager
                        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                Ringtone r = RingtoneManager.getRingtone(context, soundUri);
                r.play();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sound stays off unless the "1notificationsound" preference has been set to true.
     */
    private boolean getNotifySound() {
        SharedPreferences settings = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        return settings.getBoolean("1notificationsound", false);
    }

    /**
     * commit writes synchronously before returning, so the name is stored by the time the
     * broadcast handling ends.
     */
    public void SaveLastSeenFilename(String folder, String lastfilename) {
        SharedPreferences preferences = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(folder, lastfilename);
        editor.commit();
    }

    /**
     * Returns "nothingyet" when no name has been saved, so the first broadcast differs from any
     * real file name and posts.
     */
    public String LoadLastSeenFilename(String folder) {
        SharedPreferences preferences = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        return preferences.getString(folder, "nothingyet");
    }


}
