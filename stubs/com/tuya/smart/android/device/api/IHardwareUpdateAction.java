// Stand-in for the Tuya SDK interface IHardwareUpdateAction.
package com.tuya.smart.android.device.api;

public interface IHardwareUpdateAction {
    void onError(String errorCode, String errorMsg);

    void sendUpgradeCommandSuccess();

    void onReady();

    void onUpdating();

    void onUpdated();

    void onProgress(int progress);
}
