/*
 * Response of the location request: a status header plus a data object whose single field is the
 * current city name.
 */
package com.pelvovex.imberry.dto;

import java.io.Serializable;

/**
 * 定位接口返回的当前城市
 */
public class LocationDTO implements Serializable {

    private HeaderBean header;
    private DataBean data;

    public HeaderBean getHeader() {
        return header;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Matches the "data" object of the response; city stays null when the response carries no
     * city.
     */
    public static class DataBean implements Serializable {
        private String city;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
