// Stand-in for the Tuya SDK interface IModifyShareCallback.
package com.tuya.smart.android.user.api;

public interface IModifyShareCallback {
    void onError(String errorCode, String errorMsg);

    void onSuccess();
}
