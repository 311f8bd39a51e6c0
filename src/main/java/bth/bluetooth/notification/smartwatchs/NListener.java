/*
 * Runs as a notification listener service and works in two directions. Each posted notification's
 * title, text and package go out as an STR_NLISTENER broadcast. A receiver, registered for as long
 * as the service lives, takes STR_MANUAL_SEND broadcasts, posts their text as this app's own
 * notification, and then reports the send through an STR_LOGLISTENER broadcast. Both directions
 * need a created service instance.
 */
package bth.bluetooth.notification.smartwatchs;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * The notification listener that Second_intro asks access for. It hands every posted
 * notification to MainActivity's log, and posts the texts that MainActivity's test dialog sends
 * so that the paired smartwatch gets them.
 */
public class NListener extends NotificationListenerService {
    /**
     * Action that the manual-send receiver listens for; the text to post travels in the "text"
     * extra.
     */
    public static final String STR_MANUAL_SEND = "bth.bluetooth.notification.smartwatchs.notificationListener.manualSend";
    /**
     * The channel and the builder in sendToWatch must use this same id; on Android 8 and later, a
     * notification posted to a channel that does not exist is not shown.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "id";

    private final BroadcastReceiver manualSendReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String text = intent.getStringExtra("text");
            sendToWatch(text);
            Intent log = new Intent(MainActivity.STR_LOGLISTENER);
            log.putExtra("str", "Sent to the smartwatch: " + text);
            sendBroadcast(log);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered in onCreate and removed in onDestroy, so manual sends only work while the
        // service exists.
        registerReceiver(manualSendReceiver, new IntentFilter(STR_MANUAL_SEND));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(manualSendReceiver);
        super.onDestroy();
    }

    /**
     * A missing title or text is sent as an empty string, since MainActivity appends both.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Bundle extras = sbn.getNotification().extras;
        Intent intent = new Intent(MainActivity.STR_NLISTENER);
        // The default value covers a missing or null title. String.valueOf then turns a styled
        // CharSequence into plain text for the intent extra.
        intent.putExtra("appTitle", String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE, "")));
        intent.putExtra("appText", String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT, "")));
        intent.putExtra("pkgName", sbn.getPackageName());
        sendBroadcast(intent);
    }

    private void sendToWatch(String text) {
        // Channels exist only from API 26 on. Creating a channel with an id that already exists
        // does not make a second one; at most it updates the name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Free Smartwatch App Notifier", NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_baseline_done)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .build();
        // The fixed id 1 makes each send replace the previous notification instead of adding
        // another.
        NotificationManagerCompat.from(this).notify(1, notification);
    }
}
