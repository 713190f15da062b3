// Stand-in for the Tuya SDK interface IControlCallback.
package com.tuya.smart.android.hardware.model;

public interface IControlCallback {
    void onError(String errorCode, String errorMsg);

    void onSuccess();
}
