/*
 * Wraps the GwBusiness cloud calls for gateway setup and turns each callback into resultSuccess or
 * resultError with one of the WHAT_ codes, which come in failure/success pairs. getDeviceInfo
 * first looks in a product-info list cached as JSON in preferences. It calls the cloud only on a
 * miss and appends the fetched entry to the cache. bindGWByGwIds reports which requested ids are
 * absent from the bind result. The list callbacks swap a null list for an empty one.
 */
package com.tuya.smart.android.device.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.api.response.GwDevResp;
import com.tuya.smart.android.device.bean.ActiveTokenBean;
import com.tuya.smart.android.device.bean.DeviceInfoBean;
import com.tuya.smart.android.device.bean.GWDevInfoWrapper;
import com.tuya.smart.android.device.bean.GwBindResultBean;
import com.tuya.smart.android.device.business.GwBusiness;
import com.tuya.smart.android.device.utils.PreferencesUtil;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;
import java.util.Map;

public class ECBindModel extends BaseModel implements IECBindModel {

    /**
     * Preference key of a JSON array of DeviceInfoBean, holding one entry per product key fetched
     * so far.
     */
    public static final String PRODUCTKEY_DEVICE_INFO_CACHE = "productkey_device_info_cache";
    private GwBusiness mGwBusiness = new GwBusiness();
    /**
     * Callers share the handler with their own codes. EZSearchNew uses 16 and 23, which stay clear
     * of 0 to 9.
     */
    public static final int WHAT_CONFIG_GW_FAILURE = 0,
            WHAT_CONFIG_GW_SUCCESS = 1,
            WHAT_CONFIG_GET_GW_INFO_FAILURE = 2,
            WHAT_CONFIG_GET_GW_INFO_SUCCESS = 3,
            WHAT_GET_GW_TOKEN_SUCCESS = 4,
            WHAT_GET_GW_TOKEN_FAILURE = 5,
            WHAT_BIND_GW_BY_GWIDS_FAILURE = 6,
            WHAT_BIND_GW_BY_GWIDS_SUCCESS = 7,
            WHAT_GET_GW_LIST_BY_TOKEN_FAILURE = 8,
            WHAT_GET_GW_LIST_BY_TOKEN_SUCCESS = 9;


    public ECBindModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {
        mGwBusiness.onDestroy();
    }

    @Override
    public void getDeviceInfo(final String productKey, final String gwId) {
        // The cloud call takes a list, so the single key is wrapped.
        final ArrayList<String> productKeys = new ArrayList<>();
        productKeys.add(productKey);
        String productKeyInfo = PreferencesUtil.getString(PRODUCTKEY_DEVICE_INFO_CACHE);
        final ArrayList<DeviceInfoBean> productKeyInfoList;
        if (!TextUtils.isEmpty(productKeyInfo)) {
            // This parsed list is also the one appended to and written back when the cloud returns
            // a new entry.
            productKeyInfoList = (ArrayList<DeviceInfoBean>) JSON.parseArray(productKeyInfo, DeviceInfoBean.class);
        } else {
            productKeyInfoList = new ArrayList<>();
        }
        DeviceInfoBean deviceInfoBean = getDeviceInfoBean(productKey, productKeyInfoList);
        if (deviceInfoBean != null) {
            GWDevInfoWrapper wrapper = new GWDevInfoWrapper();
            wrapper.setGwId(gwId);
            wrapper.setDeviceInfoBean(deviceInfoBean);
            // On a cache hit the result is reported at once, without a network call.
            resultSuccess(WHAT_CONFIG_GET_GW_INFO_SUCCESS, wrapper);
        } else {
            mGwBusiness.getDeviceInfo(productKeys, new Business.ResultListener<Map<String, DeviceInfoBean>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Map<String, DeviceInfoBean> deviceInfoBeanMap, String s) {
                    resultError(WHAT_CONFIG_GET_GW_INFO_FAILURE, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Map<String, DeviceInfoBean> deviceInfoBeanMap, String s) {

                    // The response map is keyed by product key. A missing key is reported as a
                    // failure with the response's error code.
                    DeviceInfoBean deviceInfoBean = deviceInfoBeanMap.get(productKey);
                    if (deviceInfoBean != null) {
                        productKeyInfoList.add(deviceInfoBean);
                        // The whole list, with the new entry added, is written back, so later
                        // calls for this key hit the cache.
                        PreferencesUtil.set(PRODUCTKEY_DEVICE_INFO_CACHE, JSON.toJSONString(productKeyInfoList));
                        GWDevInfoWrapper wrapper = new GWDevInfoWrapper();
                        wrapper.setGwId(gwId);
                        wrapper.setDeviceInfoBean(deviceInfoBean);
                        resultSuccess(WHAT_CONFIG_GET_GW_INFO_SUCCESS, wrapper);
                    } else {
                        resultError(WHAT_CONFIG_GET_GW_INFO_FAILURE, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }
            });
        }

    }

    /**
     * Linear scan that returns the first entry whose id equals productKey, or null if there is
     * none or the list is empty.
     */
    private DeviceInfoBean getDeviceInfoBean(String productKey, ArrayList<DeviceInfoBean> productKeyInfoList) {

        DeviceInfoBean deviceInfoBean = null;
        for (DeviceInfoBean bean : productKeyInfoList) {
            if (productKey.equals(bean.getId())) {
                deviceInfoBean = bean;
                break;
            }
        }

        return deviceInfoBean;
    }

    @Override
    public void queryGwDevById(ArrayList<String> gwIds) {
        L.d("ggg", "queryGwDevById");
        mGwBusiness.viewGWInformation(gwIds, new Business.ResultListener<ArrayList<GwDevResp>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<GwDevResp> gwDevRespList, String errorMessage) {
                resultError(WHAT_CONFIG_GW_FAILURE, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<GwDevResp> gwDevRespList, String errorMessage) {
                resultSuccess(WHAT_CONFIG_GW_SUCCESS, gwDevRespList);
            }
        });
    }

