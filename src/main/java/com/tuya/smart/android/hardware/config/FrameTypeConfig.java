package com.tuya.smart.android.hardware.config;

/**
 * 私有设备帧类型协议常量
 */
public class FrameTypeConfig {
    /**
     * 默认udp
     */
    public static final short UDP = 0;
}
