/*
 * Robolectric tests drive AlarmManagerBadge against a shadow package manager and a shadow alarm
 * service, then read the badge count back from the newest badge broadcast the app sent. Before
 * each test, setUp registers a launcher activity for the app's own package and a receiver in
 * another package that accepts the badge action. Each test then calls one entry point and checks
 * the scheduled alarm, the count, or both.
 */
package com.gg.plugincounter.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmManagerBadgeTest {
    private static final String BADGE_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";
    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // The game's launcher activity.
        ComponentName game = new ComponentName(app.getPackageName(), "com.game.MainActivity");
        pm.addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(game, launcher);
        // A home screen that takes badges.
        ComponentName home = new ComponentName("com.home", "com.home.BadgeReceiver");
        pm.addReceiverIfNotPresent(home);
        pm.addIntentFilterForReceiver(home, new IntentFilter(BADGE_UPDATE));
    }

    /**
     * Idles the main looper first so queued broadcasts are recorded, then scans them newest first;
     * -1 means no badge broadcast was sent or it had no badge_count extra.
     */
    private int lastBadgeCount() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (BADGE_UPDATE.equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        return -1;
    }

    @Test
    public void disableActionRemovesBadge() {
        AlarmManagerBadge.disableAction(app);
        assertEquals(0, lastBadgeCount());
    }

    @Test
    public void alarmShowsBadgeWhenItFires() {
        long now = System.currentTimeMillis();
        AlarmManagerBadge.makeActionWithTime(app, 60000);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The 1000 ms tolerance covers the time between reading now and the call that schedules
        // the alarm.
        assertEquals(now + 60000, alarm.getTriggerAtMs(), 1000);
        // Before the alarm fires no badge broadcast exists yet, so the helper returns -1.
        assertEquals(-1, lastBadgeCount());
        alarms.fireAlarm(alarm);
        assertEquals(1, lastBadgeCount());
    }

    @Test
    public void makeActionWaitsForNextDay() {
        // Expected trigger is midnight starting tomorrow: at 15:30 today, hour and minute become
        // 00:00, then one day is added.
        Calendar night = Calendar.getInstance();
        night.set(Calendar.HOUR_OF_DAY, 0);
        night.set(Calendar.MINUTE, 0);
        night.add(Calendar.DATE, 1);
        AlarmManagerBadge.makeAction(app);
        assertEquals(night.getTimeInMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs(), 1000);
    }

    @Test
    public void broadcastWithoutExtraRemovesBadge() {
        // The intent carries no badge_count extra, yet the expected count is 0, not the helper's
        // -1.
        app.sendBroadcast(new Intent(AlarmManagerBadge.ACTION_CALL_ALARM_BADGE));
        assertEquals(0, lastBadgeCount());
    }
}
