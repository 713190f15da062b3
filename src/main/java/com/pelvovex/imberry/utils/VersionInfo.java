/*
 * Looks up this app's PackageInfo once, at construction, and exposes its version name and code as
 * Object values.
 */
package com.pelvovex.imberry.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionInfo {
    public static final short CODE = 0;
    public final short NAME = 1;
    public PackageInfo packageInfo;
    private Context context;

    public VersionInfo(Context context) {
        this.context = context;
        getPackageInfo();
    }

    public boolean checkVersion() {
        String jiucheng = "0";
        String xincheng = jiucheng;
        if (jiucheng.equals(xincheng))
            return true;
        else
            return false;

    }

    private void getPackageInfo() {
        try {
            // On NameNotFoundException the trace is printed and packageInfo stays null. The two
            // getters read it directly, so they rely on this lookup succeeding.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public Object getVersionName() {
        return packageInfo.versionName;
    }

    public Object getVersionCode() {
        return packageInfo.versionCode;
    }
}
