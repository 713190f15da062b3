/*
 * Holds fixed message strings for configuration failures: an illegal BSSID, password or uid, Wi-Fi
 * being disabled, and an empty SSID.
 */
package com.tuya.smart.android.hardware.config;

public class ErrorConfig {
    public static final String ILLEGAL_BSSID = "Illegal bssid";
    public static final String ILLEGAL_PASSWD = "Illegal password";
    public static final String ILLEGAL_UID = "Illegal uid";
    public static final String WIFI_DISABLED = "WIFI_DISABLED";
    public static final String WIFI_SSID_EMPTY = "WIFI_SSID_EMPTY";
}
