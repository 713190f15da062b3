// Stand-in for the Tuya SDK class TuyaSmartUserManager: logs users in to the stand-in cloud by uid.
package com.tuya.smart.android.user;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.TuyaCloud;

public class TuyaSmartUserManager {

    private static final TuyaSmartUserManager instance = new TuyaSmartUserManager();

    public static TuyaSmartUserManager getInstance() {
        return instance;
    }

    /** The first login of a uid creates its account with this password; later ones must match it. */
    public void loginWithUid(String countryCode, String uid, String passwd, ILoginCallback callback) {
        TuyaCloud.call(() -> {
            TuyaCloud.login(countryCode, uid, passwd);
            return new User();
        }, (user, failure) -> {
            if (failure == null) {
                callback.onSuccess(user);
            } else {
                callback.onError(failure.code, failure.getMessage());
            }
        });
    }

    public boolean isLogin() {
        return TuyaCloud.isLogin();
    }
}
