/*
 * Registers and clears this device's push alias through the JPush SDK. Success is remembered in
 * the shared-preference key JpushAlias, so a registered alias is not sent again.
 */
package com.pelvovex.imberry.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

public class JPushUtil {

    /**
     * 设置别名
     *
     * @param context
     */
    public static void setAlias(long id, final Context context) {
        android.util.Log.e("设置别名", "别名:" + "iamberry_" + id);

        String jpushAlias = SharedPreferencesUtil.getString(context, "JpushAlias", "");
        // Registration is skipped once the flag is OK. The flag does not record the id, so a
        // different id is only registered after setUnAlias resets the flag.
        if (!"OK".equals(jpushAlias)) {
            JPushInterface.setAliasAndTags(context, "iamberry_" + id, null, new TagAliasCallback() {

                @Override
                public void gotResult(int code, String arg1, Set<String> arg2) {
                    switch (code) {
                        case 0:
                            android.util.Log.e("设置别名", "成功");
                            SharedPreferencesUtil.putString(context, "JpushAlias", "OK");
                            break;

                        // Code 6002, logged as a timeout, leaves the flag unset, so the next
                        // setAlias call tries again.
                        case 6002:
                            android.util.Log.e("设置别名", "超时:");
                            // 建议这里往 handler 里发消息去处理
                            break;

                        default:
                            android.util.Log.e("设置别名", "失败");
                            break;
                    }
                }

            });
        }
    }

    public static void setUnAlias(final Context context) {
        // An empty alias string removes the alias. On success the flag is reset to empty, so the
        // next setAlias registers again.
        JPushInterface.setAliasAndTags(context, "", null, new TagAliasCallback() {

            @Override
            public void gotResult(int code, String arg1, Set<String> arg2) {
                switch (code) {
                    case 0:
                        android.util.Log.e("设置别名", "成功");
                        SharedPreferencesUtil.putString(context, "JpushAlias", "");
                        break;

                    case 6002:
                        android.util.Log.e("设置别名", "超时:");
                        // 建议这里往 handler 里发消息去处理
                        break;

                    default:
                        android.util.Log.e("设置别名", "失败");
                        break;
                }
            }

        });
    }
}
