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
     * @param phone 手机号
     * @param callBack UI回调
     */
    void verifyToken(Context context, String phone, UICallBack callBack);

    /**
     * 登录请求
     * @param context 上下文
     * @param userPhone 手机号
     * @param userPass 密码
     */
    void login(Context context, String userPhone, String userPass, UICallBack callBack);

    /**
     * 第三方联合登录
     * @param openId 第三方openid
     * @param extType 第三方平台
     * @param extName 用户名称
     * @param extPicture 头像
     */
    void loginByThirdpart(Context context, String openId, String extType,
                          String extName, String extPicture, UICallBack callBack);

    /**
     * 注册
     * @param context 上下文
     * @param phone 手机号
     * @param verificationCode 验证码
     * @param password 密码
     */
    void register(Context context, String phone, String verificationCode, String password, UICallBack callBack);

    /**
     * 第三方登录时，绑定手机号同时设置密码
     * @param context 上下文
     * @param phone 手机号
     * @param openId 第三方提供的openid
     * @param code 验证码
     */
    void thirdPartBindingPhone(Context context, String phone, String openId, String code, UICallBack callBack);

    /**
     * 获取验证码
     * @param context 上下文
     * @param phone 手机号
     * @param statusCode 短信类型
     * @param code_token verifyToken返回的token
     * @param timestamp 时间戳
     * @param signature 签名
     * @param image_code 图片验证码
     * @param callBack UICllBack
     */
    void getAuthCode(Context context, String phone, int statusCode, String code_token,
                     String timestamp, String signature, String image_code, UICallBack callBack);

    /**
     * 获取图片验证码
     * @param context 上下文
     * @param phone 手机号
     * @param token verifyToken返回的token
     * @param callBack UICallBack
     */
    void getImgAuthCode(Context context, String phone, String token, UICallBack callBack);

    /**
     * 重置密码
     *
     * @param context     上下文
     * @param username         手机号
     * @param newPassword      新密码
     * @param verificationCode 验证码
     * @param callBack         UI回调
     */
    public void resetPassword(Context context, String username, String newPassword, String verificationCode, UICallBack callBack);

    /**
     * 修改用户信息
     *
     * @param context      上下文
     * @param displayName  昵称
     * @param location     所在城市
     * @param babyNickName 宝宝昵称
     * @param babyDob      宝宝出生日期
     * @param babyGender   宝宝性别
     * @param token        token
     * @param callBack     UI回调
     */
    public void updataUserInfo(Context context, String displayName, String location, String babyNickName,
                               String babyDob, String babyGender, String token, UICallBack callBack);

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
     * @param picBase64 头像图片的base64
     * @param token     token
     * @param callBack  UI回调
     */
    public void changeAvatar(Context context, String picBase64, String token, UICallBack callBack);

    /**
     * 修改绑定手机号
     * @param context 上下文
     * @param newPhone 新绑定手机号
     * @param verificationCode 验证码
     * @param token token
     * @param callBack UI回调
     */
    public void changePhoneNum(Context context, String newPhone, String verificationCode,
                               String token, UICallBack callBack);

    /**
     * 消息列表
     * @param context 上下文
     * @param token token
     * @param callBack UI回调
     */
    public void getMessages(Context context, String token, UICallBack callBack);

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
     * @param token token
     * @param callBack UI回调
     */
    public void getUnreadMessages(Context context, String token, UICallBack callBack);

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
