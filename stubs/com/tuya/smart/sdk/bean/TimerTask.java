// Stand-in for the Tuya SDK class TimerTask: the timers of a machine under one task name.
package com.tuya.smart.sdk.bean;

import java.util.ArrayList;

public class TimerTask {

    private final ArrayList<Timer> timerList = new ArrayList<>();

    public ArrayList<Timer> getTimerList() {
        return timerList;
    }
}
