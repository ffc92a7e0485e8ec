/*
 * Turns a received broadcast into a high-priority notification that opens IslamicQuotes with the
 * extra "sender" set to "mynotification". onReceive stores the Context in a field for the other
 * methods to use. NotificationCenter then builds the tap intent, makes sure a channel exists on
 * Android O and later, and posts the notification. The integer id from the broadcast serves as the
 * pending-intent request code, the channel id and the notification id.
 */
package com.renvavan.islamicquotes;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TimerBroadcastReceiver extends BroadcastReceiver {

    Question currentrecord;
    String filetoload, soundfile, sendertype;
    Context context; int notificationid;
    Cursor cursor;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
        Bundle b = intent.getExtras();
        String filename=b.getString("filename");
        int id=b.getInt("id");

        NotificationCenter(filename,id);

    }

    /**
     * Using id as the request code keeps pending intents for different ids distinct; FLAG_ONE_SHOT
     * lets each one be sent only once.
     */
    public void NotificationCenter(String filename, int id) {

        Intent i = new Intent(context, IslamicQuotes.class);
        Bundle b = new Bundle();
        b.putString("sender", "mynotification");
        i.putExtras(b);
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, i,
                PendingIntent.FLAG_ONE_SHOT);

        // One channel per id; re-creating an existing channel with the same values changes
        // nothing, so this can run on every broadcast.
        String channelid=String.valueOf(id);
        createNotificationChannel(channelid);

        NotificationCompat.Builder mb = new NotificationCompat.Builder(context, channelid)
                .setSmallIcon(R.drawable.myicon)
                .setContentText("Islamic Quotes")
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        NotificationManagerCompat nc = NotificationManagerCompat.from(context);
        nc.notify(id, mb.build());

    }

    private void createNotificationChannel(String channelid) {

        // Channels exist only from API 26; on older versions the builder's priority setting
        // applies instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Personal Notifications";
            String description = "All personal notifications";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelid, name, importance);
            channel.setDescription(description);
            // Register the channel with the system.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Needs the context field, so it works only after onReceive. It appends "\n" after every line
     * read; on an IOException it prints the trace and returns whatever was read so far, which may
     * be an empty string.
     */
    public String getTextFileFromAsset() {
        StringBuilder buf = new StringBuilder();
        InputStream input;
        try {
            input = context.getAssets().open("text/islamicquotes.txt");

            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            String str;
            while ((str = in.readLine()) != null) {
                buf.append(str).append("\n");
            }
            in.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return buf.toString();
    }

}
