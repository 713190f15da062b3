// Stand-in for the Tuya SDK enum ActivatorModelEnum: EZ (smart config) or AP (the machine's hotspot) pairing.
package com.tuya.smart.sdk.enums;

public enum ActivatorModelEnum {
    TY_EZ, TY_AP
}
