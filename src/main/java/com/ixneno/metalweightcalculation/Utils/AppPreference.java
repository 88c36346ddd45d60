/*
 * All settings are kept in one private SharedPreferences file named "userPref". Each setting has a
 * setter and getter pair that works through the application context, so any Activity or Context
 * can be passed. Setters use commit, which writes synchronously on the calling thread, and its
 * boolean result is discarded. Getters return a fixed default when a key was never written. Most
 * defaults are false, but the metric flag defaults to true, the metal id to 1, and both unit
 * positions to 0.
 */
package com.ixneno.metalweightcalculation.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreference {
    /**
     * Changing this name or any key below makes existing installs read defaults, because
     * previously saved values are stored under the old names.
     */
    static final String MyPref = "userPref";


    static final String IS_TERMS_ACCEPT = "IS_TERMS_ACCEPT";
    static final String IS_ADFREE = "IS_ADFREE";
    static final String IS_METRIC_BUTTON = "IS_METRIC_BUTTON";
    static final String IS_RATE_US = "IS_RATE_US";
    static final String METAL_ID = "METAL_ID";
    static final String SECOND_UNIT = "SECOND_UNIT";
    static final String THIRD_UNIT = "THIRD_UNIT";
    static final String NEVER_SHOW_RATTING_DIALOG = "NEVER_SHOW_RATTING_DIALOG";

    public static void setNeverShowRatting(Context activityContext, boolean neverShow) {
        SharedPreferences pref = activityContext.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(NEVER_SHOW_RATTING_DIALOG, neverShow);
        editor.commit(); // commit changes
    }

    /**
     * Defaults to false, so the rating dialog is allowed until setNeverShowRatting(true) is
     * called.
     */
    public static boolean isNeverShowRatting(Context activityContext) {
        SharedPreferences pref = activityContext.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return pref.getBoolean(NEVER_SHOW_RATTING_DIALOG, false);
    }

    public static void setIsTermsAccept(Context activityContext, boolean isTermsAccept) {
        SharedPreferences pref = activityContext.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(IS_TERMS_ACCEPT, isTermsAccept);
        editor.commit(); // commit changes
    }

    public static boolean IsTermsAccept(Context activityContext) {
        SharedPreferences pref = activityContext.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return pref.getBoolean(IS_TERMS_ACCEPT, false);
    }

    static final String IS_FIRST_LAUNCHED = "IS_FIRST_LAUNCHED";

    public static void setIsFirstLaunched(Context activityContext, boolean isFirstLaunched) {
        SharedPreferences pref = activityContext.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(IS_FIRST_LAUNCHED, isFirstLaunched);
        editor.commit();
    }

    /**
     * Defaults to false when the flag was never written, so a fresh install reads false.
     */
    public static boolean isFirst(Context activityContext) {
        SharedPreferences pref = activityContext.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return pref.getBoolean(IS_FIRST_LAUNCHED, false);
    }

    public static void setMetricButton(Context activityContext, boolean isMetric) {
        SharedPreferences pref = activityContext.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(IS_METRIC_BUTTON, isMetric);
        editor.commit(); // commit changes
    }

    /**
     * Defaults to true, so metric is selected until the user stores false.
     */
    public static boolean isMetricButton(Context activityContext) {
        SharedPreferences pref = activityContext.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return pref.getBoolean(IS_METRIC_BUTTON, true);
    }

    public static void setMetalId(Context activityContext, long id) {
        SharedPreferences pref = activityContext.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(METAL_ID, id);
        editor.commit();
    }

    /**
     * Defaults to 1. When metalData runs on a freshly created table, Steel is inserted first and
     * gets spinner_id 1, which matches this default.
     */
    public static long getMetalId(Context activityContext) {
        SharedPreferences pref = activityContext.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return pref.getLong(METAL_ID, 1);
    }

    public static void setSecondUnitPos(Context activityContext, int pos) {
        SharedPreferences pref = activityContext.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(SECOND_UNIT, pos);
        editor.commit();
    }

    /**
     * Returns a stored position index, or 0 if none was saved; the index is not checked against
     * any list here.
     */
    public static int getSecondUnitPos(Context activityContext) {
        SharedPreferences pref = activityContext.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return pref.getInt(SECOND_UNIT, 0);
    }

    public static void setThirdUnitPos(Context activityContext, int pos) {
        SharedPreferences pref = activityContext.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(THIRD_UNIT, pos);
        editor.commit();
    }

    public static int getThirdUnitPos(Context activityContext) {
        SharedPreferences pref = activityContext.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return pref.getInt(THIRD_UNIT, 0);
    }

    /**
     * This key is separate from IS_RATE_US, so the two rating flags are stored and read
     * independently.
     */
    static final String IS_RATEUS_ACTION = "IS_RATEUS_ACTION";

    public static void setIsRateusAction(Context activityContext, boolean isRateusAction) {
        SharedPreferences pref = activityContext.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(IS_RATEUS_ACTION, isRateusAction);
        editor.commit();
    }

    public static boolean isRateAction(Context activityContext) {
        SharedPreferences pref = activityContext.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return pref.getBoolean(IS_RATEUS_ACTION, false);
    }

    public static void setIsRateUs(Context activityContext, boolean isRateUs) {
        SharedPreferences pref = activityContext.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(IS_RATE_US, isRateUs);
        editor.commit();
    }

    public static boolean IsRateUs(Context activityContext) {
        SharedPreferences pref = activityContext.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return pref.getBoolean(IS_RATE_US, false);
    }

    /**
     * loadBanner reads this flag to decide whether to skip ads; it defaults to false, so ads are
     * shown.
     */
    public static boolean getIsAdfree(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return pref.getBoolean(IS_ADFREE, false);
    }

    public static void setIsAdfree(Context context, boolean isAdfree) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(IS_ADFREE, isAdfree);
        editor.commit();
    }

}
