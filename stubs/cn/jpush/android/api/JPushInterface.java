// Stand-in for JPush (cn.jpush.android.api), a push service: keeps the alias the app sets.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    /** Broadcast sent when the user opens a notification; EXTRA_EXTRA holds the message's extras (JSON). */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String alias;

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            if (alias != null) {
                JPushInterface.alias = alias;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(0, alias, tags);
                }
            }
        });
    }

    /** The alias set last ("" once cleared), or null when none was set. */
    public static synchronized String getAlias() {
        return alias;
    }

    /** Starts the push service; the stand-in has nothing to start. */
    public static void init(Context context) {
    }

    /** Activity resumed; the stand-in keeps no usage counts. */
    public static void onResume(Context context) {
    }

    /** Activity paused; the stand-in keeps no usage counts. */
    public static void onPause(Context context) {
    }
}
