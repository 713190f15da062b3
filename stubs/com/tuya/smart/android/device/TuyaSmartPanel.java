// Stand-in for the Tuya SDK class TuyaSmartPanel: firmware upgrade state and runs of a machine and its gateway.
package com.tuya.smart.android.device;

import com.tuya.smart.android.device.api.IDevicePanelCallback;
import com.tuya.smart.android.device.api.IHardwareUpdateAction;
import com.tuya.smart.android.device.api.IHardwareUpdateInfo;
import com.tuya.smart.android.device.bean.HardwareUpgradeBean;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.sdk.TuyaCloud;

public class TuyaSmartPanel {

    private final String gwId, devId;
    private IHardwareUpdateAction devAction, gwAction;

    /** The stand-in sends the panel callback no updates. */
    public TuyaSmartPanel(String gwId, String devId, IDevicePanelCallback callback) {
        this.gwId = gwId;
        this.devId = devId;
    }

    public void getHardwareUpdateInfo(IHardwareUpdateInfo callback) {
        TuyaCloud.call(() -> new HardwareUpgradeBean(new UpgradeInfoBean(TuyaCloud.machine(devId).devUpgrade),
                new UpgradeInfoBean(TuyaCloud.machine(gwId).gwUpgrade)), (info, failure) -> {
            if (failure == null) {
                callback.onSuccess(info);
            } else {
                callback.onError(failure.code, failure.getMessage());
            }
        });
    }

    public void setHardwareUpdateAction(IHardwareUpdateAction action) {
        devAction = action;
    }

    public void setHardwareUpdateGWAction(IHardwareUpdateAction action) {
        gwAction = action;
    }

    public void startHardwareUpdate() {
        upgrade(devId, false, devAction);
    }

    public void startHardwareGWUpdate() {
        upgrade(gwId, true, gwAction);
    }

    /** Installs the available upgrade in four steps of half a second, then reports it done. */
    private void upgrade(String id, boolean gw, IHardwareUpdateAction action) {
        TuyaCloud.call(() -> {
            TuyaCloud.Machine m = TuyaCloud.machine(id);
            if (!m.online) {
                throw new TuyaCloud.Failure("DEVICE_OFFLINE", "设备不在线");
            }
            if ((gw ? m.gwUpgrade : m.devUpgrade) != 1) {
                throw new TuyaCloud.Failure("NO_UPGRADE", "当前版本已是最新版");
            }
            if (gw) {
                m.gwUpgrade = 2;
            } else {
                m.devUpgrade = 2;
            }
            return m;
        }, (m, failure) -> {
            if (failure != null) {
                action.onError(failure.code, failure.getMessage());
                return;
            }
            action.sendUpgradeCommandSuccess();
            action.onReady();
            action.onUpdating();
            // Unlike the SDK, no upgrade command reaches any hardware: this stub marks the upgrade
            // running, then reports progress 25, 50, 75 and 100 after 500, 1000, 1500 and 2000 ms
            // (progress × 20) and sets the status back to 0 before the 100 report.
            for (int p = 25; p <= 100; p += 25) {
                final int progress = p;
                TuyaCloud.call(progress * 20L, () -> {
                    if (progress == 100) {
                        if (gw) {
                            m.gwUpgrade = 0;
                        } else {
                            m.devUpgrade = 0;
                        }
                    }
                    return null;
                }, (r, f) -> {
                    action.onProgress(progress);
                    if (progress == 100) {
                        action.onUpdated();
                    }
                });
            }
        });
    }
}
