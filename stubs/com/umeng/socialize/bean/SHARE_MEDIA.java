// Stand-in for Umeng social (com.umeng.socialize), a sign-in/share service: the platforms the app uses.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ
}
