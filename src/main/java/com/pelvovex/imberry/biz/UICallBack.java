package com.pelvovex.imberry.biz;

import okhttp3.Call;

public interface UICallBack {

    /**
     * 网络请求成功时执行的UI更新
     * @param data 返回数据
     */
    public void onSuccess(Object data);

    /**
     * 网络请求失败时执行
     */
    public void onFailure(int status);

    /**
     * 请求错误时执行
     * @param call 请求
     * @param e 异常
     * @param id 请求id
     */
    public void onError(Call call, Exception e, int id);
}
