package com.tuya.smart.android.location;

import com.amap.api.maps2d.c_2;
import com.amap.api.maps2d.model.LatLng;

public class MapUtil {

    /**
     * If either point has both coordinates within 0.000001 of 0, as an unset 0,0 does, the result
     * is Integer.MAX_VALUE so callers treat the point as far away. Otherwise the distance is
     * truncated to int.
     */
    public static int calculateDistance(double startLat, double startLon, double endLat, double endLon) {

        if ((Math.abs(startLat) < 0.000001 && Math.abs(startLon) < 0.000001)
                || (Math.abs(endLat) < 0.000001 && Math.abs(endLon) < 0.000001)) {
            return Integer.MAX_VALUE;
        }

        return (int) c_2.a(new LatLng(startLat, startLon), new LatLng(endLat, endLon));
    }
}
