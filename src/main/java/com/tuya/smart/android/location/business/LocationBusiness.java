/*
 * Builds a POST request for the country lookup API from a latitude, longitude and type string,
 * then hands it to the inherited asyncRequest, which parses the reply as a LocationBean for the
 * caller's listener.
 */
package com.tuya.smart.android.location.business;

import com.tuya.smart.android.location.bean.LocationBean;
import com.tuya.smart.android.network.ApiParams;
import com.tuya.smart.android.network.Business;

public class LocationBusiness extends Business {

    public static final String API_GET_COUNTRY = "b.m.sys.location.get";

    /**
     * 根据经纬度获取国家
     */
    public void getCountry(double lat, double lon, final String type, ResultListener<LocationBean> listener) {

        ApiParams apiParams = new ApiParams(API_GET_COUNTRY, "1.0");
        apiParams.putPostData("lat", lat);
        apiParams.putPostData("lon", lon);
        apiParams.putPostData("type", type);
        // Marks the request as not needing a session.
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, LocationBean.class, listener);
    }
}
