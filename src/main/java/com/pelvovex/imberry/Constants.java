/*
 * Builds the User-Agent header for backend requests and caches two feeding totals in shared
 * preferences: the total milk volume in ml and the number of feeds. The values survive restarts
 * until they are overwritten. The two getters return -1 for a key that was never written, so
 * callers can tell an empty cache from a real zero total.
 */
package com.pelvovex.imberry;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.pelvovex.imberry.utils.SharedPreferencesUtil;

/**
 * 公共常量：请求头和本地缓存的冲奶总量、冲奶次数
 */
public class Constants {

    private static final String KEY_TOTAL_MILK_VOLUME = "totalMilkVolume";
    private static final String KEY_TOTAL_COUNT = "totalCount";

    /**
     * User-Agent of every backend request: app name and version, then the system and the device,
     * e.g. "imberry/1.0 (Android 9; Pixel)".
     */
    public static String getHead(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup fails, versionName stays null and the version part is empty,
        // giving e.g. "imberry/ (Android 9; Pixel)" instead of a "null" in the header.
        return "imberry/" + (versionName == null ? "" : versionName) + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /** 缓存冲奶总量(ml) */
    public static void cacheTotalMilkVolume(Context context, int total) {
        SharedPreferencesUtil.putInt(context, KEY_TOTAL_MILK_VOLUME, total);
    }

    /** 缓存冲奶次数 */
    public static void cacheTotalCount(Context context, int count) {
        SharedPreferencesUtil.putInt(context, KEY_TOTAL_COUNT, count);
    }

    /** 缓存的冲奶总量，未缓存时为-1 */
    public static int getTotalMilkVolume(Context context) {
        return SharedPreferencesUtil.getInt(context, KEY_TOTAL_MILK_VOLUME, -1);
    }

    /** 缓存的冲奶次数，未缓存时为-1 */
    public static int getTotalCount(Context context) {
        return SharedPreferencesUtil.getInt(context, KEY_TOTAL_COUNT, -1);
    }
}
