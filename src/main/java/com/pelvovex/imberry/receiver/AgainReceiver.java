/*
 * Handles the snooze and dismiss buttons on the feeding reminder that AlarmReceiver posts. Both
 * actions read the follow-up times that AlarmReceiver put in the intent, cancel the follow-up
 * alarms AlarmBehavior booked under those times, and clear the notification. Snooze also books a
 * single alarm three minutes after the current one.
 */
package com.pelvovex.imberry.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvovex.imberry.utils.StringUtil;

public class AgainReceiver extends BroadcastReceiver {

    /** 稍后提醒操作 */
    public static final String LATER_REMIND = "com.pelvovex.imberry.alarm.later";

    /** 忽略提醒操作 */
    public static final String DISMISS_REMIND = "com.pelvovex.imberry.alarm.dismiss";

    private NotificationManager notificationManager;


    @Override
    public void onReceive(Context context, Intent intent) {

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        AlarmBehavior alarmBehavior = AlarmBehavior.getInstance(context);

        //本次提醒时间
        long time = intent.getLongExtra("alarm_time", -1);
        //第二次提醒时间
        long time1 = intent.getLongExtra("alarm_time1", -1);
        //第三次提醒时间
        long time2 = intent.getLongExtra("alarm_time2", -1);
        // If an extra is missing, its value is -1, so the cancels then target request codes -1 to
        // 5.
        if (StringUtil.isEquals(intent.getAction(), LATER_REMIND)) {
            //取消第二次和第三次提醒
            alarmBehavior.cancelAlarm(context, (int) time1);
            alarmBehavior.cancelAlarm(context, (int) time2);
            //3分钟后再次提醒, set after the cancels: its request code is time1's
            alarmBehavior.setAlarmTime(context, time + 1000 * 60 * 3, "0000000");

            // This is the ID that AlarmReceiver notifies with, so this call removes that reminder.
            notificationManager.cancel(AlarmReceiver.ALARM_NOTIFY_ID);
        }
        if (StringUtil.isEquals(intent.getAction(), DISMISS_REMIND)) {
            //取消第二次和第三次提醒
            alarmBehavior.cancelAlarm(context, (int) time1);
            alarmBehavior.cancelAlarm(context, (int) time2);
            //关闭通知
            notificationManager.cancel(AlarmReceiver.ALARM_NOTIFY_ID);
        }
    }
}
