// Stand-in for the Tuya SDK class TuyaUser.
package com.tuya.smart.sdk;

import com.tuya.smart.android.user.TuyaSmartUserManager;

public class TuyaUser {

    public static TuyaSmartUserManager getUserInstance() {
        return TuyaSmartUserManager.getInstance();
    }
}
