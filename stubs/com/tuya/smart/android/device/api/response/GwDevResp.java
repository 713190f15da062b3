// Stand-in for the Tuya SDK class GwDevResp: the answer to a finished pairing (the app reads nothing from it).
package com.tuya.smart.android.device.api.response;

public class GwDevResp {
}
