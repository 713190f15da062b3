/*
 * Activity helpers that tint the status bar through StatusBarUtils, hide the soft keyboard, test
 * whether the camera opens and read the name of the connected Wi-Fi.
 */
package com.pelvovex.imberry.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 通用工具
 */
public class Utils {

    /** 状态栏着色，同 StatusBarUtils.setStatusBarColor */
    public static void setSystemBarTint(Activity activity, int colorRes) {
        StatusBarUtils.setStatusBarColor(activity, colorRes);
    }

    /** 隐藏软键盘 */
    public static void hideSoftKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view the decor view still supplies a window token, so the keyboard
            // can be hidden anyway.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 相机能否打开：打不开(没有权限或被占用)时为 false */
    public static boolean isCameraPermission() {
        Camera camera = null;
        try {
            camera = Camera.open();
            // Camera.open returns null when the device has no back-facing camera, and that case
            // also gives false.
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                // The test camera is released whenever it was opened, so this check does not keep
                // hold of the camera.
                camera.release();
            }
        }
    }

    /** 当前连接的 Wi-Fi 名称，未连接时为空串 */
    public static String getWifiSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // The platform gives "<unknown ssid>" when it cannot report a name, and that is treated
        // the same as no connection.
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        // Named networks come wrapped in double quotes, which are cut off here, and the length
        // check stops a lone quote character from being cut.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
