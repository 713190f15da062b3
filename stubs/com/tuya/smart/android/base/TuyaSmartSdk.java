// Stand-in for the Tuya SDK class TuyaSmartSdk: keeps the application and the SDK's event bus.
package com.tuya.smart.android.base;

import android.app.Application;

import de.greenrobot.event.EventBus;

public class TuyaSmartSdk {

    private static Application application;
    private static EventBus eventBus;
    private static String ttid;

    public static void init(Application app) {
        application = app;
        eventBus = new EventBus();
    }

    public static Application getApplication() {
        return application;
    }

    public static synchronized EventBus getEventBus() {
        if (eventBus == null) {
            eventBus = new EventBus();
        }
        return eventBus;
    }

    public static void setDebugMode(boolean debug) {
        // The stand-in logs nothing either way.
    }

    public static void setTtid(String id) {
        ttid = id;
    }

    public static String getTtid() {
        return ttid;
    }

    /** No app key or secret: the stand-in cloud needs none. */
    public static String getAppkey() {
        return null;
    }

    public static String getAppSecret() {
        return null;
    }
}
