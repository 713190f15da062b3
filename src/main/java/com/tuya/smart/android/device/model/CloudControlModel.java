/*
 * Builds device control commands and publishes them through the MqttModel singleton, choosing the
 * format from the protocol version pv. For 2.0, a PublishBean is built around the JSON command,
 * encrypted with localKey, signed, and published as JSON. For 2.1, the encrypted payload comes
 * back as a string, and pv, the signature and that string are joined into one message. The remove
 * methods unsubscribe gateways from MQTT.
 */
package com.tuya.smart.android.device.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.device.bean.CloudControlBean;
import com.tuya.smart.android.device.bean.CloudControlBean2_1;
import com.tuya.smart.android.device.bean.PublishBean;
import com.tuya.smart.android.device.config.MqttProtocolConfig;
import com.tuya.smart.android.device.utils.CloudMqttParams;
import com.tuya.smart.android.device.utils.PublishMapper;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.util.TimeStampManager;

import java.util.Map;

public class CloudControlModel extends BaseModel implements ICloudControlModel {

    private static final String TAG = "CloudControlModel";

    public CloudControlModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public CloudControlModel(Context context) {
        super(context);
    }

    @Override
    public void onDestroy() {
    }

    public void control2_0(String gwId, String devId, String pv, String localKey, Map<String, Object> dps, IControlCallback controlCallback) {
        CloudControlBean cloudControlBean = new CloudControlBean();
        cloudControlBean.setDevId(devId);
        cloudControlBean.setGwId(gwId);
        cloudControlBean.setDps(dps);
        // WriteMapNullValue keeps dps entries whose value is null, so they appear in the command
        // JSON.
        PublishBean publishBean = PublishMapper.buildPublishBean(gwId, TimeStampManager.instance().getCurrentTimeStamp(), pv, MqttProtocolConfig.S_PRO_DEVICE_CONTORL, JSON.toJSONString(cloudControlBean, SerializerFeature.WriteMapNullValue));
        PublishBean encryptPublish = PublishMapper.encryptPublishWithLocalKey(publishBean, localKey);
        String sign = CloudMqttParams.generateSignature(encryptPublish, localKey);
        // The signature is computed over the encrypted bean first and only then stored on it.
        encryptPublish.setSign(sign);
        control(gwId, encryptPublish, controlCallback);
    }

    @Override
    public void control(String gwId, String devId, String pv, String localKey, Map<String, Object> dps, IControlCallback controlCallback) {
        // 2.1 is checked first, so a pv that passes both checks gets the 2.1 format. If it passes
        // neither, nothing is sent and the callback is never called.
        if (TuyaUtil.checkPvVersion(pv, 2.1f)) {
            control2_1(gwId, devId, pv, localKey, dps, controlCallback);
        } else if (TuyaUtil.checkPvVersion(pv, 2.0f)) {
            control2_0(gwId, devId, pv, localKey, dps, controlCallback);
        }
    }


    private void control2_1(String gwId, String devId, String pv, String localKey, Map<String, Object> dps, IControlCallback controlCallback) {
        CloudControlBean2_1 cloudControlBean = new CloudControlBean2_1();
        cloudControlBean.setDevId(devId);
        cloudControlBean.setDps(dps);
        String encryptPublish = PublishMapper.encryptPublishWithLocalKey(PublishMapper.buildPublishBean2_1(TimeStampManager.instance().getCurrentTimeStamp(), MqttProtocolConfig.S_PRO_DEVICE_CONTORL, cloudControlBean), localKey);
        // An empty ciphertext or a null signature ends the call silently, without invoking
        // controlCallback.
        if (!TextUtils.isEmpty(encryptPublish)) {
            String sign = CloudMqttParams.generateSignature2_1(pv, encryptPublish, localKey);
            if (sign != null) {
                // The wire message is pv, then the signature, then the ciphertext, with no
                // separators.
                control(gwId, pv + sign + encryptPublish, controlCallback);
            }
        }
    }

    /**
     * A PublishBean argument resolves to this overload and is serialized to JSON. A String
     * resolves to the overload below and is sent as is.
     */
    private void control(String gwId, Object message, IControlCallback controlCallback) {
        control(gwId, JSON.toJSONString(message), controlCallback);
    }

    private void control(String gwId, String message, IControlCallback controlCallback) {
        MqttModel.getInstance().publish(gwId, message, controlCallback);
    }

    @Override
    public void remove(String gwId) {
        MqttModel.getInstance().unSubscribleDev(gwId);
    }

    @Override
    public void remove(String[] gwIds) {
        MqttModel.getInstance().unSubscribleDevs(gwIds);
    }
}
