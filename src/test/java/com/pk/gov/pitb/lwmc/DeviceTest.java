/*
 * Checks two things MainActivity does by itself. First, it schedules a daily reminder alarm;
 * MyNotificationPublisher turns that alarm's broadcast into a notification and schedules the next
 * alarm. Second, on resume it checks automatic time, automatic time zone and airplane mode, and
 * sends the user to date settings for the first check that fails. Both tests build the activity
 * directly with Robolectric instead of going through login.
 */
package com.pk.gov.pitb.lwmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;

import com.pk.gov.pitb.lwmc.activity.MainActivity;
import com.pk.gov.pitb.lwmc.utility.MyNotificationPublisher;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** The daily reminder MainActivity schedules and the device settings it checks on resume. */
public class DeviceTest extends AppTestBase {

    @Test
    public void reminderIsDueAt1810AndPostsANotificationThatSchedulesTheNext() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // Recomputes the next 18:10:00 local time: today if it is still ahead, otherwise tomorrow.
        // For example, at 20:00 it rolls to 18:10 the next day, 22 h 10 min ahead.
        Calendar due = Calendar.getInstance();
        due.set(Calendar.HOUR_OF_DAY, 18);
        due.set(Calendar.MINUTE, 10);
        due.set(Calendar.SECOND, 0);
        if (due.getTimeInMillis() <= System.currentTimeMillis()) {
            due.add(Calendar.DATE, 1);
        }
        long expected = due.getTimeInMillis() - System.currentTimeMillis();
        // The alarm runs on the elapsed-realtime clock, so its trigger minus elapsedRealtime is
        // the delay. The 5-second tolerance covers time passing between activity setup and this
        // check.
        assertEquals(expected, alarm.getTriggerAtMs() - SystemClock.elapsedRealtime(), 5000);

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // Cancelling first empties the schedule, so the single alarm counted at the end is the one
        // the publisher sets.
        alarms.cancel(alarm.operation);
        new MyNotificationPublisher().onReceive(app, fired);
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("10001", notification.getChannelId());
        assertEquals("Attendance Reminder", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Open App", notification.actions[0].title);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void resumeSendsTheUserToDateSettingsForTheFirstFailingCheck() {
        String[] toasts = {"Please Turn on automatic time",
                "Device Automatic Zone seems to be disabled. Please enable it for app to work properly.",
                "Please Turn off airplane mode"};
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        String[] fixed = {Settings.Global.AUTO_TIME, Settings.Global.AUTO_TIME_ZONE};
        // Each fresh launch toasts the first failing check. The loop then fixes that setting (auto
        // time, then auto zone) so the next launch reaches the following check. Airplane mode
        // stays on through all three passes and is cleared afterwards.
        for (int check = 0; check < 3; check++) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(toasts[check], ShadowToast.getTextOfLatestToast());
            assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
            if (check < 2) {
                Settings.Global.putInt(app.getContentResolver(), fixed[check], 1);
            }
        }
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With all three settings correct, resume starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
