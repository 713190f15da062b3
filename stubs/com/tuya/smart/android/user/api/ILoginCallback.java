// Stand-in for the Tuya SDK interface ILoginCallback.
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface ILoginCallback {
    void onSuccess(User user);

    void onError(String errorCode, String errorMsg);
}
