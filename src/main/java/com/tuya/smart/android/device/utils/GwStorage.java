/*
 * Keeps a list of gateway responses as one JSON string in a SharedPreferences file, behind a
 * lazily created singleton. queryGwDev parses the stored array and setGwDev overwrites it.
 * addGwDev reads, modifies and writes the list back, replacing entries with the same gateway id or
 * appending a new one. clear removes the key.
 */
package com.tuya.smart.android.device.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.device.api.response.GwDevResp;

import java.util.ArrayList;
import java.util.List;

public class GwStorage {

    private static final String GW_DEV = "gw_dev";

    private static final String SHARED_NAME = "gw_storage";
    private static GwStorage mGwStorage;
    private SharedPreferences mSharedPref;

    private GwStorage(Context context) {
        mSharedPref = context.getSharedPreferences(SHARED_NAME, Context.MODE_MULTI_PROCESS);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance, built from the SDK's
     * global context.
     */
    public synchronized static GwStorage getInstance() {
        if (mGwStorage == null) {
            mGwStorage = new GwStorage(TuyaSmartSdk.getContext());
        }
        return mGwStorage;
    }

    public List<GwDevResp> queryGwDev() {
        List<GwDevResp> gwList = new ArrayList<>();
        String gwListStr = mSharedPref.getString(GW_DEV, null);
        // When nothing is stored, a new empty ArrayList is returned instead of null.
        if (gwListStr != null) {
            gwList = JSON.parseArray(gwListStr, GwDevResp.class);
        }
        return gwList;
    }

    public void setGwDev(List<GwDevResp> gwList) {
        // commit writes synchronously on the calling thread.
        mSharedPref.edit().putString(GW_DEV, JSON.toJSONString(gwList)).commit();
    }

    public void addGwDev(GwDevResp gw) {
        boolean isContain = false;
        List<GwDevResp> gwList = queryGwDev();
        // The loop keeps going after a match, so every stored entry with that gateway id is
        // replaced.
        for (int i = 0; i < gwList.size(); i++) {
            if (gwList.get(i).getGwId().equals(gw.getGwId())) {
                gwList.set(i, gw);
                isContain = true;
            }
        }
        if (!isContain) {
            gwList.add(gw);
        }
        setGwDev(gwList);
    }

    public void clear() {
        mSharedPref.edit().remove(GW_DEV).commit();
    }

}
