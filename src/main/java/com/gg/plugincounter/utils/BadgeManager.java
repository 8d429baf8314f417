/*
 * Thin wrapper around ShortcutBadger: showing sets the launcher badge count to one, and dismissing
 * removes it.
 */
package com.gg.plugincounter.utils;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeManager {
    public static void showBadge(Context context){
        ShortcutBadger.applyCount(context, 1);
    }
    public static void dismissBadge(Context context){
        ShortcutBadger.removeCount(context);
    }


}
