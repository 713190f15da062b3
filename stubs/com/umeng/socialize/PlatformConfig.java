// Stand-in for Umeng social (com.umeng.socialize), a sign-in/share service: keeps the platforms' app keys.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class PlatformConfig {

    private static String[] weixin;
    private static String[] qqZone;

    public static void setWeixin(String appId, String appSecret) {
        weixin = new String[]{appId, appSecret};
    }

    public static void setQQZone(String appId, String appKey) {
        qqZone = new String[]{appId, appKey};
    }

    /** The keys set for a platform (app id, secret or key), or null when none were set. */
    public static String[] getKeys(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.QQ ? qqZone : weixin;
    }
}
