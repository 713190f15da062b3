// Stand-in for the Tuya SDK interface GwUpdateEvent.
package com.tuya.smart.android.device.event;

public interface GwUpdateEvent {
    void onEventMainThread(GwUpdateEventModel event);
}
