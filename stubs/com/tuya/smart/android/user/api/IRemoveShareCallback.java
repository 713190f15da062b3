// Stand-in for the Tuya SDK interface IRemoveShareCallback.
package com.tuya.smart.android.user.api;

public interface IRemoveShareCallback {
    void onError(String errorCode, String errorMsg);

    void onSuccess();
}
