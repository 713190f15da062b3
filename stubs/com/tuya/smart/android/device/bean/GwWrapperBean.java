// Stand-in for the Tuya SDK class GwWrapperBean.
package com.tuya.smart.android.device.bean;

public class GwWrapperBean {

    private final GwBean gwBean;

    public GwWrapperBean(GwBean gwBean) {
        this.gwBean = gwBean;
    }

    public GwBean getGwBean() {
        return gwBean;
    }

    public String getGwId() {
        return gwBean.getGwId();
    }
}
