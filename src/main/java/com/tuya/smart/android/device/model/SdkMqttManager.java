/*
 * Derives SDK-mode credentials and the user topic from the logged-in user, the app id and the app
 * secret. Every method needs a non-null current user.
 */
package com.tuya.smart.android.device.model;

import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.TuyaSmartUserManager;
import com.tuya.smart.android.user.bean.User;

public class SdkMqttManager implements IMqttManager {

    /**
     *
     * @return  //topic，格式 partnerIdentity/mb/uid
     */
    @Override
    public String getUserTopic() {
        User user = TuyaSmartUserManager.getInstance().getUser();
        StringBuilder stringBuilder = new StringBuilder()
                .append(user.getPartnerIdentity())
                .append("/mb/")
                .append(user.getUid());
        return stringBuilder.toString();
    }

    /**
     *
     * @return // mqtt用户名，格式 partnerIdentity_appId_mb_session + md5(md5(appId)+ecode) 末16位
     */
    @Override
    public String getUsername() {
        //appId.
        String appId = TuyaSmartNetWork.mAppId;
        User user = TuyaSmartUserManager.getInstance().getUser();
        String session = TuyaSmartUserManager.getInstance().getSession();
        String ecode = user.getEcode();

        // The username is the partner identity, app id, "_mb_" and session, followed directly by
        // the last 16 characters of this hash. If it has 24 characters, that is index 8 to 24.
        String last=MD5Util.md5AsBase64(MD5Util.md5AsBase64(appId)+ecode);
        int length = last.length();

        StringBuilder stringBuilder = new StringBuilder()
                .append(user.getPartnerIdentity())
                .append("_")
                .append(appId)
                .append("_mb_")
                .append(session)
                .append(last.substring(length-16,length));
        return stringBuilder.toString();
    }

    /**
     *
     * @return //mqtt密码，格式 md5(md5(appSecret)+ecode) 中间16位
     */
    @Override
    public String getPassword() {
        //appSecret
        String appSecret = TuyaSmartNetWork.mAppSecret;
        User user = TuyaSmartUserManager.getInstance().getUser();
        String ecode = user.getEcode();

        String last=MD5Util.md5AsBase64(MD5Util.md5AsBase64(appSecret)+ecode);
        int length=last.length();
        // Takes the 16 characters centred on the midpoint. For 24 characters, (24>>1)-8 = 4 to 20.
        // The string needs at least 16 characters.
        return last.substring((length >> 1) - 8, (length >> 1) + 8);
    }
}
