package com.pelvovex.imberry.dto;

import java.io.Serializable;

/**
 * 接口返回的头部信息：状态码和消息
 */
public class HeaderBean implements Serializable {

    /**
     * 1000 is success; the other codes are the ones the biz classes switch on.
     */
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "HeaderBean{" +
                "status=" + status +
                ", message='" + message + '\'' +
                '}';
    }
}
