/*
 * Schedules and cancels feeding reminders through AlarmManager, and each alarm fires the shared
 * AlarmReceiver action broadcast. The schedule overload puts device and timer data on the Intent
 * and turns the timer's HH:mm text into a time. It then calls the core setAlarmTime, which moves
 * that hour and minute onto today and books either one alarm or one weekly alarm per marked
 * weekday. cancelAlarm removes the seven request codes one time may own. Extras stay on an
 * instance's Intent for its later calls.
 */
package com.pelvovex.imberry.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pelvovex.imberry.dto.MilkMachineScheduleDTO;
import com.pelvovex.imberry.utils.StringUtil;

import java.text.ParseException;
import java.util.Calendar;

public class AlarmBehavior {

    private static AlarmBehavior alarmBehavior = null;

    private android.app.AlarmManager alarmManager;

    private Intent intent;

    /**
     * 防止在外部被new
     * @param context
     */
    private AlarmBehavior(Context context) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("com.pelvovex.imberry.alarm.action");
    }

    /**
     * 实例化
     *
     * @param context
     * @return
     */
    public static AlarmBehavior getInstance(Context context) {
        // Each call builds a new instance and overwrites the static field, so every caller gets an
        // Intent with no extras from earlier calls.
        alarmBehavior = new AlarmBehavior(context);
        return alarmBehavior;
    }


    /**
     * 设置闹钟
     *
     * @param context
     * @param alarmTime
     * @param repeatString
     */
    public void setAlarmTime(Context context, long alarmTime, String repeatString) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(alarmTime);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        //今天的同一时分
        Calendar calendar2 = Calendar.getInstance();
        // Only the hour and minute of alarmTime survive, moved onto today with zero seconds;
        // e.g. 16:03:27 on any date becomes today 16:03:00.
        calendar2.set(Calendar.HOUR_OF_DAY, hour);
        calendar2.set(Calendar.MINUTE, minute);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        //目标时间
        long time = calendar2.getTimeInMillis();
        //当前时间
        long sysNow = System.currentTimeMillis();

        intent.putExtra("alarm_time", alarmTime);
        intent.putExtra("repeatString", repeatString);

        //将参数打包成PendingIntent的形式
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) alarmTime, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        //本周第几天
        int weekOfDay = calendar2.get(Calendar.DAY_OF_WEEK);
        // The seven characters are weekday flags. Index i gives count = i + 1, which is compared
        // with Calendar.DAY_OF_WEEK, where 1 is Sunday, so index 0 is Sunday.
        char[] loop = repeatString.toCharArray();
        int count = 0;
        if (!StringUtil.isEquals(repeatString, "0000000")) {
            for (int i = 0; i < loop.length; i++) {
                count += 1;
                if (Integer.parseInt(String.valueOf(loop[i])) != 0) {
                    // One PendingIntent per repeat day, or each day's alarm would replace the last.
                    pendingIntent = PendingIntent.getBroadcast(context, (int) alarmTime + i, intent, PendingIntent.FLAG_CANCEL_CURRENT);

                    // Gives the days from today to that weekday, wrapped into 0..6. A marked
                    // Monday (count 2) seen on a Wednesday (4) gives -2, which becomes 5.
                    int day = count - weekOfDay;
                    if (day < 0) {
                        day = count - weekOfDay + 7;
                    }


                    // The offsets stay within int range: six days is 518400000 ms and the
                    // seven-day interval is 604800000 ms.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, time + day * 24 * 60 * 60 * 1000, pendingIntent);
                    //间隔为7天的闹钟（每周重复）
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time + day * 24 * 60 * 60 * 1000, 7 * 24 * 60 * 60 * 1000, pendingIntent);
                }
            }
        } else {
            //一次性闹铃并且小于当前时间则设置明天
            if (sysNow > time) {
                // For example, a 07:00 one-time alarm requested at 09:00 moves to 07:00 tomorrow.
                calendar2.add(Calendar.DAY_OF_MONTH, 1);
                time = calendar2.getTimeInMillis();
            }
            //一次性闹铃直接执行
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }


    /**
     * 传关键数据设置闹钟
     *
     * @param context
     * @param schedule
     * @throws java.text.ParseException
     */
    public void setAlarmTime(Context context, MilkMachineScheduleDTO schedule) throws ParseException {

        //==========================放关键数据================
        intent.putExtra("devId", schedule.getMachineId());
        intent.putExtra("timeId", schedule.getTimer().getTimerId());
        // AlarmReceiver books the two follow-up reminders only when this count is above zero.
        intent.putExtra("repeatCount", 2);
        // setAlarmTime uses only the hour and minute of this result, so the date the parse yields
        // does not matter.
        long startTime = StringUtil.strToDate(schedule.getTimer().getTime(), "HH:mm").getTime();
        String loops = schedule.getTimer().getLoops();


        setAlarmTime(context, startTime, loops);

    }

    /**
     * 取消闹钟
     *
     * @param context
     */
    public void cancelAlarm(Context context, int timeId) {

        // 将参数打包成PendingIntent的形式, one per repeat day as setAlarmTime makes them
        for (int i = 0; i < 7; i++) {
            // Codes timeId to timeId+6 cover the one-time code and each weekday code. getBroadcast
            // matches on code, action and component, not on extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, timeId + i, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            // 去除闹钟的intent
            alarmManager.cancel(pendingIntent);
        }
    }

}
