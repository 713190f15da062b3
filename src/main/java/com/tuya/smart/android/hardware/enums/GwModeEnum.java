/*
 * Maps integer network-configuration mode codes to modes, with 1 for AP and 0 for EC. to() scans
 * the constants and returns null for any other code.
 */
package com.tuya.smart.android.hardware.enums;

/**
 * 配网模式枚举
 */
public enum GwModeEnum {
    /**
     * ap
     */
    AP(1),
    /**
     * Easy Connect
     */
    EC(0);
    private int type;

    GwModeEnum(int type) {

        this.type = type;
    }

    public static GwModeEnum to(int type) {
        for (GwModeEnum gme : GwModeEnum.values()) {
            if (type == gme.type) {
                return gme;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }
}
