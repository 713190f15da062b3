/*
 * Shows the feeding reminder when an alarm booked by AlarmBehavior fires. It reads the alarm time
 * and schedule data from the broadcast. It builds a custom notification whose snooze and dismiss
 * buttons go to AgainReceiver with the follow-up times. On the first firing it books two
 * follow-ups three and six minutes later. The notification is posted only while the current minute
 * has not passed the target minute. A one-time reminder that carries device and timer ids then
 * also switches its timer off through TuyaTimerManager.
 */
package com.pelvovex.imberry.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.MainActivity;
import com.pelvovex.imberry.utils.StringUtil;
import com.tuya.smart.sdk.TuyaTimerManager;
import com.tuya.smart.sdk.api.IResultStatusCallback;

import java.text.SimpleDateFormat;

public class AlarmReceiver extends BroadcastReceiver {

    /** 通知ID */
    public static final int ALARM_NOTIFY_ID = 0x1111;

    /** 提醒重复次数标记 */
    public static int count = 2;


    private TuyaTimerManager tuyaTimerManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored; AlarmBehavior sets this action on every alarm Intent.
        if ("com.pelvovex.imberry.alarm.action".equals(intent.getAction())) { //判断是否是自己发出的Alarm消息

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
            remoteViews.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
            remoteViews.setTextViewText(R.id.title, "冲奶提醒");
            remoteViews.setTextViewText(R.id.text, "宝宝饿了,该冲奶啦");

            // Tapping the notification body opens MainActivity; the follow-up time extras for this
            // intent are set below.
            Intent mainIntent = new Intent(context, MainActivity.class);
            Intent laterIntent = new Intent(context, AgainReceiver.class);
            laterIntent.setAction(AgainReceiver.LATER_REMIND);
            Intent dismissIntent = new Intent(context, AgainReceiver.class);
            dismissIntent.setAction(AgainReceiver.DISMISS_REMIND);

            //第一次启动时间
            long alarmTime = intent.getLongExtra("alarm_time", -1);
            String repeatString = intent.getStringExtra("repeatString");
            String devId = intent.getStringExtra("devId");
            String timeId = intent.getStringExtra("timeId");
            //只有首次提醒带有重复次数
            int firstCount = intent.getIntExtra("repeatCount", -1);

            //定义成24小时制
            String myTime = new SimpleDateFormat("HHmm").format(System.currentTimeMillis());
            //当前时间转为24小时字符串 例:1515
            int nowTime = Integer.parseInt(myTime);

            // Only hour and minute are compared, as HHmm numbers: now 15:15 gives 1515 and target
            // 16:00 gives 1600. Delivery in a later minute, e.g. 1601, posts nothing and schedules
            // no follow-ups.
            String targetTimeText = new SimpleDateFormat("HHmm").format(alarmTime);
            //目标时间 例:1600
            int targetTime = Integer.parseInt(targetTimeText);

            // A missing alarm_time leaves -1, which skips the follow-ups and leaves the button
            // intents without times.
            if (-1 != alarmTime) {

                // For example, an alarm at 16:00 gives follow-ups at 16:03 and 16:06. These same
                // values key the alarms that AgainReceiver cancels.
                long alarmTime1 = alarmTime + 1000 * 60 * 3;
                long alarmTime2 = alarmTime + 1000 * 60 * 6;
                mainIntent.putExtra("alarm_time1", alarmTime1);
                mainIntent.putExtra("alarm_time2", alarmTime2);

                laterIntent.putExtra("alarm_time", alarmTime);
                laterIntent.putExtra("alarm_time1", alarmTime1);
                laterIntent.putExtra("alarm_time2", alarmTime2);
                dismissIntent.putExtra("alarm_time1", alarmTime1);
                dismissIntent.putExtra("alarm_time2", alarmTime2);

                // The follow-ups come from a fresh AlarmBehavior whose Intent lacks repeatCount,
                // devId and timeId. They therefore arrive with -1, book no further alarms and
                // never reach the cloud timer call.
                if (firstCount > 0 && nowTime <= targetTime) {
                    //第二次 与第三次
                    AlarmBehavior alarmBehavior = AlarmBehavior.getInstance(context);
                    alarmBehavior.setAlarmTime(context, alarmTime1, "0000000");
                    alarmBehavior.setAlarmTime(context, alarmTime2, "0000000");
                }
            }


            //-------------------------------------主页面
            PendingIntent mainPendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            //---------------------稍后提醒
            PendingIntent laterPendingIntent = PendingIntent.getBroadcast(context, 33, laterIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The fixed request codes 33 and 44 with FLAG_UPDATE_CURRENT let each new reminder
            // rewrite the extras of the same two button intents.
            remoteViews.setOnClickPendingIntent(R.id.btn_later, laterPendingIntent);

            //---------------------取消提醒
            PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(context, 44, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.btn_cancel, dismissPendingIntent);

            mBuilder.setContent(remoteViews).setContentIntent(mainPendingIntent).setWhen(System.currentTimeMillis()).setTicker("冲奶提醒").setPriority(Notification.PRIORITY_DEFAULT).setOngoing(true).setSmallIcon(R.drawable.logo_small);

            Notification noti = mBuilder.build();
            // Plain assignment replaces any flags the builder set, leaving only FLAG_AUTO_CANCEL.
            noti.flags = Notification.FLAG_AUTO_CANCEL;
            noti.defaults = Notification.DEFAULT_SOUND;

            //目标时间未过才提醒
            if (nowTime <= targetTime) {
                //正式提醒
                notificationManager.notify(ALARM_NOTIFY_ID, noti);

                // Only schedule-driven alarms carry all three values. Snooze and follow-up alarms
                // lack devId and timeId, so they skip this step.
                if (!StringUtil.isBlank(repeatString) && !StringUtil.isBlank(devId) && !StringUtil.isBlank(timeId)) {
                    //单次提醒需要取消云端日程
                    if (StringUtil.isEquals(repeatString, "0000000")) {
                        tuyaTimerManager = new TuyaTimerManager();
                        // Both callback outcomes are ignored, so a failed call leaves no trace
                        // here.
                        tuyaTimerManager.operateTimer("iamberry_make_milk_schedule", devId, timeId, false, new IResultStatusCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(String code, String message) {

                            }
                        });
                    }
                }
            }
        }
    }
}
