package com.pelvovex.imberry.biz;

import android.content.Context;

public interface PrepareMilkRecordBiz {

    /**
     * 根据日期获取冲奶记录
     * @param context 上下文
     * @param token  token
     * @param devid 设备id
     * @param date 日期
     * @param callBack UI回调
     */
    public void getPrepareMilkRecordByDateTimeDuration(Context context, String token,
                                                       String devid, String date, UICallBack callBack);

    /**
     * 添加奶粉冲制记录
     * @param context 上下文
     * @param token  token值
     * @param volume 冲奶量
     * @param controler 操作人
     * @param stars 用户评价
     * @param comments 评论
     * @param milkBrand 奶粉牌子
     * @param milkInfoId 奶粉记录id
     * @param machineName 奶机名称
     * @param machineId 奶机id
     * @param callBack UI回调
     */
    public void addPrepareMilkRecord(Context context, String token, int volume,
                                     String controler, int stars, String comments,
                                     String milkBrand, long milkInfoId, String machineName,
                                     String machineId, UICallBack callBack);

    /**
     * 获取当前天的喂养信息
     * @param context 上下文
     * @param token token
     * @param devid 设备id
     * @param date 日期
     * @param callBack UI回调
     */
    public void getMilkInfoToDay(Context context, String token, String devid, String date, UICallBack callBack);

}
