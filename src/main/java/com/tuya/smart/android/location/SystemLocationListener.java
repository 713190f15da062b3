/*
 * Turns platform fixes into LocationBean objects for the owner's ILocationManager; the provider
 * status callbacks do nothing.
 */
package com.tuya.smart.android.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.location.bean.LocationBean;

class SystemLocationListener implements LocationListener {
    final SystemLocation owner;
    SystemLocationListener(SystemLocation owner) {
    this.owner = owner;
}

    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    public void onProviderEnabled(String provider) {

    }

    public void onProviderDisabled(String provider) {

    }

    public void onLocationChanged(Location location) {
        // Null after stop, so fixes that arrive after updates were removed are dropped.
        if (owner.mLocationManager != null) {
            Log.d(SystemLocation.TAG, "onLocationChanged");
            // Only the exact point 0,0 is rejected, so negative coordinates such as -33.9,151.2
            // pass, unlike the map SDK filter.
            if (location.getLatitude() != 0 || location.getLongitude() != 0) {
                L.d(SystemLocation.TAG, location.getLatitude() + "," + location.getLongitude());
                LocationBean info = new LocationBean();
                // Platform fixes carry no city or address, so these fields are set to empty
                // strings.
                info.setCityCode("");
                info.setCityName("");
                info.setAddress("");
                info.setLat(location.getLatitude());
                info.setLon(location.getLongitude());
                owner.mTuyaLocationManager.onLocation(info);
            }
        }

    }

}
