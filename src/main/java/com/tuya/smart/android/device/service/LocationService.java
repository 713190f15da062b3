/*
 * Runs in the background and compares the phone's location with saved device locations, reporting
 * devices whose distance band has changed. onStartCommand fetches the device locations through
 * GwBusiness into devList. A receiver registered in onCreate for "tuya.intent.action.LOCATION"
 * then reads the current location from TuyaLocationManager on each broadcast. It computes each
 * device's distance, classes it as NEAR, MEDDLE or FAR using the device's lower and upper bounds,
 * and batches reports for the devices whose band differs from their stored status. onDestroy
 * unregisters the receiver, nulls devList and cancels GwBusiness, and both callbacks check devList
 * for null.
 */
package com.tuya.smart.android.device.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.request.Location;
import com.tuya.smart.android.device.bean.DevLocationBean;
import com.tuya.smart.android.device.business.GwBusiness;
import com.tuya.smart.android.location.MapUtil;
import com.tuya.smart.android.location.TuyaLocationManager;
import com.tuya.smart.android.location.bean.LocationBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;
import java.util.List;

public class LocationService extends Service {

    public static final String TAG = "LocationService";
    private LocationBroadcastReceiver mLocationBroadcastReceiver;
    private GwBusiness mGwBusiness;
    List<DevLocationBean> devList = new ArrayList<>();

    /**
     * Band codes that the receiver compares with each device's stored status.
     */
    public static final int NEAR = 0, MEDDLE = 1, FAR = 2;

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationBroadcastReceiver = new LocationBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("tuya.intent.action.LOCATION");
        registerReceiver(mLocationBroadcastReceiver, filter);
        mGwBusiness = new GwBusiness();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.d(TAG, "start location notify");
        // Each start command queries the device list again; the receiver does nothing until the
        // first query succeeds.
        updateDevList();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mLocationBroadcastReceiver);
        mLocationBroadcastReceiver = null;
        // Once devList is null, late query results and location broadcasts are ignored.
        if (null != devList) {
            devList.clear();
            devList = null;
        }
        mGwBusiness.cancelAll();
        mGwBusiness = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void updateDevList() {
        mGwBusiness.queryDevLocation(queryDevLocationListener);
    }

    class LocationBroadcastReceiver extends BroadcastReceiver {

        private LocationBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("tuya.intent.action.LOCATION")) {
                // With no devices loaded, or after onDestroy, there is nothing to compare.
                if (null == devList || devList.isEmpty()) {
                    return;
                }
                LocationBean locationBean = TuyaLocationManager.getInstance(LocationService.this).getLocation();
                if (locationBean == null) {
                    return;
                }
                List<Location> reportList = new ArrayList<>();
                for (DevLocationBean devLocationBean : devList) {
                    // Example with lower 100 and upper 500: a distance of 100 is NEAR, 300 is
                    // MEDDLE, and 500 or more is FAR, because the middle band excludes both
                    // bounds.
                    int distance = MapUtil.calculateDistance(locationBean.getLat(),
                            locationBean.getLon(),
                            devLocationBean.getLat(),
                            devLocationBean.getLon());
                    int status;
                    if (distance <= devLocationBean.getLower()) {
                        status = NEAR;
                    } else if (distance > devLocationBean.getLower() && distance < devLocationBean.getUpper()) {
                        status = MEDDLE;
                    } else {
                        status = FAR;
                    }
                    // Only band changes are reported, and the report carries the raw distance
                    // rather than the band. devList entries are not updated here, so a changed
                    // device is reported on every broadcast until the list is queried again.
                    if (devLocationBean.getStatus() != status) {
                        Location reportDevLocation = new Location();
                        reportDevLocation.setDevId(devLocationBean.getDevId());
                        reportDevLocation.setGwId(devLocationBean.getGwId());
                        reportDevLocation.setDistance(distance);
                        reportList.add(reportDevLocation);
                    }
                }
                // One batched report is sent per broadcast, and none when no device changed.
                if (!reportList.isEmpty()) {
                    mGwBusiness.reportDevLocation(reportList);
                }
            }
        }
    }

    private Business.ResultListener<ArrayList<DevLocationBean>> queryDevLocationListener = new Business.ResultListener<ArrayList<DevLocationBean>>() {
        // A failed query is ignored, so devList keeps its previous contents.
        @Override
        public void onFailure(BusinessResponse bizResponse, ArrayList<DevLocationBean> devLocationBeen, String apiName) {
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, ArrayList<DevLocationBean> devLocationBeen, String apiName) {
            // The null check covers a response that arrives after onDestroy. The contents are
            // replaced in place, so the receiver keeps reading the same list object.
            if (devList != null) {
                devList.clear();
                devList.addAll(devLocationBeen);
            }
        }
    };

}
