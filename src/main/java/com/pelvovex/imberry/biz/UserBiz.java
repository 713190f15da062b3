package com.pelvovex.imberry.biz;

import android.content.Context;

import com.pelvovex.imberry.dto.UserDTO;

import java.io.File;

public interface UserBiz {

    /**
     * 获取上次登录的用户信息
     * @param context 上下文
     */
    public UserDTO getLoginUser(Context context);

    /**
     * 上传错误日志
     * @param context 上下文
     * @param file 日志文件
     * @param callBack UI回调
     */
    public void uploadErrorInfo(Context context, File file, UICallBack callBack);

    /**
     * 获取登录用户的token信息
     * @param context 上下文
     * @return token信息
     */
     public String getToken(Context context);

    /**
     * 保存用户信息到本地
     * @param context 上下文
     */
    public void cacheUserInfo(Context context, UserDTO userDTO);

    /**
     * 获取当前登录用户的Id
     * @param context 上下文
     */
    public long getLoginUserId(Context context);

    /**
     * 校验token是否失效
     * @param context 上下文
     * @param token token
     * @param callBack UI回调
     */
    void verifyToken(Context context, String token, UICallBack callBack);

    /**
     * 登录请求
     * @param context 上下文
     * @param userPhone 手机号
     * @param userPass 密码
     */
    void login(Context context, String userPhone, String userPass, UICallBack callBack);

    /**
     * 第三方联合登录
     * @param openid 第三方openid
     * @param head 头像
     * @param userName 用户名称
     * @param gender 性别
     */
    void loginByThirdpart(Context context, String openid, String head,
                          String userName, String gender, UICallBack callBack);

    /**
     * 注册
     * @param context 上下文
     * @param userPhone 手机号
     * @param pass 密码
     * @param authCode 验证码
     */
    void register(Context context, String userPhone, String pass, String authCode, UICallBack callBack);

    /**
     * 第三方登录时，绑定手机号同时设置密码
     * @param context 上下文
     * @param userPhone 手机号
     * @param pass 密码
     * @param openid 第三方提供的openid
     */
    void thirdPartBindingPhone(Context context, String userPhone, String pass, String openid, UICallBack callBack);

    /**
     * 获取验证码
     * @param context 上下文
     * @param userId 用户id
     * @param type 短信类型
     * @param country 国家代码
     * @param phoneNum 手机号
     * @param imgAuthCode 图片验证码
     * @param randomCode 随机数
     * @param callBack UICllBack
     */
    void getAuthCode(Context context, String userId, int type, String country,
                     String phoneNum, String imgAuthCode, String randomCode, UICallBack callBack);

    /**
     * 获取图片验证码
     * @param context 上下文
     * @param url 地址
     * @param randomCode 随机数
     * @param callBack UICallBack
     */
    void getImgAuthCode(Context context, String url, String randomCode, UICallBack callBack);

    /**
     * 重置密码
     *
     * @param context     上下文
     * @param userId      用户Id
     * @param newPassword 新密码
     * @param token       token
     * @param callBack    UI回调
     */
    public void resetPassword(Context context, String userId, String newPassword, String token, UICallBack callBack);

    /**
     * 修改用户信息
     *
     * @param context               上下文
     * @param stature               身高
     * @param weight                体重
     * @param token                 token
     * @param gestational_age_month 预产期
     * @param birth_day             出生日期
     * @param planMilkVolume        孩子计划摄入奶量
     * @param callBack              UI回调
     */
    public void updataUserInfo(Context context, String stature, String weight, String token, String gestational_age_month,
                               String birth_day, String planMilkVolume, UICallBack callBack);

    /**
     * 修改登录密码
     * @param context 上下文
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @param token token
     * @param callBack UI回调
     */
    public void changePassword(Context context, String oldPassword, String newPassword,
                               String token, UICallBack callBack);

    /**
     * 修改头像
     *
     * @param context  上下文
     * @param avatar   头像地址
     * @param token    token
     * @param callBack UI回调
     */
    public void changeAvatar(Context context, String avatar, String token, UICallBack callBack);

    /**
     * 修改绑定手机号
     * @param context 上下文
     * @param userId 用户id
     * @param token token
     * @param newMobile 新绑定手机号
     * @param callBack UI回调
     */
    public void changePhoneNum(Context context, String userId, String token,
                               String newMobile, UICallBack callBack);

    /**
     * 消息列表
     * @param context 上下文
     * @param userId 用户id
     * @param callBack UI回调
     */
    public void getMessages(Context context, String userId, UICallBack callBack);

    /**
     * 获取系统消息详情
     * @param context 上下文
     * @param messageId 消息id
     * @param callBack UI回调
     */
    public void getMessageForId(Context context, String messageId, UICallBack callBack);

    /**
     * 获取当前登录用户拥有消息的条数
     * @param context 上下文
     * @param userId 用户id
     * @param callBack UI回调
     */
    public void getUnreadMessages(Context context, String userId, UICallBack callBack);

    /**
     * 获取用户总共冲的奶量
     * @param context 上下文
     * @param userId 用户id
     * @param callBack UI回调
     */
    public void getUserTotalMilkVolume(Context context, long userId, UICallBack callBack);

    /**
     * 获取定位信息
     * @param context 上下文
     * @param callBack UI回调
     */
    public void getLocation(Context context, UICallBack callBack);

    /**
     * 获取版本信息
     * @param context 上下文
     * @param callBack UI回调
     */
    public void getVersion(Context context, UICallBack callBack);

}
