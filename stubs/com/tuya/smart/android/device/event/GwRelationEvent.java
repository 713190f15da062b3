// Stand-in for the Tuya SDK interface GwRelationEvent.
package com.tuya.smart.android.device.event;

public interface GwRelationEvent {
    void onEventMainThread(GwRelationUpdateEventModel event);
}
