/*
 * Keeps the last known location in a private preferences file in two independent forms: a city
 * record split over four string keys, and a whole LocationBean serialized as JSON under one key.
 * One lazily created static instance serves both; the city methods are synchronized while the JSON
 * pair is not. Every write commits synchronously, one key per commit.
 */
package com.tuya.smart.android.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.location.bean.LocationBean;

public class LocationStorage {

    private static final String LOCATION_INFO = "LOCATION_INFO";

    private static final String TY_LOCATION = "TY_LOCATION";
    private static LocationStorage sCityStorage;
    private SharedPreferences mCityPref;

    private static final String LOCATION_CITY_ID = "LOCATION_CITY_ID";
    private static final String LOCATION_CITY_NAME = "LOCATION_CITY_NAME";
    private static final String LOCATION_POSX = "LOCATION_POSX";
    private static final String LOCATION_POSY = "LOCATION_POSY";

    private LocationStorage(Context context) {
        mCityPref = context.getSharedPreferences(TY_LOCATION,
                Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is used to open the file; contexts passed later are ignored.
     */
    public static synchronized LocationStorage getInstance(Context context) {

        if (sCityStorage == null) {
            sCityStorage = new LocationStorage(context);
        }

        return sCityStorage;
    }

    /**
     * Null is ignored; otherwise each of the four fields is written in its own commit.
     */
    public synchronized void setCity(CityInfo info) {
        if (info == null) {
            return;
        }

        setCityId(info.cityId);
        setCityName(info.cityName);
        setPosx(info.posx);
        setPosy(info.posy);
    }

    public synchronized CityInfo getCity() {
        // A missing id or name comes back as null and missing coordinates as 0.0, so a store that
        // was never written still returns a non-null CityInfo.
        return new CityInfo(getCityId(), getCityName(), getPosx(), getPosy());
    }


    public void setLocation(LocationBean bean){
        SharedPreferences.Editor editor = mCityPref.edit();
        // fastjson serializes the bean's properties, and commit writes to disk before returning.
        editor.putString(LOCATION_INFO, JSON.toJSONString(bean));
        editor.commit();
    }

    /**
     * Returns a fresh LocationBean when nothing is stored or when the stored text fails to parse,
     * because the exception is swallowed.
     */
    public LocationBean getLocation(){
        LocationBean bean = new LocationBean();
        try {
            String json = mCityPref.getString(LOCATION_INFO, "");
            if (!TextUtils.isEmpty(json)) {
                bean =  JSON.parseObject(json, LocationBean.class);
            }
        } catch (Exception e) {
        }
        return bean;
    }

    private void setCityId(String cityId) {
        SharedPreferences.Editor editor = mCityPref.edit();
        editor.putString(LOCATION_CITY_ID, cityId);
        editor.commit();
    }

    private void setCityName(String cityName) {
        SharedPreferences.Editor editor = mCityPref.edit();
        editor.putString(LOCATION_CITY_NAME, cityName);
        editor.commit();
    }

    private void setPosx(double posx) {
        SharedPreferences.Editor editor = mCityPref.edit();
        // Coordinates are kept as text and parsed back by createDouble; for example 120.15 is
        // stored as "120.15".
        editor.putString(LOCATION_POSX, String.valueOf(posx));
        editor.commit();
    }

    private void setPosy(double posy) {
        SharedPreferences.Editor editor = mCityPref.edit();
        editor.putString(LOCATION_POSY, String.valueOf(posy));
        editor.commit();
    }

    private String getCityId() {
        return mCityPref.getString(LOCATION_CITY_ID, null);
    }

    private String getCityName() {
        return mCityPref.getString(LOCATION_CITY_NAME, null);
    }

    private double getPosx() {
        return createDouble(mCityPref.getString(LOCATION_POSX, ""));
    }

    private double getPosy() {
        return createDouble(mCityPref.getString(LOCATION_POSY, ""));
    }

    // Missing values read as 0
    private Double createDouble(String value) {
        // Text produced by String.valueOf(double) parses back here; a non-numeric value would
        // throw NumberFormatException.
        return TextUtils.isEmpty(value) ? Double.valueOf(0.0) : Double.valueOf(value);
    }


    /**
     * 用于表示一个城市信息的结构体。
     * 
     */
    public static class CityInfo {
        /**
         * Plain mutable holder; getCity builds a new one on each call, so changing it does not
         * touch the store.
         */
        public String cityId;
        public String cityName;
        public double posx;
        public double posy;

        public CityInfo(String cityId, String cityName, double posx, double posy) {
            this.cityId = cityId;
            this.cityName = cityName;
            this.posx = posx;
            this.posy = posy;
        }

    }
}
