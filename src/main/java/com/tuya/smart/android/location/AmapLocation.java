/*
 * Wraps the map SDK location client behind ILocation: start creates the client from the context on
 * first use and hands it the shared listener with the manager's update interval and distance, and
 * stop hands the same listener back and drops the client.
 */
package com.tuya.smart.android.location;

import android.content.Context;

import com.amap.api.location.e;
import com.amap.api.location.f;
import com.tuya.smart.android.common.utils.L;

public class AmapLocation implements ILocation {
    public final static String TAG = "AmapLocation";

    private Context mContext;

    ILocationManager mLocationManager;
    f mAMapLocationManager;

    /**
     * One listener instance serves the object's whole life, so the instance given in start is the
     * one given back in stop.
     */
    private e mAmapListener = new AmapLocationListener(this);

    public AmapLocation(Context context, ILocationManager locationManager) {
        mContext = context;
        mLocationManager = locationManager;
    }

    @Override
    public void start() {
        L.d(TAG, "start Locate");
        if (mAMapLocationManager == null) {
            mAMapLocationManager = f.a(mContext);
        }
        mAMapLocationManager.b("lbs", TuyaLocationManager.MIN_TIME, TuyaLocationManager.MIN_DISTANCE, mAmapListener);
        mAMapLocationManager.a(false);
    }

    @Override
    public void stop() {
        L.d(TAG, "stop Locate");
        if (mAMapLocationManager != null) {
            mAMapLocationManager.a(mAmapListener);
            mAMapLocationManager.c();
        }
        // Cleared even when already null; the listener checks this field, so fixes arriving after
        // stop are ignored and the next start builds a new client.
        mAMapLocationManager = null;
    }
}
