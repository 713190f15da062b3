/*
 * Completes a lookup started in TuyaLocationManager.onLocation by updating the manager's cached
 * location and broadcasting the outcome.
 */
package com.tuya.smart.android.location;

import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.location.bean.LocationBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

class LocationResultListener implements Business.ResultListener<LocationBean> {
    final TuyaLocationManager owner;
    LocationResultListener(TuyaLocationManager owner) {
    this.owner = owner;
}

    @Override
    public void onFailure(BusinessResponse bizResponse, LocationBean bizResult, String apiName) {
        // The cached location stays unchanged and the broadcast carries result false.
        owner.drainCallbacks(1);
    }

    @Override
    public void onSuccess(BusinessResponse bizResponse, LocationBean bizResult, String apiName) {
        // Stamping the current language makes the next onLocation language check match, so a later
        // fix nearby ends the session without a new lookup.
        bizResult.setLang(TuyaUtil.getLang(owner.mContext));
        owner.mLocationInfo = bizResult;
        owner.mLocationStorage.setLocation(bizResult);
        owner.drainCallbacks(0);
    }

}
