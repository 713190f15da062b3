// Stand-in for the Tuya SDK class DeviceBean: the machine's device (same id as its gateway).
package com.tuya.smart.sdk.bean;

public class DeviceBean {

    public String devId;
    private final String name;
    private final boolean isOnline;

    public DeviceBean(String devId, String name, boolean isOnline) {
        this.devId = devId;
        this.name = name;
        this.isOnline = isOnline;
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public boolean getIsOnline() {
        return isOnline;
    }
}
