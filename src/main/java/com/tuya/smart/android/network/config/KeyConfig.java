/*
 * Holds constant string keys for network settings, including a timestamp offset.
 */
package com.tuya.smart.android.network.config;

/**
 * 网络请求key
 */

public class KeyConfig {

    public static final String TUYA_NETWORK_KEY = "TUYA_NETWORK";

    public static final String TUYA_NETWORK_TIMESTAMP_OFFSET_KEY = "timestamp_offset";

}
