/*
 * Serializable response model holding the common header plus one string payload, with getters and
 * setters for parsing and a toString for logging.
 */
package com.pelvovex.imberry.dto;

import java.io.Serializable;

/**
 * 头部信息加一个字符串数据的返回，如code_token、头像地址、版本号、未读消息数
 */
public class AuthCodeDTO implements Serializable {

    private HeaderBean header;
    /**
     * The payload's meaning depends on which request returned it.
     */
    private String data;

    public HeaderBean getHeader() {
        return header;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AuthCodeDTO{" +
                "header=" + header +
                ", data='" + data + '\'' +
                '}';
    }
}
