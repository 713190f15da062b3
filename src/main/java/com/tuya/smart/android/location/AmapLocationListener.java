/*
 * Receives fixes from the map SDK client for an AmapLocation and forwards the accepted ones as
 * LocationBean objects to the owner's ILocationManager; the platform-style callbacks below do
 * nothing.
 */
package com.tuya.smart.android.location;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.e;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.location.bean.LocationBean;

class AmapLocationListener implements e {
    final AmapLocation owner;
    AmapLocationListener(AmapLocation owner) {
    this.owner = owner;
}

    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    public void onProviderEnabled(String provider) {

    }

    public void onProviderDisabled(String provider) {

    }

    public void onLocationChanged(Location location) {

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // The owner nulls this field in stop, so fixes delivered after stop are dropped.
        if (owner.mAMapLocationManager != null) {
            L.d("TuyaLocationManager",
                            "TuyaLocationManager status:"
                            + (location == null ? "-1" : location.d().getErrorCode() + "; msg: " + location.d().getErrorMessage()));
            // A fix passes only with status code 0 and both coordinates above 0.05, so for example
            // 31.2,121.5 is forwarded while -33.9,151.2 or 0,0 is dropped; a null fix is logged
            // with status -1 and dropped.
            if (location != null && location.d().getErrorCode() == 0 && location.getLatitude() > 0.05 && location.getLongitude() > 0.05) {
                L.d("TuyaLocationManager",
                                "TuyaLocationManager >> loc: "
                                + location.getLongitude() + "," + location.getLatitude());
                LocationBean info = new LocationBean();
                info.setCityCode(location.j());
                info.setCityName(location.h());
                info.setAddress(location.l());
                info.setLat(location.getLatitude());
                info.setLon(location.getLongitude());
                owner.mLocationManager.onLocation(info);
            }
        }
    }

}
