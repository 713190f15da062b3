// Stand-in for the Tuya SDK class HardwareUpgradeBean: upgrade state of the machine (dev) and of its gateway (gw).
package com.tuya.smart.android.device.bean;

public class HardwareUpgradeBean {

    private final UpgradeInfoBean dev, gw;

    public HardwareUpgradeBean(UpgradeInfoBean dev, UpgradeInfoBean gw) {
        this.dev = dev;
        this.gw = gw;
    }

    public UpgradeInfoBean getDev() {
        return dev;
    }

    public UpgradeInfoBean getGw() {
        return gw;
    }
}
