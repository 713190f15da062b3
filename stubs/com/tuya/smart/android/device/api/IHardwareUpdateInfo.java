// Stand-in for the Tuya SDK interface IHardwareUpdateInfo.
package com.tuya.smart.android.device.api;

import com.tuya.smart.android.device.bean.HardwareUpgradeBean;

public interface IHardwareUpdateInfo {
    void onError(String errorCode, String errorMsg);

    void onSuccess(HardwareUpgradeBean upgrade);
}
