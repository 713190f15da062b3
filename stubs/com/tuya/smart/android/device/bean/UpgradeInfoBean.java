// Stand-in for the Tuya SDK class UpgradeInfoBean.
package com.tuya.smart.android.device.bean;

public class UpgradeInfoBean {

    private final int upgradeStatus;

    public UpgradeInfoBean(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    /** 0 newest, 1 an upgrade is available, 2 upgrading. */
    public int getUpgradeStatus() {
        return upgradeStatus;
    }
}
