// Stand-in for the Tuya SDK class TuyaTimerManager: the machines' timers on the stand-in cloud.
package com.tuya.smart.sdk;

import com.tuya.smart.sdk.api.IGetAllTimerWithDevIdCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class TuyaTimerManager {

    /** The machine's timers, one TimerTask per task name. */
    public void getAllTimerWithDeviceId(String devId, IGetAllTimerWithDevIdCallback callback) {
        // Unlike the Tuya SDK, which reads timers from its cloud, this stub builds the list from
        // in-memory records.
        TuyaCloud.call(() -> {
            Map<String, TimerTask> tasks = new LinkedHashMap<>();
            for (TuyaCloud.TimerRecord t : TuyaCloud.machine(devId).timers) {
                if (!tasks.containsKey(t.task)) {
                    tasks.put(t.task, new TimerTask());
                }
                tasks.get(t.task).getTimerList().add(new Timer(t.id, t.time, t.loops, t.open));
            }
            return new ArrayList<>(tasks.values());
        }, (tasks, failure) -> {
            if (failure == null) {
                callback.onSuccess(tasks);
            } else {
                callback.onError(failure.code, failure.getMessage());
            }
        });
    }

    /** Adds an open timer that sets the data point value dps at time (HH:mm) on the loops' days. */
    public void addTimerWithTask(String taskName, String devId, String loops, String dps, String time, IResultStatusCallback callback) {
        // The stub only stores the timer, so nothing sets the data points when its time comes,
        // unlike the Tuya cloud, which runs timers on the device.
        TuyaCloud.call(() -> TuyaCloud.addTimer(devId, taskName, loops, dps, time), answer(callback));
    }

    public void updateTimerStatus(String taskName, String devId, String timerId, String loops, String time, boolean isOpen, IResultStatusCallback callback) {
        TuyaCloud.call(() -> {
            TuyaCloud.TimerRecord t = TuyaCloud.timer(devId, taskName, timerId);
            t.loops = loops;
            t.time = time;
            t.open = isOpen;
            return t;
        }, answer(callback));
    }

    /** Switches the timer on or off. */
    public void operateTimer(String taskName, String devId, String timerId, boolean isOpen, IResultStatusCallback callback) {
        TuyaCloud.call(() -> {
            TuyaCloud.TimerRecord t = TuyaCloud.timer(devId, taskName, timerId);
            t.open = isOpen;
            return t;
        }, answer(callback));
    }

    public void removeTimer(String taskName, String devId, String timerId, IResultStatusCallback callback) {
        TuyaCloud.call(() -> {
            TuyaCloud.TimerRecord t = TuyaCloud.timer(devId, taskName, timerId);
            TuyaCloud.machine(devId).timers.remove(t);
            return t;
        }, answer(callback));
    }

    private static TuyaCloud.Answer<Object> answer(IResultStatusCallback callback) {
        return (r, failure) -> {
            if (failure == null) {
                callback.onSuccess();
            } else {
                callback.onError(failure.code, failure.getMessage());
            }
        };
    }
}
