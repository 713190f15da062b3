/*
 * Pairs a HeaderBean with a single PowderInfoDTO, rather than a list, so one header and one item
 * travel together as a Serializable value. The no-arg constructor leaves both null.
 */
package com.pelvovex.imberry.dto;

import java.io.Serializable;

public class PowderScanInfoDTO implements Serializable{

    private HeaderBean header;
    private PowderInfoDTO data;

    public PowderScanInfoDTO() {
    }

    public PowderScanInfoDTO(HeaderBean header, PowderInfoDTO data) {
        this.header = header;
        this.data = data;
    }

    public HeaderBean getHeader() {
        return header;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public PowderInfoDTO getData() {
        return data;
    }

    public void setData(PowderInfoDTO data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Delegates to each part's own toString.
        return "PowderScanInfoDTO{" +
                "header=" + header +
                ", data=" + data +
                '}';
    }

}
