// Stand-in for the Tuya SDK interface IQueryGroupReceiveCallback.
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.GroupReceivedMemberBean;

import java.util.ArrayList;

public interface IQueryGroupReceiveCallback {
    void onError(String errorCode, String errorMsg);

    void onSuccess(ArrayList<GroupReceivedMemberBean> received);
}
