/*
 * Pairs a HeaderBean with a list of MessageInfoDTO entries so that both travel as one Serializable
 * value.
 */
package com.pelvovex.imberry.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 实体类
 */

public class MessageDTO implements Serializable {

    private HeaderBean header;
    private List<MessageInfoDTO> data;
    public HeaderBean getHeader() {
        return header;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public List<MessageInfoDTO> getData() {
        return data;
    }

    public void setData(List<MessageInfoDTO> data) {
        this.data = data;
    }


    @Override
    public String toString() {
        // Prints the list through each element's own toString. A field that was never set shows as
        // null.
        return "MessageDTO{" +
                "header=" + header +
                ", data=" + data +
                '}';
    }
}
