// Stand-in for the Tuya SDK interface IQueryShareCallback.
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.PersonBean;

import java.util.ArrayList;

public interface IQueryShareCallback {
    void onError(String errorCode, String errorMsg);

    void onSuccess(ArrayList<PersonBean> members);
}
