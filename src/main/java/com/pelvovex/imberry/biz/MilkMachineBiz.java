package com.pelvovex.imberry.biz;

import android.content.Context;

public interface MilkMachineBiz {

    /**
     * 更新奶机状态
     * @param context 上下文
     * @param status 奶机状态
     * @param callBack UI回调
     */
    public void updateStatus(Context context, String status, UICallBack callBack);
}
