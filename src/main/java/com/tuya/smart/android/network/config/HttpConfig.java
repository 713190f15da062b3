package com.tuya.smart.android.network.config;

/**
 * 网络请求配置
 */

public class HttpConfig {

    /**
     * 网络请求超时时间
     */
    public static final int NETWORK_TIMEOUT_MS = 30000;

    /**
     * 网络请求默认重试次数
     */
    public static final int NETWORK_MAX_RETRIES = 1;

    /**
     * 网络请求重试退避倍数
     */
    public static final float NETWORK_BACKOFF_MULT = 1f;

    /**
     * 线程池大小
     */
    public static int NETWORK_THREAD_POOL_SIZE = 4;
}
