package com.pelvovex.imberry.http;

/**
 * @类名 HttpConfig
 * @描述 http请求配置ip等
 */

public class HttpConfig {

    /**
     * 服务器基础地址
     */
    public static final String BASE_SERVER_PATH = "https://app.milkmachine.example/imberry";

    /**
     * 最大延迟毫秒数
     */
    public static final int MAX_REQUEST_TIMEOUT = 5000;

    /****************** 主界面 *****************/

    //获取启动页
    public static final String START_PAGE = BASE_SERVER_PATH + "/secure/user/start_page";

    /***************** 登录模块 *****************/
    //注册
    public static final String REGISTER = BASE_SERVER_PATH + "/secure/user/register";
    //登录
    public static final String LOGIN = BASE_SERVER_PATH + "/secure/user/login";
    //第三方登录
    public static final String THIRD_PART_LOGIN = BASE_SERVER_PATH + "/secure/user/third_part_login";
    //第三方绑定手机
    public static final String THIRD_PART_BINDING_PHONE = BASE_SERVER_PATH + "/secure/user/third_part_binding_phone";
    //修改密码
    public static final String CHANGE_PASSWORD = BASE_SERVER_PATH + "/secure/user/change_password";
    //重置密码 
    public static final String RESET_PASSWORD = BASE_SERVER_PATH + "/secure/user/reset_password";
    //修改手机
    public static final String CHANGE_PHONE = BASE_SERVER_PATH + "/secure/user/change_phone";
    //用户头像设置
    public static final String UPDATE_DISPLAY_PICTURE = BASE_SERVER_PATH + "/secure/user/update_display_picture";

    /****************用户信息模块 ********************/
    //修改用户资料
    public static final String UPDATE_PROFILE = BASE_SERVER_PATH + "/secure/user/update_profile";
    //发送验证码
    public static final String SEND_CODE = BASE_SERVER_PATH + "/secure/user/send_code";
    //验证token
    public static final String VERIFY_TOKEN = BASE_SERVER_PATH + "/secure/user/get_token";
    //获取用户信息
    public static final String GET_USER_INFO = BASE_SERVER_PATH + "/secure/user/get_user_info";

    /****************弹奶机设定和管理接口*******************/
    //添加弹奶机
    public static final String SET_MACHINE = BASE_SERVER_PATH + "/secure/machine/set_machine";
    //更新弹奶机状态
    public static final String UPDATE_MACHINE_STATUS = BASE_SERVER_PATH + "/secure/machine/update_machine_status";
    //修改用户弹奶机状态
    public static final String UPDATE_STATUS = BASE_SERVER_PATH + "/secure/machine/update_status";
    //获取用户弹奶机
    public static final String SEARCH_MACHINE_BY_OWNER = BASE_SERVER_PATH + "/secure/machine/search_machine_by_owner";
    //更新弹奶机位置
    public static final String UPDATE_MACHINE_LOCATION = BASE_SERVER_PATH + "/secure/machine/update_machine_location";
    //根据ID获取弹奶机
    public static final String SEARCH_MACHINE_BY_ID = BASE_SERVER_PATH + "/secure/machine/search_machine_by_id";
    //设定弹奶机预约冲奶日程
    public static final String SET_MACHINE_ALARM = BASE_SERVER_PATH + "/secure/machine/set_machine_alarm";
    //根据弹奶机获取预约日程
    public static final String SEARCH_MACHINE_ALARM_BY_ID = BASE_SERVER_PATH + "/secure/machine/search_machine_alarm_by_id";
    //根据用户获取预约日程
    public static final String SEARCH_MACHINE_ALARM_BY_USER = BASE_SERVER_PATH + "/secure/machine/search_machine_alarm_by_user";
    //编辑弹奶机预约冲奶日程
    public static final String UPDATE_ALARM = BASE_SERVER_PATH + "/secure/machine/update_alarm";
    //根据日程ID删除预约日程
    public static final String DELETE_ALARM_BY_ID = BASE_SERVER_PATH + "/secure/machine/delete_alarm_by_id";
    //共享弹奶机
    public static final String SHARED_MACHINE_TO_USER = BASE_SERVER_PATH + "/secure/machine/shared_machine_to_user";
    //根据弹奶机ID获取授权的用户信息
    public static final String SEARCH_SHARED_USER_BY_MACHINE = BASE_SERVER_PATH + "/secure/machine/search_shared_user_by_machine";
    //根据用户ID获取授权的弹奶机信息
    public static final String SEARCH_SHARED_USER_BY_USER = BASE_SERVER_PATH + "/secure/machine/search_shared_user_by_user";
    //删除共享弹奶机
    public static final String DELETE_SHARED_USER = BASE_SERVER_PATH + "/secure/machine/delete_shared_user";

