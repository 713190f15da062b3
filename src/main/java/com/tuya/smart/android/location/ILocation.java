package com.tuya.smart.android.location;

/**
 * Starts and stops one location source; the manager always calls stop before start.
 */
public interface ILocation {
    void start();
    void stop();
}
