package com.pelvovex.imberry.biz;

import android.content.Context;

import java.io.File;

public interface PowderInfoBiz {

    /**
     * 检索奶粉品牌
     * @param context 上下文
     * @param callBack UI回调，成功时返回PowderBrandInfoDTO
     */
    public void searchMilkPowderBrand(Context context, UICallBack callBack);

    /**
     * 通过品牌获取奶粉信息
     * @param context 上下文
     * @param brand 品牌
     * @param callBack UI回调，成功时返回系列到段数列表的Map
     */
    public void searchMilkPowderInfosByBrand(Context context, String brand, UICallBack callBack);

    /**
     * 设置奶粉信息
     * @param context 上下文
     * @param token token值
     * @param powderNum 条形码
     * @param brand 品牌
     * @param series 系列
     * @param level 段数
     * @param et_g 每勺克数
     * @param et_spoon 勺数
     * @param et_ml 毫升数
     * @param file0 正面图片路径
     * @param file1 条码图片路径
     * @param file2 喂养表图片路径
     * @param callBack UI回调
     */
    public void addPowerInfo(Context context, String token, String powderNum, String brand, String series,
                             String level, String et_g, String et_spoon, String et_ml,
                             String file0, String file1, String file2, UICallBack callBack);

    /**
     * 上传奶粉图片
     * @param context 上下文
     * @param img1 正面图片
     * @param img2 条码图片
     * @param img3 喂养表图片
     * @param callBack UI回调，成功时返回UploadMilkInfoDTO
     */
    public void addPowerInfoImage(Context context, File img1, File img2, File img3, UICallBack callBack);

    /**
     * 根据条形码获取奶粉信息
     * @param context 上下文
     * @param barcode 条形码
     * @param callBack UI回调，成功时返回PowderInfoDTO
     */
    public void searchMilkPowderInfoByBarcode(Context context, String barcode, UICallBack callBack);
}
