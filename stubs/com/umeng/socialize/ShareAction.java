// Stand-in for Umeng social (com.umeng.socialize), a sign-in/share service: a share; the last one is kept for readers.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private static ShareAction lastShare;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String title;
    private String text;
    private UMImage media;
    private String targetUrl;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    /**
     * The display list is dropped in this stub, whereas Umeng keeps it for the share board that
     * open shows.
     */
    public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Shares to the platform set, then answers the callback on the main thread. */
    public void share() {
        // Unlike Umeng, no platform app is opened and the activity is never used; the callback
        // gets onResult whenever keys are set for the platform.
        final boolean configured = platform != null && PlatformConfig.getKeys(platform) != null;
        synchronized (ShareAction.class) {
            if (configured) {
                lastShare = this;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (configured) {
                    callback.onResult(platform);
                } else {
                    callback.onError(platform, new IllegalStateException("no app key set for " + platform));
                }
            }
        });
    }

    /** Would show the board of the display list for the user to pick from; the stand-in shows none. */
    public void open() {
    }

    public static synchronized ShareAction getLastShare() {
        return lastShare;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public UMImage getMedia() {
        return media;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
