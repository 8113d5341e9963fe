/*
 * Thin wrapper over the private "Pref" SharedPreferences file. Each method opens the file anew,
 * and writes use commit(), so they are saved synchronously before returning. Missing keys read as
 * defaults: getInt gives 0, and both the show-ads and show-hints flags give true.
 */
package com.obdatro.photocollage.c;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private Context context;

    /**
     * Shared by every reader and writer here; AdActivity reads its "run_ads" and per-placement
     * ints from this same file, so keys that are absent there count as disabled.
     */
    private final String prefsName = "Pref";
    private final String showAdsKey = "show_ads";
    private final String showHintsKey = "show_hints";

    public PreferenceHelper(Context context) {
        this.context = context;
    }

    public int getInt(String key) {
        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return pref.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {

        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();

    }

    public void setShowHints(boolean value) {

        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(showHintsKey, value);
        editor.commit();

    }

    /**
     * This class has no writer for show_ads, so it stays true unless it is set elsewhere through
     * the same file.
     */
    public boolean isShowAds() {
        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return pref.getBoolean(showAdsKey, true);
    }

    public String getString(String key) {
        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return pref.getString(key, "");
    }

    public boolean isShowHints() {
        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return pref.getBoolean(showHintsKey, true);
    }
}
