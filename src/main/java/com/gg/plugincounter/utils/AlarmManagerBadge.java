/*
 * Delays launcher badge changes using AlarmManager broadcasts. Scheduling builds an intent whose
 * action string is also the key of a boolean extra, and wraps it in a PendingIntent. When the
 * alarm fires, onReceive reads that flag and asks BadgeManager to show the badge or remove it.
 * Each PendingIntent uses request code 0 and FLAG_UPDATE_CURRENT, so scheduling again replaces the
 * earlier alarm and its extra.
 */
package com.gg.plugincounter.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Date;

public class AlarmManagerBadge extends BroadcastReceiver {
    public static final String ACTION_CALL_ALARM_BADGE = "com.eltanix.mylittleponypuzzleadventures.update_badge";
    /**
     * 48 hours in milliseconds, which is 172,800,000 and fits in an int.
     */
    public static final int TIME_TO_WAIT = 1000 * 60 * 60 * 48;
    private static AlarmManagerBadge alarmManagerBadge = new AlarmManagerBadge();


    public static void makeAction(Context context) {
        makeActionWithTime(context, getTimeEndDay());
    }

    // Milliseconds from now until the start of the next day.
    private static long getTimeEndDay() {
        Calendar calendar = Calendar.getInstance();
        Date actual = calendar.getTime();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.add(Calendar.DATE, 1);
        Date night = calendar.getTime();
        return night.getTime() - actual.getTime();
    }

    /**
     * Removes the badge.
     */
    public static void disableAction(Context context) {
        BadgeManager.dismissBadge(context);

    }

    public static void makeActionWithTime(Context context, long timeToWait) {
        scheduleBadgeAlarm(context, timeToWait, ACTION_CALL_ALARM_BADGE, true);
    }

    private static void supresNumber(Context context, long timeToWait) {
        scheduleBadgeAlarm(context, timeToWait, ACTION_CALL_ALARM_BADGE, false);
    }

    /**
     * The show flag travels as an extra keyed by the action string, which is what onReceive reads.
     */
    private static void scheduleBadgeAlarm(Context context, long timeToWait, String action, boolean show) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(action);
        i.putExtra(action, show);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, i, PendingIntent
                .FLAG_UPDATE_CURRENT);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timeToWait, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra defaults to false, so the badge is dismissed.
        boolean show = intent.getBooleanExtra(ACTION_CALL_ALARM_BADGE, false);

        if(show){
            BadgeManager.showBadge(context);
        }else{
            BadgeManager.dismissBadge(context);
        }
    }
}
