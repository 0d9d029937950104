/*
 * Collects helpers for date strings, keyboard hiding, the time-zone setting, ACRA crash reports
 * and a daily reminder that renews itself. scheduleDailyReminder builds a notification with
 * buildReminderNotification and passes it to scheduleNotification. scheduleNotification sets a
 * one-shot alarm that delivers the notification to MyNotificationPublisher. That receiver posts it
 * and calls scheduleDailyReminder again, so each delivery arms the next one. Both reporting
 * methods attach the error text and the session user id as custom data before sending.
 */
package com.pk.gov.pitb.lwmc.utility;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationCompat;

import com.pk.gov.pitb.lwmc.R;
import com.pk.gov.pitb.lwmc.activity.SplashActivity;
import com.pk.gov.pitb.lwmc.helper.AppContext;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.acra.ACRA;

public class AppUtils {
    public static String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Formats with the default locale and a 24-hour clock. A new formatter is made on each call,
     * so no SimpleDateFormat instance is shared between threads.
     */
    public static String getCurrentDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    /**
     * The builder's "default" channel id is replaced by setChannelId("10001"), the channel
     * MyNotificationPublisher creates before posting on Android O and later.
     */
    public static Notification buildReminderNotification(String msg, Context mContext) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, "default");
        notificationBuilder.setContentTitle("Attendance Reminder");
        notificationBuilder.setContentText(msg);
        notificationBuilder.setSmallIcon(R.drawable.img_notification_logo_black);
        notificationBuilder.setAutoCancel(true);

        Intent intent = new Intent(mContext, SplashActivity.class);
        // The Open App action restarts SplashActivity in a fresh task, clearing any existing
        // activity stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.addAction(0, "Open App", pendingIntent);
        notificationBuilder.setChannelId("10001");

        return notificationBuilder.build();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static boolean isAutoTimeZoneEnabled(Context context){
        // A setting that is absent falls back to 0 and so counts as disabled.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) == 1 ;
    }

    /**
     * The notification travels as a Parcelable extra with id 1. Request code 0 with
     * FLAG_UPDATE_CURRENT means each call reuses the same PendingIntent, so a new alarm replaces
     * any pending one instead of adding to it.
     */
    public static void scheduleNotification(Notification notification, long delay, Context mContext) {

        Intent notificationIntent = new Intent(mContext, MyNotificationPublisher.class);
        notificationIntent.putExtra(MyNotificationPublisher.notificationIdKey, 1);
        notificationIntent.putExtra(MyNotificationPublisher.notificationKey, notification);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The delay counts from elapsedRealtime, so changes to the wall clock do not move the
        // alarm, and the WAKEUP type fires it even while the device sleeps.
        long futureInMillis = SystemClock.elapsedRealtime() + delay;

        AlarmManager alarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
    }

    /**
     * currentTime is epoch milliseconds. The target is today at 18:10:00, with the millisecond
     * field left as it was.
     */
    public static void scheduleDailyReminder(long currentTime, Context mContext){

        Calendar notificationCal = Calendar.getInstance(Locale.ENGLISH);
        notificationCal.set(Calendar.HOUR_OF_DAY, 18);
        notificationCal.set(Calendar.MINUTE, 10);
        notificationCal.set(Calendar.SECOND, 0);

        long futureTime = notificationCal.getTimeInMillis() - currentTime;
        // Picks tomorrow once today's slot has passed. At 17:00 the delay is about 70 minutes; at
        // 18:30 it is negative, so one day is added, giving about 23h40m.
        if(futureTime <= 0 ){
            notificationCal.add(Calendar.DATE, 1);
            futureTime = notificationCal.getTimeInMillis() - currentTime;
        }

        Notification notification = buildReminderNotification("Please submit unsent data if any!", mContext);
        scheduleNotification(notification, futureTime, mContext);
    }

    /**
     * Sends nothing when ACRA is not initialised or errorMsg is null. If building or sending the
     * first report throws, the same data is sent again with the caught exception attached. A
     * failure on that second attempt is only printed.
     */
    public static void reportApiError(Context context, String errorMsg) {
        if (ACRA.isInitialised()) {
            if (errorMsg != null) {
                try {
                    if (ACRA.getErrorReporter() != null) {
                        ACRA.getErrorReporter().putCustomData("api_error", new String(errorMsg));
                        ACRA.getErrorReporter().putCustomData("employee_id", new String(AppContext.getInstance().sessionStore.getUserId()));
                        // Passing null reports the custom data without any exception.
                        ACRA.getErrorReporter().handleException(null);
                    }
                } catch (Exception ee) {
                    try {
                        if (ACRA.getErrorReporter() != null) {
                            ACRA.getErrorReporter().putCustomData("api_error", new String(errorMsg));
                            ACRA.getErrorReporter().putCustomData("employee_id", new String(AppContext.getInstance().sessionStore.getUserId()));
                            ACRA.getErrorReporter().handleException(ee);
                        }
                    } catch (Exception eee) {
                        eee.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Uses the same data keys as reportApiError but sends the caller's throwable. Nothing is
     * caught here, so failures propagate to the caller.
     */
    public static void reportException(Context context, String value, Throwable e) {
        if (ACRA.isInitialised()) {
            if (value != null) {
                if (ACRA.getErrorReporter() != null) {
                    ACRA.getErrorReporter().putCustomData("api_error", new String(value));
                    ACRA.getErrorReporter().putCustomData("employee_id", new String(AppContext.getInstance().sessionStore.getUserId()));
                    ACRA.getErrorReporter().handleException(e);
                }
            }
        }
    }
}
