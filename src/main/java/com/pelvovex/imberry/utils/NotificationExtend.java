/*
 * Posts status-bar notifications for the context given at construction, in three variants that
 * differ in builder and tap target. showNotification and showNotification2 both post under id 0,
 * so each replaces the other's current notification, and cancelNotification removes either.
 * showNotification3 posts under a time-derived id, which that cancel does not touch. All variants
 * use default sound, vibration and lights, and clear themselves when tapped.
 */
package com.pelvovex.imberry.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.MainActivity;

public class NotificationExtend {
    private Context context;

    public NotificationExtend(Context context) {
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    public void showNotification(CharSequence tickerText,
                                 CharSequence contentTitle, CharSequence contentText) {
        // 获得通知管理器
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);
        builder.setSmallIcon(R.mipmap.ic_launcher);// 设置顶部状态栏的小图标
        builder.setTicker(tickerText);// 在顶部状态栏中的提示信息

        builder.setContentTitle(contentTitle);// 设置通知中心的标题
        builder.setContentText(contentText);// 设置通知中心中的内容
        // 点击通知后自动清除此通知
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        // 通过PendingIntent来设置Intent
        Intent intent = new Intent(context, MainActivity.class);
        // SINGLE_TOP reuses a MainActivity already at the top of its task instead of stacking a
        // new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and updates it
        // to this intent.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pi);
        Notification notification = builder.build();
        // 发送通知
        manager.notify(0, notification);
    }

    /* 取消通知栏 */
    public void cancelNotification() {
        NotificationManager notificationmanager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationmanager.cancel(0);
    }

    /* 显示通知栏 */
    @SuppressWarnings("deprecation")
    public void showNotification2() {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.mipmap.ic_launcher,
                "督导系统", System.currentTimeMillis());
        notification.flags |= Notification.FLAG_AUTO_CANCEL; // 用户单击后自动清除
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.defaults = Notification.DEFAULT_ALL;
        // Targets the context's own runtime class, so tapping reopens the caller's activity when
        // the context is one. CLEAR_TOP removes any activities above it.
        Intent notificationIntent = new Intent(context, context.getClass());
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Flags 0 reuses an existing PendingIntent for an equal intent as it is.
        PendingIntent contentItent = PendingIntent.getActivity(context, 0,
                notificationIntent, 0);
        notification.contentIntent = contentItent;
        notificationManager.notify(0, notification);
    }

    @SuppressWarnings("deprecation")
    public void showNotification3() {
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder builder = new Notification.Builder(context);

        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent conteniIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, 0);
        builder.setContentIntent(conteniIntent);

        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker("通知栏标题");
        builder.setContentTitle("下拉通知栏标题");
        builder.setContentText("下拉通知栏内容");
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        // Casting the millisecond clock to int keeps its low 32 bits, which may be negative. Calls
        // in different milliseconds normally get different ids, so these notifications stack
        // instead of replacing each other.
        long id = System.currentTimeMillis();
        Notification notification = builder.build();
        nm.notify((int) id, notification);
    }
}
