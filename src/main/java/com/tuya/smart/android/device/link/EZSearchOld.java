/*
 * Finds gateways from local discovery events instead of cloud polling. The constructor registers
 * this object on the SDK event bus and makes sure the hardware service is running. The service
 * then delivers a DeviceFindEvent for each gateway it sees. While not stopped, each event whose
 * gateway reports an empty version is passed to mActiveListener for activation. onDestroy must
 * run, or the object stays registered on the event bus.
 */
package com.tuya.smart.android.device.link;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.device.event.DeviceFindEvent;
import com.tuya.smart.android.device.event.DeviceFindEventModel;
import com.tuya.smart.android.hardware.TuyaSmartHardwareManager;
import com.tuya.smart.android.hardware.intranet.bean.HgwBean;

public class EZSearchOld extends BaseECSearch implements DeviceFindEvent {

    private boolean mStop;

    public EZSearchOld(Context context) {
        super(context);
        // mStop starts false, so events are acted on from here on, even before startSearch is
        // called.
        TuyaSmartSdk.getEventBus().register(this);
        TuyaSmartHardwareManager.getInstance().checkServiceAndStart();
    }

    @Override
    public void startSearch() {
        mStop = false;
    }

    @Override
    public void stopSearch() {
        mStop = true;
    }

    @Override
    public void onEvent(DeviceFindEventModel deviceFindEventModel) {
        if (mStop) {
            return;
        }
        HgwBean hgwBean = deviceFindEventModel.getGw();
        // Only gateways that report no version are handled here, and it takes a set listener as
        // well.
        if (mActiveListener != null && TextUtils.isEmpty(hgwBean.getVersion()))
            mActiveListener.activeGW(hgwBean.getGwId());
    }

    @Override
    public void onDestroy() {
        stopSearch();
        super.onDestroy();
        TuyaSmartSdk.getEventBus().unregister(this);
    }
}
