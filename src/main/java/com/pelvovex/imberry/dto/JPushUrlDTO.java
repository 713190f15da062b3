/*
 * Serializable holder for a url string and two ints, send_type and forword. Its getters and
 * setters neither check nor convert the values.
 */
package com.pelvovex.imberry.dto;

import java.io.Serializable;

/**
 * 通知消息操作
 */

public class JPushUrlDTO implements Serializable {
    private String url;
    private int send_type;
    private int forword;

    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public int getSend_type() {
        return send_type;
    }
    public void setSend_type(int send_type) {
        this.send_type = send_type;
    }
    public int getForword() {
        return forword;
    }
    public void setForword(int forword) {
        this.forword = forword;
    }

}
