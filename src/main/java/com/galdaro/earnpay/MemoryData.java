/*
 * Wraps one private SharedPreferences file and stores every value as a string under a fixed key.
 * Each getter has a default for a fresh install. The email defaults to empty, which SplashScreen
 * reads as signed out. The timer defaults to "05:00". The task state defaults to empty, which
 * keeps TaskDialog showing until "completed" is saved. Both scratch values default to "0".
 */
package com.galdaro.earnpay;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the app keeps on the device between starts: the signed-in email, the activation countdown,
 * the task dialog's state and today's scratch cards.
 */
public final class MemoryData {

    private static final String PREFERENCES = "earn_pay";
    private static final String EMAIL = "email";
    private static final String TIMER = "timer";
    private static final String TASK = "task";
    private static final String SCRATCHES = "scratches";
    private static final String SCRATCH_TODAY_EARNINGS = "scratch_today_earnings";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static void save(String key, String value, Context context) {
        // apply() writes to disk in the background, but the in-memory copy changes at once, so a
        // get right after a save sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void saveEmail(String email, Context context) {
        save(EMAIL, email, context);
    }

    public static String getEmail(Context context) {
        return preferences(context).getString(EMAIL, "");
    }

    public static void saveTimer(String timer, Context context) {
        save(TIMER, timer, context);
    }

    public static String getTimer(Context context) {
        return preferences(context).getString(TIMER, "05:00");
    }

    public static void saveTaskCOmplete(String task, Context context) {
        save(TASK, task, context);
    }

    public static String getTaskComplete(Context context) {
        return preferences(context).getString(TASK, "");
    }

    public static void saveScratches(String scratches, Context context) {
        save(SCRATCHES, scratches, context);
    }

    public static String getScratches(Context context) {
        return preferences(context).getString(SCRATCHES, "0");
    }

    public static void savescratchCardTodayEarnings(String earnings, Context context) {
        save(SCRATCH_TODAY_EARNINGS, earnings, context);
    }

    public static String getscratchCardTodayEarnings(Context context) {
        // Must stay a number string, because saveScratchEarnings parses it as a BigDecimal and
        // adds to it.
        return preferences(context).getString(SCRATCH_TODAY_EARNINGS, "0");
    }
}
