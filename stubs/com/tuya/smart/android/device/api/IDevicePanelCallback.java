// Stand-in for the Tuya SDK interface IDevicePanelCallback.
package com.tuya.smart.android.device.api;

public interface IDevicePanelCallback {
    void onDpUpdate(String devId, String dpStr);

    void onRemoved();

    void onStatusChanged(boolean online);

    void onNetworkStatusChanged(boolean status);

    void onGWRelationUpdate();

    void onDevInfoUpdate(String devInfoStr);
}
