// Stand-in for the Tuya SDK class TuyaDevice: controls one machine on the stand-in cloud.
package com.tuya.smart.sdk;

import com.tuya.smart.android.hardware.model.IControlCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TuyaDevice {

    private final String devId;

    public TuyaDevice(String devId) {
        this.devId = devId;
    }

    /** Sends data points as JSON, e.g. {"4":90,"2":40}; the machine merges them into its own. */
    public void publishDps(String dps, IControlCallback callback) {
        // Unlike the Tuya SDK, which sends the command over the network to the device, this stub
        // writes the values into in-process state on the main thread.
        TuyaCloud.call(() -> {
            Map<String, Object> map = new HashMap<>();
            try {
                JSONObject json = new JSONObject(dps);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, json.get(key));
                }
            } catch (JSONException e) {
                throw new TuyaCloud.Failure("DPS_FORMAT_ERROR", e.getMessage());
            }
            TuyaCloud.publish(devId, map);
            return null;
        }, answer(callback));
    }

    public void renameDevice(String name, IControlCallback callback) {
        TuyaCloud.call(() -> {
            TuyaCloud.machine(devId).name = name;
            TuyaCloud.changed(false);
            return null;
        }, answer(callback));
    }

    private static TuyaCloud.Answer<Object> answer(IControlCallback callback) {
        return (r, failure) -> {
            if (failure == null) {
                callback.onSuccess();
            } else {
                callback.onError(failure.code, failure.getMessage());
            }
        };
    }
}
