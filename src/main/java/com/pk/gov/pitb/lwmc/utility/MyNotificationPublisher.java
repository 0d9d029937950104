/*
 * Receives the alarm broadcast set up by AppUtils.scheduleNotification. It posts the notification
 * carried in the intent, then schedules the next daily reminder, keeping the cycle going. On
 * Android O and later it first creates channel "10001", which buildReminderNotification targets.
 */
package com.pk.gov.pitb.lwmc.utility;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;
import java.util.Locale;

public class MyNotificationPublisher extends BroadcastReceiver {

    /**
     * AppUtils writes the extras under these keys; renaming either one breaks the lookup here.
     */
    public static String notificationIdKey = "notification-id";
    public static String notificationKey = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = intent.getParcelableExtra(notificationKey);

        // Create the NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every broadcast. Creating a channel whose id already exists does not reset
            // the importance the user may have changed.
            String id = "10001";
            String channelName = "NOTIFICATION_CHANNEL_NAME";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(id, channelName, importance);
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Falls back to 0 if the extra is missing. AppUtils sends 1, so each reminder replaces the
        // previous one in the shade.
        int id = intent.getIntExtra(notificationIdKey, 0);
        notificationManager.notify(id, notification);

        // Passing the current time re-arms the alarm for the next 18:10, because the slot just
        // fired has already passed.
        long currentTime = Calendar.getInstance(Locale.ENGLISH).getTimeInMillis();
        AppUtils.scheduleDailyReminder(currentTime, context);

    }
}
