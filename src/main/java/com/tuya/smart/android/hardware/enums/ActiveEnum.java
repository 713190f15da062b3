/*
 * Maps integer activation codes to states: 0 is not activated, 1 is activating and 2 is activated.
 * to() scans all constants and returns null for any other code.
 */
package com.tuya.smart.android.hardware.enums;

public enum ActiveEnum {
    UNACTIVE(0),
    ACTIVING(1),
    ACTIVED(2);

    public int type;

    ActiveEnum(int type) {
        this.type = type;
    }

    public static ActiveEnum to(int type) {
        for (ActiveEnum command : ActiveEnum.values()) {
            if (command.type == type) {
                return command;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
