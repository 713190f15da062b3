package com.tuya.smart.android.location;

import com.tuya.smart.android.location.bean.LocationBean;

/**
 * Callback that both location sources use to hand each accepted fix upward.
 */
public interface ILocationManager {
    void onLocation(LocationBean locationInfo);
}
