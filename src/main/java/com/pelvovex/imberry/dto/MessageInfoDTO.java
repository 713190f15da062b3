/*
 * One entry of MessageDTO's data list. It holds text fields such as content, title, remark, url
 * and create_date, plus several ints, all stored exactly as given with no checks or parsing.
 */
package com.pelvovex.imberry.dto;

import java.io.Serializable;

/**
 *  data的实体
 */

public class MessageInfoDTO implements Serializable {

    private String content;
    /**
     * Kept as a String; nothing here parses it or checks its format.
     */
    private String create_date;
    private int forword;
    private int id;
    /**
     * is_needsend and is_read are plain ints with no range enforced, so any int value is stored.
     */
    private int is_needsend;
    private int is_read;
    private String remark;
    private int send_type;
    /**
     * Stored as a raw String; no URL parsing happens here.
     */
    private String url;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Leaves every int field at 0 and every String at null until setters fill them.
     */
    public MessageInfoDTO(){}

    /**
     * Takes all ten fields in their declaration order, with title last.
     */
    public MessageInfoDTO(String content, String create_date, int forword, int id, int is_needsend, int is_read, String remark, int send_type, String url, String title) {
        this.content = content;
        this.create_date = create_date;
        this.forword = forword;
        this.id = id;
        this.is_needsend = is_needsend;
        this.is_read = is_read;
        this.remark = remark;
        this.send_type = send_type;
        this.url = url;
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public int getForword() {
        return forword;
    }

    public void setForword(int forword) {
        this.forword = forword;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_needsend() {
        return is_needsend;
    }

    public void setIs_needsend(int is_needsend) {
        this.is_needsend = is_needsend;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSend_type() {
        return send_type;
    }

    public void setSend_type(int send_type) {
        this.send_type = send_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null content prints as content='null',
        // which looks the same as the literal text null.
        return "MessageInfoDTO{" +
                "content='" + content + '\'' +
                ", create_date='" + create_date + '\'' +
                ", forword=" + forword +
                ", id=" + id +
                ", is_needsend=" + is_needsend +
                ", is_read=" + is_read +
                ", remark='" + remark + '\'' +
                ", send_type=" + send_type +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
