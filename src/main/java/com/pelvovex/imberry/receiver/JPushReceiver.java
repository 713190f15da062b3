/*
 * Handles the broadcast sent when the user opens a push notification and shows its content in the
 * message detail screen. The notification's extra JSON is parsed into a JPushUrlDTO, which is
 * passed to MessageInfoActivity together with a "jpush" flag; other broadcast actions are ignored.
 */
package com.pelvovex.imberry.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvovex.imberry.activity.MessageInfoActivity;
import com.pelvovex.imberry.dto.JPushUrlDTO;
import com.pelvovex.imberry.utils.JsonUtil;

import cn.jpush.android.api.JPushInterface;

/**
 * 打开推送通知：推送服务在用户点开通知时发出广播，其附加字段(JSON: url, send_type, forword)
 * 作为 JPushUrl 交给消息详情页面显示
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            JPushUrlDTO jPushUrlDTO = JsonUtil.parseJsonToBean(intent.getStringExtra(JPushInterface.EXTRA_EXTRA), JPushUrlDTO.class);
            // Extras that are missing or fail to parse end here with no screen opened.
            if (jPushUrlDTO == null) {
                return;
            }
            Intent messageIntent = new Intent(context, MessageInfoActivity.class);
            messageIntent.putExtra("flag", "jpush");
            messageIntent.putExtra("JPushUrl", jPushUrlDTO);
            // NEW_TASK is required because the activity is started from a receiver context, not
            // from an activity.
            messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(messageIntent);
        }
    }
}
