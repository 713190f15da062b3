/*
 * Passes error, warning and info messages on to android.util.Log, and String.valueOf turns a null
 * message into the text "null" first.
 */
package com.pelvovex.imberry.utils;

/**
 * 日志工具，交给 android.util.Log 输出
 */
public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }
}
