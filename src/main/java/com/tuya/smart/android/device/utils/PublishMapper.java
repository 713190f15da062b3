/*
 * Builds device publish messages and encrypts or decrypts their payloads with AES, keyed by the
 * device's local key. The PublishBean and HRequest methods change the data field in place and
 * return the same object. The 2_1 variants serialize the whole bean to JSON before encrypting, or
 * decrypt and then parse the result back into a bean. With a null or empty local key no
 * cryptography runs: beans and requests pass through unchanged, while the 2_1 methods return null.
 */
package com.tuya.smart.android.device.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tuya.smart.android.common.utils.AESUtil;
import com.tuya.smart.android.device.bean.CloudControlBean2_1;
import com.tuya.smart.android.device.bean.PublishBean;
import com.tuya.smart.android.device.bean.PublishBean2_1;
import com.tuya.smart.android.hardware.intranet.api.request.HRequest;

public class PublishMapper {

    public static PublishBean buildPublishBean(String gwId, long t, String pv, int protocol, String data) {
        PublishBean publishBean = new PublishBean();
        publishBean.setPv(pv);
        publishBean.setT(t);
        publishBean.setGwId(gwId);
        publishBean.setProtocol(protocol);
        publishBean.setData(data);
        return publishBean;
    }

    public static PublishBean encryptPublishWithLocalKey(PublishBean publishBean, String localKey) {
        String data = publishBean.getData();
        if (!TextUtils.isEmpty(localKey)) {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            // The AES key is the raw bytes of the local key string in the platform's default
            // charset.
            aesUtil.setKeyValue(localKey.getBytes());
            try {
                // If encryption throws, data keeps its plaintext value, and the caller cannot tell
                // this from the return value.
                publishBean.setData(aesUtil.encrypt(data));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return publishBean;
    }

    public static PublishBean decryptPublishWithLocalKey(PublishBean publishBean, String localKey) {
        String data = publishBean.getData();
        if (!TextUtils.isEmpty(localKey)) {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(localKey.getBytes());
            try {
                // If decryption throws, data keeps its encrypted value.
                publishBean.setData(aesUtil.decrypt(data));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return publishBean;
    }

    public static String encryptPublishWithLocalKey(PublishBean2_1 pubBean, String localKey) {
        // WriteMapNullValue keeps null fields as explicit nulls in the JSON that gets encrypted.
        String dataStr = JSON.toJSONString(pubBean, SerializerFeature.WriteMapNullValue);
        if (!TextUtils.isEmpty(localKey)) {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(localKey.getBytes());
            try {
                // The result is returned straight away; null comes back when the key is empty or
                // encryption throws.
                return aesUtil.encrypt2_1(dataStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static PublishBean2_1 decryptPublishWithLocalKey2_1(String publish, String localKey) {
        if (!TextUtils.isEmpty(localKey)) {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(localKey.getBytes());
            try {
                // A decryption or JSON parse failure is caught below and yields null.
                String data = aesUtil.decrypt2_1(publish);
                return JSON.parseObject(data, PublishBean2_1.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static PublishBean2_1 buildPublishBean2_1(long t, int protocol, CloudControlBean2_1 data) {
        PublishBean2_1 pubBean = new PublishBean2_1();
        pubBean.setData(data);
        pubBean.setProtocol(protocol);
        pubBean.setT(t);
        return pubBean;
    }

    public static HRequest encryptRequestWithLocalKey(HRequest hRequest, String localKey) {
        String data = hRequest.getData();
        if (!TextUtils.isEmpty(localKey)) {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(localKey.getBytes());
            try {
                // As with PublishBean, the request's data field is replaced in place, and on
                // failure it stays plaintext.
                hRequest.setData(aesUtil.encrypt(data));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hRequest;
    }

}
