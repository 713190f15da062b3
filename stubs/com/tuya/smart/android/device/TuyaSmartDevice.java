// Stand-in for the Tuya SDK class TuyaSmartDevice: the logged-in user's machines on the stand-in cloud.
package com.tuya.smart.android.device;

import android.content.Context;

import com.tuya.smart.android.device.bean.GwBean;
import com.tuya.smart.android.device.bean.GwWrapperBean;
import com.tuya.smart.android.device.mqtt.IMqttCallback;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.sdk.TuyaCloud;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class TuyaSmartDevice {

    private static final TuyaSmartDevice instance = new TuyaSmartDevice();

    public static TuyaSmartDevice getInstance() {
        return instance;
    }

    /** Connects to the cloud and then posts the loaded machine list on the bus. */
    public TuyaSmartDevice initDeviceList(IMqttCallback callback) {
        TuyaCloud.call(TuyaCloud::user, (uid, failure) -> {
            if (failure == null) {
                callback.onConnectSuccess();
                TuyaCloud.changed(true);
            } else {
                callback.onConnectError(1, failure.getMessage());
            }
        });
        return this;
    }

    public void onDestroy() {
        // No connection to close: the stand-in cloud lives in this process.
    }

    /** Answers with a GwUpdateEventModel on the bus once the list is loaded. */
    public void queryGwList() {
        TuyaCloud.call(TuyaCloud::user, (uid, failure) -> {
            if (failure == null) {
                TuyaCloud.changed(false);
            }
        });
    }

    public List<GwWrapperBean> getGws() {
        List<GwWrapperBean> list = new ArrayList<>();
        for (TuyaCloud.Machine m : TuyaCloud.visible()) {
            list.add(new GwWrapperBean(new GwBean(m.id, m.name, m.time, m.online, m.active, m.isShared())));
        }
        return list;
    }

    public GwWrapperBean getGw(String gwId) {
        for (GwWrapperBean gw : getGws()) {
            if (gw.getGwId().equals(gwId)) {
                return gw;
            }
        }
        return null;
    }

    public List<DeviceBean> getDevList() {
        List<DeviceBean> list = new ArrayList<>();
        for (TuyaCloud.Machine m : TuyaCloud.visible()) {
            list.add(new DeviceBean(m.id, m.name, m.online));
        }
        return list;
    }

    /** The machine's current value of the data point (the device has its gateway's id). */
    public Object getDp(String gwId, String devId, String dpId) {
        return TuyaCloud.getDp(devId, dpId);
    }

    /** Unbinds an own machine from the account. */
    public void removeDevice(Context context, String gwId, String devId, IControlCallback callback) {
        TuyaCloud.call(() -> {
            TuyaCloud.remove(gwId);
            TuyaCloud.changed(true);
            return null;
        }, (r, failure) -> {
            if (failure == null) {
                callback.onSuccess();
            } else {
                callback.onError(failure.code, failure.getMessage());
            }
        });
    }
}
