/*
 * Drives the image-check alarm end to end against a real FTP server started over a temporary
 * folder, and also opens the image screen on one of the served files. Each test gets two PNG
 * copies from the app's drawables under sampleuser/iqnotifications, with a1 dated newer than a2,
 * so a1 is the file the check should pick. Alarms go out as broadcasts to AlarmReceiveriq,
 * followed by an idle of the main looper. Results are read back from the shadow notification
 * manager, the notification's pending intent and the "myprefs" preferences. The server is stopped
 * after each test so the next one can start its own.
 */
package com.renvavan.islamicquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.apache.ftpserver.FtpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import fileserver.FileServer;

@RunWith(RobolectricTestRunner.class)
public class ImageCheckTest {

    /**
     * This folder is the server's root, and JUnit deletes it after each test, so files from one
     * test never reach another.
     */
    @Rule
    public TemporaryFolder served = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private File folder;
    private FtpServer server;

    @Before
    public void serveTwoImages() throws Exception {
        // The two folder levels give the remote path /sampleuser/iqnotifications that the tests
        // and the notification's intent use.
        folder = served.newFolder("sampleuser", "iqnotifications");
        long now = System.currentTimeMillis();
        for (String name : new String[] {"a1", "a2"}) {
            File image = new File(folder, name + ".png");
            Files.copy(new File("src/main/res/drawable/" + name + ".png").toPath(), image.toPath());
            // a1 is set to one hour ago (3600000 ms) and a2 to two hours ago, so the
            // newest-timestamp search in utils picks a1.png.
            image.setLastModified(name.equals("a1") ? now - 3600000 : now - 7200000);
        }
        server = FileServer.start(served.getRoot());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Idling the main looper runs the receiver before the caller asserts; the id extra chooses the
     * check, and only id 1 is expected to post anything.
     */
    private void alarm(int id) {
        context.sendBroadcast(new Intent(context, AlarmReceiveriq.class).putExtra("id", id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newestImagePostsANotificationOnceThatOpensIt() {
        alarm(2);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        // With id 1, notification 1 is posted and a1.png is recorded under "iqnotifications" as
        // the last file seen.
        alarm(1);

        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals(R.layout.remoteview, notification.contentView.getLayoutId());
        TextView text = (TextView) notification.contentView.apply(context, new FrameLayout(context))
                .findViewById(R.id.remotetext);
        assertEquals("Image ready to view.", text.getText().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BitmapActivityiq.class.getName(), open.getComponent().getClassName());
        assertEquals("/sampleuser/iqnotifications/a1.png", open.getStringExtra("fullpathandfilename"));
        assertEquals("a1.png", context.getSharedPreferences("myprefs", Context.MODE_PRIVATE).getString("iqnotifications", null));

        // Cancelling empties the shadow list, so the check below shows that a second alarm with
        // the same newest file posts nothing new.
        manager.cancelAll();
        alarm(1);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void noImageOrNoServerPostsNothing() throws Exception {
        // An empty file created now is newer than both images, so the lookup names it, yet no
        // notification is expected for it.
        assertTrue(new File(folder, "notes.txt").createNewFile());
        alarm(1);
        assertEquals("notes.txt", utils.GetLastFilenameFromFtp(context, "/sampleuser/iqnotifications"));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // With the folder emptied, the newest-name lookup finds no file and yields null.
        for (File image : folder.listFiles()) {
            assertTrue(image.delete());
        }
        alarm(1);
        assertNull(utils.GetLastFilenameFromFtp(context, "/sampleuser/iqnotifications"));

        // With the server down, connect throws, GetLastFilenameFromFtp logs the IOException and
        // returns null, and the alarm posts nothing.
        server.stop();
        alarm(1);
        assertNull(utils.GetLastFilenameFromFtp(context, "/sampleuser/iqnotifications"));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void imageScreenShowsTheDownloadedImageBehindASpinner() throws Exception {
        Intent intent = new Intent(context, BitmapActivityiq.class)
                .putExtra("fullpathandfilename", "/sampleuser/iqnotifications/a2.png");
        BitmapActivityiq screen = Robolectric.buildActivity(BitmapActivityiq.class, intent).setup().get();
        ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading. Please wait.", shadowOf(spinner).getMessage().toString());

        ImageView image = (ImageView) screen.findViewById(R.id.ivImage);
        // The screen gets up to 200 × 50 ms = 10 seconds to set the image, with an idle of the
        // main looper after each sleep so work posted to it runs.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The decoded width, 16, must match the served a2.png, and the spinner must be gone once
        // the image is set.
        assertEquals(16, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertFalse(spinner.isShowing());
    }
}
