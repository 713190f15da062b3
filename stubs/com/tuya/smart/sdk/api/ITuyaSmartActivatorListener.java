// Stand-in for the Tuya SDK interface ITuyaSmartActivatorListener.
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.device.api.response.GwDevResp;

public interface ITuyaSmartActivatorListener {
    void onError(String errorCode, String errorMsg);

    void onActiveSuccess(GwDevResp devResp);

    void onStep(String step, Object data);
}
