/*
 * Abstract base for connection classes. Its constructor calls
 * TuyaSmartHardwareManager.getInstance() whenever a subclass is created, and onDestroy is an empty
 * hook subclasses may override.
 */
package com.tuya.smart.android.device.link;

import com.tuya.smart.android.hardware.TuyaSmartHardwareManager;

public abstract class BaseConnect implements IBaseConnectListener {

    private static final String TAG = "BaseConnectggg";

    public BaseConnect() {
        TuyaSmartHardwareManager.getInstance();
    }

    public void onDestroy() {

    }
}
