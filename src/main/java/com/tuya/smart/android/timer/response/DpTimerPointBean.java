/*
 * Holds one timer point: a time string and a JSON object of data-point values to apply at that
 * time.
 */
package com.tuya.smart.android.timer.response;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class DpTimerPointBean {

    private String time;

    private JSONObject dps;

    public DpTimerPointBean(String time) {
        this.time = time;
    }

    /**
     * This builds dps as a single-entry object, so new DpTimerPointBean(t, "1", true) gives
     * {"1":true}.
     */
    public DpTimerPointBean(String time, String id, boolean value) {
        this.time = time;
        Map<String, Object> dps = new HashMap<>();
        dps.put(id, value);
        this.dps = new JSONObject(dps);
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public JSONObject getDps() {
        return dps;
    }

    public void setDps(JSONObject dps) {
        this.dps = dps;
    }
}
