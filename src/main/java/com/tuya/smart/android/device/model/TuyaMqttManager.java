/*
 * Supplies the non-SDK user topic, "smart/mb/" plus the uid, and login credentials taken directly
 * from the current user's session and ecode.
 */
package com.tuya.smart.android.device.model;

import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.user.TuyaSmartUserManager;
import com.tuya.smart.android.user.bean.User;

public class TuyaMqttManager implements IMqttManager {
    /**
     * @return // topic 格式为 smart/mb/uid
     */
    @Override
    public String getUserTopic() {
        User user = TuyaSmartUserManager.getInstance().getUser();
        final StringBuilder sb = new StringBuilder();
        sb.append("smart/mb/")
                .append(user.getUid());
        return sb.toString();
    }

    /**
     * @return // session 认证
     */
    @Override
    public String getUsername() {
        return TuyaSmartUserManager.getInstance().getSession();
    }

    /**
     * @return // md5(ecode) 的第8到24位
     */
    @Override
    public String getPassword() {
        String ecode = TuyaSmartUserManager.getInstance().getUser().getEcode();
        String s = MD5Util.md5AsBase64(ecode);
        // Characters at indices 8 to 23. The hash string must have at least 24 characters.
        return s.substring(8, 24);
    }
}
