/*
 * Callback for share-adding calls, receiving either an error code and message or the new integer
 * id.
 */
package com.tuya.smart.android.user.api;

public interface IAddShareCallback {

    void onError(String errorCode, String errorMessage);

    void onSuccess(Integer id);
}
