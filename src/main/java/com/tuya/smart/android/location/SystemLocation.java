/*
 * Uses the platform LocationManager as a location source: start picks the best enabled provider
 * for fine accuracy at medium power with no cost and asks it for updates every two minutes or 50
 * metres, delivered to a SystemLocationListener. Stop removes that listener and drops the manager
 * reference.
 */
package com.tuya.smart.android.location;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;

import com.tuya.smart.android.common.utils.L;

public class SystemLocation implements ILocation {
    public final static String TAG = "SystemLocation";
    private Context mContext;

    ILocationManager mTuyaLocationManager;
    LocationManager mLocationManager;

    private LocationListener mLocationListener = new SystemLocationListener(this);

    public SystemLocation(Context context, ILocationManager locationManager) {
        mContext = context;
        mTuyaLocationManager = locationManager;
    }

    @Override
    public void start() {
        try {
            if (mLocationManager == null) {
                mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            }

            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(false);
            criteria.setPowerRequirement(Criteria.POWER_MEDIUM);

            // With enabledOnly set to true this returns null when no matching provider is on, and
            // requestLocationUpdates then throws IllegalArgumentException, which is caught below.
            String provider = mLocationManager.getBestProvider(criteria, true);
            L.d("TuyaLocationManager", "bestProvider:" + provider);
            mLocationManager.requestLocationUpdates(provider, TuyaLocationManager.MIN_TIME,
                    TuyaLocationManager.MIN_DISTANCE, mLocationListener);
        } catch (SecurityException e) {
            // Without location permission no updates arrive, and the manager's timeout later ends
            // the attempt.
            Log.i(TAG, "fail to request location update, ignore", e);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "provider does not exist " + e.getMessage());
        }
    }

    @Override
    public void stop() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        // Nulling it makes the listener ignore late fixes and makes the next start fetch the
        // service again.
        mLocationManager = null;
    }
}
