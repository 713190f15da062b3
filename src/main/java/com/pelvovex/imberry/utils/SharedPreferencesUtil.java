/*
 * Saves and reads strings and ints in one private preferences file, imberry_config, which is
 * opened from the given context on each call. Writes use apply, so the value is in memory at once
 * and is written to disk in the background.
 */
package com.pelvovex.imberry.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存储
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "imberry_config";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /** 没有保存过时返回 null */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        // defValue comes back only when the key was never saved, while a key saved as an int makes
        // getString throw ClassCastException.
        return getPreferences(context).getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }
}
