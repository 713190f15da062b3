// Stand-in for the Tuya SDK class BaseModel.
package com.tuya.smart.android.mvp.model;

import android.content.Context;

public abstract class BaseModel {

    protected Context mContext;

    public BaseModel(Context context) {
        mContext = context;
    }

    public abstract void onDestroy();
}
