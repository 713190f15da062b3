// Stand-in for the Tuya SDK interface ITuyaActivator.
package com.tuya.smart.sdk.api;

public interface ITuyaActivator {
    void start();

    void stop();

    void onDestroy();
}
