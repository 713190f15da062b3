/*
 * Response of the powder brand list: the status header plus a plain list of brand names as
 * strings, in the order the server sends them.
 */
package com.pelvovex.imberry.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 奶粉品牌列表
 */
public class PowderBrandInfoDTO implements Serializable {

    private HeaderBean header;
    private List<String> data;

    public HeaderBean getHeader() {
        return header;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
