/*
 * Builds gateway requests for control-type operations: activating a device, configuring AP
 * credentials, setting data points and querying data points. Each public method fills a bean, and
 * buildRequest serializes it to JSON together with the gateway id and frame type. The private
 * control(HRequest) then hands the request to the injected ITransferModel and returns its boolean
 * result. Only the data-point control request is also encrypted with the device's local key.
 * Activation and control read the uid from the current user, so a user must be signed in first.
 */
package com.tuya.smart.android.hardware.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.device.utils.PublishMapper;
import com.tuya.smart.android.hardware.enums.FrameTypeEnum;
import com.tuya.smart.android.hardware.intranet.api.request.HRequest;
import com.tuya.smart.android.hardware.intranet.bean.APConfigBean;
import com.tuya.smart.android.hardware.intranet.bean.ActiveBean;
import com.tuya.smart.android.hardware.intranet.bean.ControlBean;
import com.tuya.smart.android.hardware.intranet.bean.DpQueryBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.user.TuyaSmartUserManager;

import java.util.Map;

/**
 * 控制型业务model实现
 */
public class ControlModel extends BaseModel implements IControlModel {


    /**
     * Transport that actually sends each built request. Every public method's return value comes
     * from it.
     */
    private ITransferModel mGwTransferModel;

    public ControlModel(ITransferModel transferModel) {
        // Passes null to BaseModel, so this model is built without the argument the base class
        // accepts.
        super(null);
        mGwTransferModel = transferModel;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean active(String gwId, String httpUrl, String[] mqttUrls) {
        ActiveBean activeBean = new ActiveBean();
        // The user's ecode is sent as the activation token, alongside the uid.
        activeBean.setUid(TuyaSmartUserManager.getInstance().getUser().getUid());
        activeBean.setToken(TuyaSmartUserManager.getInstance().getUser().getEcode());
        activeBean.setHttpUrl(httpUrl);
        // Only the first MQTT URL is sent. An empty array throws ArrayIndexOutOfBoundsException,
        // and a null array throws NullPointerException.
        activeBean.setMqUrl(mqttUrls[0]);
        activeBean.setTimeZone(TyCommonUtil.getTimeZone());
        return control(buildRequest(gwId, FrameTypeEnum.ACTIVE, activeBean));

    }

    @Override
    public boolean configAp(String gwId, String ssid, String passwd) {
        APConfigBean apConfigBean = new APConfigBean();
        apConfigBean.setSsid(ssid);
        apConfigBean.setPasswd(passwd);
        return control(buildRequest(gwId, FrameTypeEnum.AP_CONFIG, apConfigBean));
    }

    @Override
    public boolean control(String gwId, String devId, String localKey, Map<String, Object> dps) {
        ControlBean control = new ControlBean();
        control.setUid(TuyaSmartUserManager.getInstance().getUser().getUid());
        control.setDevId(devId);
        control.setDps(dps);
        HRequest request = buildRequest(gwId, FrameTypeEnum.CONTROL, control);
        // The serialized request is encrypted with the device's local key before sending. The
        // other request types go out as plain JSON.
        request = PublishMapper.encryptRequestWithLocalKey(request, localKey);
        return control(request);
    }

    @Override
    public boolean queryDp(String gwId, String devId) {
        DpQueryBean dpQueryBean = new DpQueryBean();
        dpQueryBean.setGwId(gwId);
        dpQueryBean.setDevId(devId);
        // The gateway id appears both in the request header and in the query body.
        return control(buildRequest(gwId, FrameTypeEnum.DP_QUERY, dpQueryBean));
    }

    /**
     * 构建网关请求，数据序列化为 JSON（保留 null 值）
     *
     * @param gwId
     * @param type
     * @param object
     * @return
     */
    private HRequest buildRequest(String gwId, FrameTypeEnum type, Object object) {
        HRequest request = new HRequest();
        request.setGwId(gwId);
        // The numeric code of the frame type is stored, not the enum itself.
        request.setType(type.type);
        // WriteMapNullValue keeps null fields. For example, a null password serializes as
        // "passwd":null instead of being omitted.
        request.setData(JSON.toJSONString(object, SerializerFeature.WriteMapNullValue));
        return request;
    }

    private boolean control(HRequest request) {
        // Returns the transfer model's result unchanged.
        return mGwTransferModel.control(request);
    }
}