    @Override
    public void getGwActiveToken() {
        mGwBusiness.getGWConfigToken(new Business.ResultListener<ActiveTokenBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ActiveTokenBean activeTokenBean, String s) {
                resultError(WHAT_GET_GW_TOKEN_FAILURE, businessResponse.getErrorCode(), businessResponse.getErrorMsg());

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ActiveTokenBean activeTokenBean, String s) {
                resultSuccess(WHAT_GET_GW_TOKEN_SUCCESS, activeTokenBean);

            }
        });
    }

    @Override
    public void bindGWByGwIds(final ArrayList<String> gwIds) {
        mGwBusiness.bindGWByGwIds(gwIds, new Business.ResultListener<ArrayList<GwBindResultBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<GwBindResultBean> gwBindResultBeanList, String s) {
                resultError(WHAT_BIND_GW_BY_GWIDS_FAILURE, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<GwBindResultBean> gwBindResultBeanList, String s) {
                // A null result counts as empty, so every requested id is reported as failed.
                if (gwBindResultBeanList == null) gwBindResultBeanList = new ArrayList<>();
                // collect the gateway ids that are missing from the bind result
                ArrayList<String> failGids = new ArrayList<>();
                // Example: gwIds [a, b, c] with results for a and c gives failGids [b].
                for (String gid : gwIds) {
                    boolean missing = true;
                    for (GwBindResultBean gwBindResultBean : gwBindResultBeanList) {
                        if (gwBindResultBean.getGwId().equals(gid)) {
                            missing = false;
                            break;
                        }
                    }
                    if (missing) failGids.add(gid);
                }
                // Reported as success even when some ids failed. An empty list means every id was
                // bound.
                resultSuccess(WHAT_BIND_GW_BY_GWIDS_SUCCESS, failGids);
            }
        });
    }

    @Override
    public void getGWListByToken(String token) {
        mGwBusiness.getGWListByToken(token, new Business.ResultListener<ArrayList<GwDevResp>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<GwDevResp> gwDevRespList, String s) {
                resultError(WHAT_GET_GW_LIST_BY_TOKEN_FAILURE, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<GwDevResp> gwDevRespList, String s) {
                // A null list becomes empty, so EZSearchNew's size check treats it as no gateway
                // yet and polls again.
                if (gwDevRespList == null) {
                    gwDevRespList = new ArrayList<>();
                }
                resultSuccess(WHAT_GET_GW_LIST_BY_TOKEN_SUCCESS, gwDevRespList);
            }
        });
    }
}
