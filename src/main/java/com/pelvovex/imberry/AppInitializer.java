package com.pelvovex.imberry;

import android.content.Context;

import com.pelvovex.imberry.db.DBManager;

import cn.jpush.android.api.JPushInterface;

/**
 * Sets up, from the application's onCreate, what the app's own code needs before any screen
 * runs: the push service (the screens call JPushInterface.onResume/onPause and set the user's
 * alias through JPushUtil) and the user database, opened on the application context.
 */
public class AppInitializer {

    private static AppInitializer instance;

    private final Context context;

    private AppInitializer(Context context) {
        this.context = context;
    }

    /** One instance per application context. */
    public static synchronized AppInitializer getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new AppInitializer(appContext);
        }
        return instance;
    }

    public void init() {
        JPushInterface.init(context);
        // DBManager keeps the context of its first caller; make that the application's.
        DBManager.getInstance(context);
    }
}
