// Stand-in for the Tuya SDK class Timer: one timer of a machine.
package com.tuya.smart.sdk.bean;

public class Timer {

    private final String timerId, time, loops;
    private boolean open;

    public Timer(String timerId, String time, String loops, boolean open) {
        this.timerId = timerId;
        this.time = time;
        this.loops = loops;
        this.open = open;
    }

    public String getTimerId() {
        return timerId;
    }

    /** HH:mm */
    public String getTime() {
        return time;
    }

    /** Seven flags from Sunday, e.g. "0100000" for Mondays; "0000000" runs once. */
    public String getLoops() {
        return loops;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
