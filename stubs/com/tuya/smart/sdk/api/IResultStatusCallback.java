// Stand-in for the Tuya SDK interface IResultStatusCallback.
package com.tuya.smart.sdk.api;

public interface IResultStatusCallback {
    void onSuccess();

    void onError(String errorCode, String errorMsg);
}
