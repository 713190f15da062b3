/*
 * Defines two MQTT protocol codes, 4 and 5, named for device update and control.
 */
package com.tuya.smart.android.device.config;

public class MqttProtocolConfig {

    public final static int S_PRO_DEVICE_UPDATE = 4;
    public final static int S_PRO_DEVICE_CONTORL = 5;

}
