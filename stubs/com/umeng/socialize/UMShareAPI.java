// Stand-in for Umeng social (com.umeng.socialize), a sign-in/share service: sign-in answering with the account set by setAccount.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;
    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new EnumMap<>(SHARE_MEDIA.class);
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Sets the account a platform signs in with (keys openid, screen_name, profile_image_url); null restores the default. */
    public static synchronized void setAccount(SHARE_MEDIA platform, Map<String, String> profile) {
        if (profile == null) {
            accounts.remove(platform);
        } else {
            accounts.put(platform, new HashMap<>(profile));
        }
    }

    static synchronized Map<String, String> getAccount(SHARE_MEDIA platform) {
        Map<String, String> profile = accounts.get(platform);
        if (profile == null) {
            String name = platform.name().toLowerCase();
            profile = new HashMap<>();
            profile.put("openid", name + "_openid");
            profile.put("screen_name", name + "_user");
            profile.put("profile_image_url", "");
        }
        return new HashMap<>(profile);
    }

    /**
     * The activity is ignored and no platform app is started, unlike Umeng, which runs the
     * platform's authorisation from it.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    /** The stand-in opens no platform screen, so there is no result to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final Map<String, String> profile = getAccount(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (PlatformConfig.getKeys(platform) == null) {
                    listener.onError(platform, action, new IllegalStateException("no app key set for " + platform));
                } else {
                    listener.onComplete(platform, action, profile);
                }
            }
        });
    }
}
