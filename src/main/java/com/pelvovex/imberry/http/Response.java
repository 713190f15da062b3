/*
 * Generic response shape used when the data part has no fixed type. data is held as a plain
 * Object, so any caller has to check and convert it itself before use.
 */
package com.pelvovex.imberry.http;

import com.pelvovex.imberry.dto.HeaderBean;

/**
 * 接口返回的通用格式：{"header":{"status":..,"message":..},"data":..}，data 不限类型
 */
public class Response {

    private HeaderBean header;
    private Object data;

    public HeaderBean getHeader() {
        return header;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
