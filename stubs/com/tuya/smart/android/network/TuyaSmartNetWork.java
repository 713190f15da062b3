// Stand-in for the Tuya SDK class TuyaSmartNetWork: the cloud is in-process, so only the need-login listener is kept.
package com.tuya.smart.android.network;

import android.content.Context;

public class TuyaSmartNetWork {

    public enum RegionConfig {
        AY
    }

    private static INeedLoginListener needLoginListener;

    public static void initialize(Context context, String appKey, String appSecret, String version, String ttid, RegionConfig region) {
        // Nothing to connect: the stand-in cloud lives in this process.
    }

    public static void setOnNeedLoginListener(INeedLoginListener listener) {
        needLoginListener = listener;
    }

    public static INeedLoginListener getOnNeedLoginListener() {
        return needLoginListener;
    }
}
