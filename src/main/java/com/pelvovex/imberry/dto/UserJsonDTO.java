/*
 * User response: the status header plus the user data, which is the same UserDTO type that
 * UserDTODao stores in the local database.
 */
package com.pelvovex.imberry.dto;

import java.io.Serializable;

/**
 * 用户接口返回的数据：头部信息和用户信息
 */
public class UserJsonDTO implements Serializable {

    private HeaderBean header;
    private UserDTO data;

    public HeaderBean getHeader() {
        return header;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public UserDTO getData() {
        return data;
    }

    public void setData(UserDTO data) {
        this.data = data;
    }

    /**
     * The header part prints through HeaderBean.toString, so status and message appear in log
     * output.
     */
    @Override
    public String toString() {
        return "UserJsonDTO{" +
                "header=" + header +
                ", data=" + data +
                '}';
    }
}
