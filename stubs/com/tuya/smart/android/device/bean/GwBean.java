// Stand-in for the Tuya SDK class GwBean: a machine as the logged-in user sees it.
package com.tuya.smart.android.device.bean;

public class GwBean {

    public boolean isOnline, isActive, isShare;
    private final String gwId, name;
    private final long time;

    public GwBean(String gwId, String name, long time, boolean isOnline, boolean isActive, boolean isShare) {
        this.gwId = gwId;
        this.name = name;
        this.time = time;
        this.isOnline = isOnline;
        this.isActive = isActive;
        this.isShare = isShare;
    }

    public String getGwId() {
        return gwId;
    }

    public String getName() {
        return name;
    }

    /** Bind time, epoch milliseconds. */
    public long getTime() {
        return time;
    }
}