    /*****************消息推送模块*************************/
    //获取用户消息
    public static final String GET_MESSAGE = BASE_SERVER_PATH + "/secure/message/select_userMessage_recoreds";
    //未读消息
    public static final String GET_MESSAGE_UNREAD = BASE_SERVER_PATH + "/secure/message/select_userMessage_byisread";
    //根据Id获取消息
    public static final String GET_MESSAGE_ID = BASE_SERVER_PATH + "/secure/message/select_userMessage_byid";

    /********************弹奶模块*******************/
    //检索奶粉品牌
    public static final String SEARCH_MILK_POWDER_BRAND = BASE_SERVER_PATH + "/secure/milk/search_milk_powder_brand";
    //通过品牌获取奶粉信息
    public static final String SEARCH_MILK_POWDER_INFOS_BY_BRAND = BASE_SERVER_PATH + "/secure/milk/search_milk_powder_infos_by_brand";
    //根据条形码获取奶粉信息
    public static final String SEARCH_MILK_POWDER_INFO_BY_BARCODE = BASE_SERVER_PATH + "/secure/milk/search_milk_powder_info_by_barcode";
    //设置奶粉信息
    public static final String SET_MILK_POWDER_INFO = BASE_SERVER_PATH + "/secure/milk/set_milk_powder_info";
    //上传冲奶记录
    public static final String SET_MILK_MAKING_RECORD = BASE_SERVER_PATH + "/secure/milk/set_milk_making_record";
    //上传图片
    public static final String SET_MILK_POWDER_INFO_IMG = BASE_SERVER_PATH + "/secure/milk/upload_image";
    //根据ＩＤ查询用户冲奶记录
    public static final String SEARCH_USER_RECORD_BY_ID = BASE_SERVER_PATH + "/secure/milk/search_user_record_by_id";
    //根据时间记录查询用户的冲奶记录
    public static final String SEARCH_USER_RECORDS_BY_TIME = BASE_SERVER_PATH + "/secure/milk/search_user_records_by_time";
    //获取用户总冲奶量
    public static final String GET_USER_TOTAL_MILK_VOLUME = BASE_SERVER_PATH + "/secure/milk/get_user_total_milk_volume";


    /********************地图模块*******************/
    //获取设备当前位置
    public static final String GET_LOCATION = BASE_SERVER_PATH + "/secure/user/get_location";

    /********************图形验证码模块*******************/
    //获取图形验证码
    public static final String IMG_AUTH_CODE = BASE_SERVER_PATH + "/secure/user/get/image_code";

    /********************升级模块*******************/
    //获取版本信息
    public static final String GET_VERSION = BASE_SERVER_PATH + "/secure/user/get_version";

    /********************错误日志*******************/
    //上传错误日志文件
    public static final String UPLOAD_ERROR_INFO = BASE_SERVER_PATH + "/log/upload_error_file";

    /********************分享地址******************/
    public static final String SHARE_URL = BASE_SERVER_PATH + "/share_web_page/imberry_share_page.html?";

    /********************app下载地址******************/
    public static final String DOWNLOAD_PATH = BASE_SERVER_PATH + "/download/app_release.apk";

    /*********************返回状态码******************/
    //服务器异常
    public static final int HTTP_STATUS_CODE_SERVER_ERROR = 5000;
    //网络异常
    public static final int HTTP_STATUS_CODE_NET_ERROR = 5001;
    //网络超时
    public static final int HTTP_STATUS_CODE_NET_TIME_OUT = 5002;
}
