/*
 * Holds the gateway id and the AP Wi-Fi config for one activation, and sends them through the
 * local hardware manager. setGwId and setApConfig only store values. active sends the activation
 * with the network's gateway API and MQTT URLs. sendConfig pushes the SSID and password. Both do
 * nothing while the gateway id is empty. onDestroy clears both fields.
 */
package com.tuya.smart.android.device.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.hardware.TuyaSmartHardwareManager;
import com.tuya.smart.android.hardware.intranet.bean.APConfigBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.TuyaSmartNetWork;

public class ActiveModel extends BaseModel implements IActiveModel {

    private static final String TAG = "ActiveModelggg";
    /**
     * volatile makes a write on one thread visible to others that read it through isGWExists or
     * active.
     */
    private volatile String mGwId;

    private APConfigBean mAPConfigBean;

    public String getGwId() {
        return mGwId;
    }

    public ActiveModel(Context context) {
        super(context);

    }

    @Override
    public void onDestroy() {
        mAPConfigBean = null;
        mGwId = null;
    }

    @Override
    public void setApConfig(APConfigBean apConfigBean) {
        mAPConfigBean = apConfigBean;
    }

    @Override
    public void setGwId(String gwId) {
        mGwId = gwId;
    }

    @Override
    public void active() {
        L.d(TAG, "ap active send");
        // A null or empty id skips the call with no error reported.
        if (!TextUtils.isEmpty(mGwId))
            TuyaSmartHardwareManager.getInstance().active(mGwId, TuyaSmartNetWork.getGwApiUrl(), TuyaSmartNetWork.getGwMqttUrl());
    }

    @Override
    public boolean isGWExists() {
        return !TextUtils.isEmpty(mGwId);
    }

    public void sendConfig() {
        // Needs both the config and a gateway id; otherwise it returns silently.
        if (mAPConfigBean == null || TextUtils.isEmpty(mGwId)) {
            return;
        }
        L.d(TAG, "ap config send");
        TuyaSmartHardwareManager.getInstance().configAp(mGwId, mAPConfigBean.getSsid(), mAPConfigBean.getPasswd());
    }

}
