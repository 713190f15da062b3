// Stand-in for the Tuya SDK class BusinessResponse.
package com.tuya.smart.android.network.http;

public class BusinessResponse {

    private final String errorCode, errorMsg;

    public BusinessResponse(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
