/*
 * Sends the app's user, message and log requests to the backend through OkHttpUtils, and keeps the
 * signed-in user in the local database through DBManager. Each request method builds a GET or POST
 * with a User-Agent header from Constants.getHead, runs it asynchronously and reports through the
 * UICallBack it is given, so the method returns before the reply arrives. Most replies are parsed
 * by JsonUtil into a DTO whose header status picks the branch: 1000 calls onSuccess, the
 * HttpConfig network and server codes mostly call onFailure, and other codes mostly show a toast.
 * The cache methods treat the first row from queryUserList as the signed-in user, and
 * updataUserInfo, changeAvatar and changePhoneNum rewrite that row after a successful reply. The
 * field mLocation is state shared across calls of updataUserInfo.
 */
package com.pelvovex.imberry.biz.imp;

import android.app.Activity;
import android.content.Context;

import com.pelvovex.imberry.Constants;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.biz.UserBiz;
import com.pelvovex.imberry.db.DBManager;
import com.pelvovex.imberry.dto.AuthCodeDTO;
import com.pelvovex.imberry.dto.LocationDTO;
import com.pelvovex.imberry.dto.MessageDTO;
import com.pelvovex.imberry.dto.TotalAndCountDTO;
import com.pelvovex.imberry.dto.UserDTO;
import com.pelvovex.imberry.dto.UserJsonDTO;
import com.pelvovex.imberry.http.HttpConfig;
import com.pelvovex.imberry.utils.JsonUtil;
import com.pelvovex.imberry.utils.Log;
import com.pelvovex.imberry.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

/**
 * 实现用户相关的网络请求
 */
public class UserBizImp implements UserBiz {
    /**
     * Holds the last non-null location passed to updataUserInfo, falling back to the initial
     * default until one arrives. It is sent as the location parameter and written into the cached
     * user on success, so a call that passes null sends whatever an earlier call set: calling with
     * "A" and then with null sends "A" both times.
     */
    private String mLocation = "深圳";   //默认深圳

    /**
     * 登录请求
     */
    @Override
    public void login(final Context context, String phone, String password, final UICallBack callBack) {
        // POSTs phone and password as form fields and returns at once; the outcome arrives later
        // on callBack. Login does not store the returned user, so a caller that later relies on
        // getLoginUser or getToken must pass the user to cacheUserInfo itself.
        OkHttpUtils
                .post()
                .url("http://backend.example/imberry/secure/user/login")
                .addParams("phone", phone)
                .addParams("password", password)
                .addHeader("User-Agent",Constants.getHead(context))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failures are forwarded unchanged and show no toast, so the UI
                        // callback decides how to report them.
                        callBack.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is mapped to UserJsonDTO, and the status in its header, not the
                        // HTTP code, decides the branch below.
                        UserJsonDTO userJsonDTO = JsonUtil.parseJsonToBean(response,UserJsonDTO.class);
                        int status = userJsonDTO.getHeader().getStatus();
                        switch (status) {
                            case 1000:
                                callBack.onSuccess(userJsonDTO);
                                break;
                            // Each of the three account codes (2012, 2001, 2013) shows its own
                            // string and then also passes the code to onFailure, so the caller can
                            // react without showing a second message.
                            case 2012:
                                ToastUtil.showMessage(context,R.string.user_or_pass_wrong);
                                callBack.onFailure(status);
                                break;
                            case 2001:
                                ToastUtil.showMessage(context,R.string.user_no_find);
                                callBack.onFailure(status);
                                break;
                            case 2013:
                                ToastUtil.showMessage(context,R.string.user_lock);
                                callBack.onFailure(status);
                                break;
                            // For the HttpConfig network and server codes login shows no toast and
                            // only calls onFailure, unlike register, which shows check_internet
                            // for the same codes.
                            case HttpConfig.HTTP_STATUS_CODE_SERVER_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_TIME_OUT:
                                callBack.onFailure(status);
                                break;
                            // For any status not listed only the fail_login toast appears; neither
                            // onSuccess nor onFailure runs for these codes.
                            default:
                                ToastUtil.showMessage(context,R.string.fail_login);
                                break;
                        }
                    }
                });
    }

    /**
     * POSTs phone, verification_code and password; the result is parsed the same way as login, and
     * the returned user is not cached here.
     */
    @Override
    public void register(final Context context, String phone, String verificationCode, String password, final UICallBack callBack) {     //注册
        OkHttpUtils
                .post()
                .url("http://backend.example/imberry/secure/user/register")
                .addParams("phone", phone)
                .addParams("verification_code", verificationCode)
                .addParams("password", password)
                .addHeader("User-Agent", Constants.getHead(context))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UserJsonDTO userJsonDTO = JsonUtil.parseJsonToBean(response, UserJsonDTO.class);
                        // The status is read from the header again in each case rather than kept
                        // in a local; every read returns the same value.
                        switch (userJsonDTO.getHeader().getStatus()) {
                            case 1000:
                                callBack.onSuccess(userJsonDTO);
                                break;
                            // The codes 2010, 2101 and 2102 each show their own string and then
                            // pass the status to onFailure.
                            case 2010:
                                ToastUtil.showMessage(context, R.string.user_exist);
                                callBack.onFailure(userJsonDTO.getHeader().getStatus());
                                break;
                            case 2101:
                                ToastUtil.showMessage(context, R.string.sms_wrong);
                                callBack.onFailure(userJsonDTO.getHeader().getStatus());
                                break;
                            case 2102:
                                ToastUtil.showMessage(context, R.string.sms_outtime);
                                callBack.onFailure(userJsonDTO.getHeader().getStatus());
                                break;
                            // Unlike login, these codes show the check_internet message before
                            // onFailure.
                            case HttpConfig.HTTP_STATUS_CODE_SERVER_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_TIME_OUT:
                                ToastUtil.showMessage(context, R.string.check_internet);
                                callBack.onFailure(userJsonDTO.getHeader().getStatus());
                                break;
                            // Unlisted codes show fail_register and invoke no callback method.
                            default:
                                ToastUtil.showMessage(context, R.string.fail_register);
                                break;
                        }
                    }
                });
    }

    /**
     * POSTs phone, open_id and code to bind a phone number to the third-party account named by
     * openId.
     */
    @Override
    public void thirdPartBindingPhone(final Context context,String phone, String openId, String code, final UICallBack callBack) {
        OkHttpUtils
                .post()
                .url("http://backend.example/imberry/secure/user/third_part_binding_phone")
                .addParams("phone",phone)
                .addParams("open_id", openId)
                .addParams("code",code)
                .addHeader("User-Agent",Constants.getHead(context))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Forwards the error first and then logs its message under the tag
                        // callBack.
                        callBack.onError(call, e, id);
                        Log.e("callBack",e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UserJsonDTO userJsonDTO = JsonUtil.parseJsonToBean(response, UserJsonDTO.class);
                        Log.e("userJsonDTO",userJsonDTO.toString());
                        // Codes 2010 and 2011 go to onFailure with no toast, leaving the caller to
                        // choose the message for each.
                        switch (userJsonDTO.getHeader().getStatus()) {
                            case 1000:
                                callBack.onSuccess(userJsonDTO);
                                break;
                            case 2010:
                                callBack.onFailure(userJsonDTO.getHeader().getStatus());
                                break;
                            case 2011:
                                callBack.onFailure(userJsonDTO.getHeader().getStatus());
                                break;
                            case HttpConfig.HTTP_STATUS_CODE_SERVER_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_TIME_OUT:
                                callBack.onFailure(userJsonDTO.getHeader().getStatus());
                                break;
                            // Unlisted codes show a fixed text message and invoke no callback
                            // method.
                            default:
                                ToastUtil.showMessage(context,"请检查号码是否输入正确");
                                break;
                        }
                    }
                });
    }

    /**
     * POSTs open_id, ext_type, ext_name and ext_picture, which describe the third-party account
     * and its profile picture.
     */
    @Override
    public void loginByThirdpart(final Context context, String openId, String extType, String extName, String extPicture, final UICallBack callBack) {
        OkHttpUtils
                .post()
                .url("http://backend.example/imberry/secure/user/third_part_login")
                .addParams("open_id", openId)
                .addParams("ext_type", extType)
                .addParams("ext_name", extName)
                .addParams("ext_picture", extPicture)
                .addHeader("User-Agent",Constants.getHead(context))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UserJsonDTO  userJsonDTO = JsonUtil.parseJsonToBean(response, UserJsonDTO.class);
                        // Status 1000 passes the parsed DTO to onSuccess; the user is not cached
                        // here.
                        switch (userJsonDTO.getHeader().getStatus()) {
                            case 1000:
                                if(userJsonDTO != null){
                                    callBack.onSuccess(userJsonDTO);
                                }
                                break;
                            // Codes 2013 and 2012 only show a toast here, whereas login also calls
                            // onFailure for the same codes, so callers of this method hear nothing
                            // for them.
                            case 2013:
                                ToastUtil.showMessage(context, R.string.user_lock);
                                break;
                            case 2012:
                                ToastUtil.showMessage(context, R.string.authentication_failed);
                                break;
                            // The network and server codes call onFailure without a toast.
                            case HttpConfig.HTTP_STATUS_CODE_SERVER_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_TIME_OUT:
                                callBack.onFailure(userJsonDTO.getHeader().getStatus());
                                break;
                            default:
                                ToastUtil.showMessage(context, "登录失败");
                                break;
                        }
                    }
                });
    }

    /**
     * Sends a GET whose query carries phone, status_code (the int converted with String.valueOf,
     * so 2 becomes "2"), code_token, timestamp, signature and image_code. The image_code value is
     * logged first.
     */
    @Override
    public void getAuthCode(final Context context, String phone, int statusCode, String code_token, String timestamp, String signature, String image_code, final UICallBack callBack) {    //获取验证码
        Log.e("getAuthCode", "image_code=" + image_code);
        OkHttpUtils
                .get()
                .url("http://backend.example/imberry/secure/user/send_code")
                .addParams("phone",phone)
                .addParams("status_code",String.valueOf(statusCode))
                .addParams("code_token",code_token)
                .addParams("timestamp",timestamp)
                .addParams("signature",signature)
                .addParams("image_code",image_code)
                .addHeader("User-Agent",Constants.getHead(context))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AuthCodeDTO authCodeDTO = JsonUtil.parseJsonToBean(response, AuthCodeDTO.class);
                        Log.e("getAuthCode", authCodeDTO.toString());
                        // Status 1000 first shows verification_has_sent and then hands the
                        // AuthCodeDTO to onSuccess.
                        switch (authCodeDTO.getHeader().getStatus()) {
                            case 1000:
                                ToastUtil.showMessage(context, R.string.verification_has_sent);
                                callBack.onSuccess(authCodeDTO);
                                break;
                            // 404 here is compared against the status in the parsed body, not the
                            // HTTP response code. It and the codes 2010, 2001, 22 and 3 below only
                            // show a toast and invoke no callback method.
                            case 404:
                                ToastUtil.showMessage(context, R.string.get_verification_fail);
                                break;
                            case 2010:
                                ToastUtil.showMessage(context, R.string.user_exist);
                                break;
                            case 2001:
                                ToastUtil.showMessage(context, R.string.user_no_find);
                                break;
                            case 22:
                                ToastUtil.showMessage(context, R.string.half_hour_again);
                                break;
                            case 3:
                                ToastUtil.showMessage(context, R.string.need_to_recharge);
                                break;
                            // The network and server codes call onFailure without a toast.
                            case HttpConfig.HTTP_STATUS_CODE_SERVER_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_TIME_OUT:
                                callBack.onFailure(authCodeDTO.getHeader().getStatus());
                                break;
                            default:
                                ToastUtil.showMessage(context, R.string.get_verification_fail);
                                break;
                        }
                    }
                });
    }

    /**
     * Keeps one user record locally: when getLoginUser finds no row (null or empty list) the user
     * is inserted, otherwise updateUser is called. On a first login with an empty table this
     * inserts, and every later call updates.
     */
    @Override
    public void cacheUserInfo(Context context, UserDTO user) {
        if (getLoginUser(context) == null) {   //数据库无可用数据
            DBManager.getInstance(context).insertUser(user);
        } else {                                //数据库已有数据，则更新用户数据
            DBManager.getInstance(context).updateUser(user);
        }
    }

    /**
     * Queries the database on each call and returns the first row, or null when the query gives
     * null or an empty list; getToken, getLoginUserId and cacheUserInfo all depend on this choice.
     */
    @Override
    public UserDTO getLoginUser(Context context) {
        List<UserDTO> userList = DBManager.getInstance(context).queryUserList();
        return userList != null && userList.size() != 0 ? userList.get(0) : null;
    }

    /**
     * Returns null when no user is cached, so callers must handle a missing token before sending
     * it.
     */
    @Override
    public String getToken(Context context) {
        UserDTO user = getLoginUser(context);
       return user == null ? null : user.getToken();
    }

    /**
     * Returns -1 as the "no cached user" value, which callers can test before using it as a real
     * id.
     */
    @Override
    public long getLoginUserId(Context context) {
        UserDTO user = getLoginUser(context);
        return user == null ? -1L : user.getId();
    }

    /**
     * POSTs the profile fields and the token. A successful reply is written back into the local
     * user record before the caller is told.
     */
    @Override
    public void updataUserInfo(final Context context, final String displayName, String location, final String babyNickName,
                               final String babyDob, final String babyGender, String token, final UICallBack callBack) {
        // A null location keeps the value from an earlier call, or the default; a non-null one
        // replaces mLocation for this and later calls.
        if(location != null){
            mLocation = location;
        }
        OkHttpUtils
                .post()
                .url("http://backend.example/imberry/secure/user/update_profile")
                .addParams("display_name", displayName)
                .addParams("location", mLocation)
                .addParams("baby_nickname", babyNickName)
                .addParams("baby_dob", babyDob)
                .addParams("baby_gender", babyGender)
                .addParams("token", token)
                .addHeader("User-Agent", Constants.getHead(context))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UserJsonDTO userJsonDTO = JsonUtil.parseJsonToBean(response, UserJsonDTO.class);
                        Log.e("updataUserInfo",userJsonDTO.toString());
                        switch (userJsonDTO.getHeader().getStatus()) {
                            case 1000:
                                // Only a success carries the user data.
                                userJsonDTO.getData().setLocation(mLocation);
                                // The record is cached before onSuccess runs, so a callback that
                                // reads getLoginUser already sees the new profile, including the
                                // location written just above.
                                cacheUserInfo(context, userJsonDTO.getData());
                                callBack.onSuccess(userJsonDTO);
                                break;
                            // After the toast the screen is closed; the cast means this path needs
                            // the context to be an Activity. No callback method runs for this
                            // status.
                            case 2100:     //token无效
                                ToastUtil.invalidTokenMessage(context);
                                ((Activity) context).finish();
                                break;
                            // The network and server codes call onFailure; any other status leaves
                            // the switch with no toast and no callback.
                            case HttpConfig.HTTP_STATUS_CODE_SERVER_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_TIME_OUT:
                                callBack.onFailure(userJsonDTO.getHeader().getStatus());
                                break;
                        }
                    }
                });
    }

    /**
     * POSTs the picture as a base64 string together with the token; the reply's data field is
     * treated as the new picture value.
     */
    @Override
    public void changeAvatar(final Context context, String picBase64, String token, final UICallBack callBack) {
        OkHttpUtils
                .post()
                .url("http://backend.example/imberry/secure/user/update_display_picture")
                .addParams("picture_base64", picBase64)
                .addParams("token", token)
                .addHeader("User-Agent", Constants.getHead(context))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AuthCodeDTO authCodeDTO = JsonUtil.parseJsonToBean(response, AuthCodeDTO.class);
                        int status = authCodeDTO.getHeader().getStatus();
                        switch (status) {
                            case 1000:
                                //更新用户本地数据的图片数据
                                UserDTO user = getLoginUser(context);
                                // With no cached user the local update is skipped, but onSuccess
                                // still runs, so the server change is reported either way.
                                if(user != null){
                                    user.setDisplay_picture(String.valueOf(authCodeDTO.getData()));
                                    cacheUserInfo(context, user);
                                }
                                callBack.onSuccess(authCodeDTO);
                                break;
                            // As in updataUserInfo, the toast is followed by finishing the screen,
                            // which needs an Activity context.
                            case 2100:     //token无效
                                ToastUtil.invalidTokenMessage(context);
                                ((Activity) context).finish();
                                break;
                            case HttpConfig.HTTP_STATUS_CODE_SERVER_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_TIME_OUT:
                                callBack.onFailure(status);
                                break;
                        // Other codes show the raw number, so status 2300 produces the toast
                        // "ErrorCode:2300", and invoke no callback method.
                        default:
                            ToastUtil.showMessage(context, "ErrorCode:" + status);
                            break;
                    }
                }
            });
    }

    /**
     * POSTs only user_id, written as a decimal string (42 becomes "42"); no token is sent with
     * this request.
     */
    @Override
    public void getUserTotalMilkVolume(final Context context, long userId, final UICallBack callBack) {
        OkHttpUtils
                .post()
                .url("http://backend.example/imberry/secure/milk/get_user_total_milk_volume")
                .addParams("user_id", String.valueOf(userId))
                .addHeader("User-Agent", Constants.getHead(context))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        TotalAndCountDTO totalAndCountDTO = JsonUtil.parseJsonToBean(response, TotalAndCountDTO.class);
                        int status = totalAndCountDTO.getHeader().getStatus();
                        switch (status) {
                            case 1000:
                                // The whole TotalAndCountDTO, header included, is passed to
                                // onSuccess.
                                callBack.onSuccess(totalAndCountDTO);
                                break;
                            case HttpConfig.HTTP_STATUS_CODE_SERVER_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_TIME_OUT:
                                callBack.onFailure(status);
                                break;
                        // Other codes show "ErrorCode:" followed by the status and invoke no
                        // callback method.
                        default:
                            ToastUtil.showMessage(context, "ErrorCode:" + status);
                            break;
                    }
                }
            });
    }

    /**
     * Sends a GET with no parameters; only the User-Agent header goes with it.
     */
    @Override
    public void getVersion(final Context context, final UICallBack callBack) {
        OkHttpUtils
                .get()
                .url("http://backend.example/imberry/secure/user/get_version")
                .addHeader("User-Agent", Constants.getHead(context))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AuthCodeDTO authCodeDTO = JsonUtil.parseJsonToBean(response, AuthCodeDTO.class);
                        int status = authCodeDTO.getHeader().getStatus();
                        switch (status) {
                            case 1000:
                                callBack.onSuccess(authCodeDTO);
                                break;
                            // Only the network-error and timeout codes reach onFailure;
                            // HTTP_STATUS_CODE_SERVER_ERROR and every other code besides 1000 give
                            // neither a toast nor a callback.
                            case HttpConfig.HTTP_STATUS_CODE_NET_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_TIME_OUT:
                                callBack.onFailure(status);
                                break;
                        }
                    }
                });
    }

    /**
     * POSTs username, new_password and verification_code; no token is sent, and the returned user
     * is not cached.
     */
    @Override
    public void resetPassword(final Context context, String username, String newPassword, final String verificationCode, final UICallBack callBack) {
        OkHttpUtils
                .post()
                .url("http://backend.example/imberry/secure/user/reset_password")
                .addParams("username", username)
                .addParams("new_password", newPassword)
                .addParams("verification_code", verificationCode)
                .addHeader("User-Agent", Constants.getHead(context))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UserJsonDTO userJsonDTO = JsonUtil.parseJsonToBean(response, UserJsonDTO.class);
                        int status = userJsonDTO.getHeader().getStatus();
                        switch (status) {
                            // Status 1000 shows reset_success and then calls onSuccess.
                            case 1000:
                                ToastUtil.showMessage(context, R.string.reset_success);
                                callBack.onSuccess(userJsonDTO);
                                break;
                            // The codes 2001, 2101 and 2102 only show a toast and invoke no
                            // callback method.
                            case 2001:
                                ToastUtil.showMessage(context, R.string.user_no_find);
                                break;
                            case 2101:
                                ToastUtil.showMessage(context, R.string.sms_wrong);
                                break;
                            case 2102:
                                ToastUtil.showMessage(context, R.string.sms_outtime);
                                break;
                            case HttpConfig.HTTP_STATUS_CODE_SERVER_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_TIME_OUT:
                                callBack.onFailure(status);
                                break;
                            // Unlisted codes show reset_fail and invoke no callback method.
                            default:
                                ToastUtil.showMessage(context, R.string.reset_fail);
                                break;
                        }
                    }
                });
    }

    /**
     * Sends a GET and passes the LocationDTO to onSuccess. It does not change mLocation, so a
     * caller that wants this location used by updataUserInfo must pass it in.
     */
    @Override
    public void getLocation(Context context, final UICallBack callBack) {
        OkHttpUtils
                .get()
                .url("http://backend.example/imberry/secure/user/get_location")
                .addHeader("User-Agent", Constants.getHead(context))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LocationDTO locationDTO = JsonUtil.parseJsonToBean(response, LocationDTO.class);
                        int status = locationDTO.getHeader().getStatus();
                        // Statuses other than 1000 and the network and server codes leave the
                        // switch with no toast and no callback.
                        switch (status) {
                            case 1000:
                                callBack.onSuccess(locationDTO);
                                break;
                            case HttpConfig.HTTP_STATUS_CODE_SERVER_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_TIME_OUT:
                                callBack.onFailure(status);
                                break;
                        }
                    }
                });
    }

    /**
     * POSTs the old and new passwords with the token; the AuthCodeDTO reply is passed whole to
     * onSuccess.
     */
    @Override
    public void changePassword(final Context context, String oldPassword, String newPassword, String token, final UICallBack callBack) {
        OkHttpUtils
                .post()
                .url("http://backend.example/imberry/secure/user/change_password")
                .addParams("old_password", oldPassword)
                .addParams("new_password", newPassword)
                .addParams("token", token)
                .addHeader("User-Agent", Constants.getHead(context))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AuthCodeDTO authCodeDTO = JsonUtil.parseJsonToBean(response, AuthCodeDTO.class);
                        int status = authCodeDTO.getHeader().getStatus();
                        switch (status) {
                            case 1000:
                                ToastUtil.showMessage(context, R.string.modify_success);
                                callBack.onSuccess(authCodeDTO);
                                break;
                            // The toast is followed by finishing the screen, so this path needs an
                            // Activity context.
                            case 2100:     //token无效
                                ToastUtil.invalidTokenMessage(context);
                                ((Activity) context).finish();
                                break;
                            // 2200 shows a fixed text message and invokes no callback method.
                            case 2200:
                                ToastUtil.showMessage(context, "旧密码错误");
                                break;
                            case HttpConfig.HTTP_STATUS_CODE_SERVER_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_TIME_OUT:
                                callBack.onFailure(status);
                                break;
                        // As the last branch it needs no break; it shows "ErrorCode:" with the
                        // status, such as "ErrorCode:2300" for 2300.
                        default:
                            ToastUtil.showMessage(context, "ErrorCode:" + status);
                    }

                }
            });
    }

    /**
     * POSTs new_phone, verification_code and token. On success the cached user's username is
     * replaced with newPhone.
     */
    @Override
    public void changePhoneNum(final Context context, final String newPhone, String verificationCode, String token, final UICallBack callBack) {
        OkHttpUtils
                .post()
                .url("http://backend.example/imberry/secure/user/change_phone")
                .addParams("new_phone", newPhone)
                .addParams("verification_code", verificationCode)
                .addParams("token", token)
                .addHeader("User-Agent", Constants.getHead(context))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UserJsonDTO userJsonDTO =JsonUtil.parseJsonToBean(response, UserJsonDTO.class);
                        Log.e("changePhoneNum", userJsonDTO.toString());
                        int status = userJsonDTO.getHeader().getStatus();
                        switch (status) {
                            // This path expects a user already stored by cacheUserInfo. The
                            // username is changed and saved before onSuccess runs, so the callback
                            // reads the new number from getLoginUser.
                            case 1000:
                                //更新本地手机号
                                UserDTO user = getLoginUser(context);
                                user.setUsername(newPhone);
                                cacheUserInfo(context, user);
                                callBack.onSuccess(userJsonDTO);
                                break;
                            case 2010:
                                ToastUtil.showMessage(context, R.string.user_exist);
                                break;
                            // Unlike updataUserInfo, changeAvatar and changePassword, this only
                            // shows the toast and does not finish the screen, so no Activity
                            // context is needed here.
                            case 2100:     //token无效
                                ToastUtil.invalidTokenMessage(context);
                                break;
                            case 2101:
                                ToastUtil.showMessage(context, R.string.sms_wrong);
                                break;
                            case 2102:
                                ToastUtil.showMessage(context, R.string.sms_outtime);
                                break;
                            // 2011 shows phone_num_exit; like the codes above it invokes no
                            // callback method.
                            case 2011:
                                ToastUtil.showMessage(context, R.string.phone_num_exit);
                                break;
                            case HttpConfig.HTTP_STATUS_CODE_SERVER_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_TIME_OUT:
                                callBack.onFailure(status);
                                break;
                        // Unlisted codes show "ErrorCode:" followed by the status and invoke no
                        // callback method.
                        default:
                            ToastUtil.showMessage(context, "ErrorCode:" + status);
                            break;
                    }
                }
            });
    }


    /**
     * POSTs the token with isread fixed to "2" on every call; the caller cannot change that
     * filter.
     */
    @Override
    public void getUnreadMessages(Context context, String token, final UICallBack callBack) {
        OkHttpUtils
                .post()
                .url("http://backend.example/imberry/secure/message/select_userMessage_byisread")
                .addParams("token", token)
                .addParams("isread", "2")
                .addHeader("User-Agent", Constants.getHead(context))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The raw body is logged before parsing, under the tag shown.
                        Log.e("未读消息", response.toString());
                        AuthCodeDTO authCodeDTO = JsonUtil.parseJsonToBean(response,
                                AuthCodeDTO.class);
                        int status = authCodeDTO.getHeader().getStatus();
                        switch (status) {
                            // The whole AuthCodeDTO goes to onSuccess; statuses other than 1000
                            // and the network and server codes are dropped with no toast or
                            // callback.
                            case 1000:
                                callBack.onSuccess(authCodeDTO);
                                break;
                            case HttpConfig.HTTP_STATUS_CODE_SERVER_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_TIME_OUT:
                                callBack.onFailure(status);
                                break;
                        }
                    }
                });
    }

    /**
     * POSTs only the token and parses the reply as a MessageDTO.
     */
    @Override
    public void getMessages(Context context, String token, final UICallBack callBack) {
        OkHttpUtils
                .post()
                .url("http://backend.example/imberry/secure/message/select_userMessage_recoreds")
                .addParams("token", token)
                .addHeader("User-Agent", Constants.getHead(context))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("消息列表", response.toString());
                        MessageDTO messageDTO = JsonUtil.parseJsonToBean(response,
                                MessageDTO.class);
                        int status = messageDTO.getHeader().getStatus();
                        switch (status) {
                            // Unlike the other methods, this passes messageDTO.getData() rather
                            // than the DTO itself, so onSuccess receives the message payload and
                            // must cast to that type.
                            case 1000:
                                callBack.onSuccess(messageDTO.getData());
                                break;
                            case HttpConfig.HTTP_STATUS_CODE_SERVER_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_ERROR:
                            case HttpConfig.HTTP_STATUS_CODE_NET_TIME_OUT:
                                callBack.onFailure(status);
                                break;
                        }

                    }
                });
    }

    /**
     * POSTs recordId with no token. A received reply is only logged; callBack is used only on the
     * transport-error path.
     */
    @Override
    public void getMessageForId(Context context, String recordId, final UICallBack callBack) {
        OkHttpUtils
                .post()
                .url("http://backend.example/imberry/secure/message/select_userMessage_byid")
                .addParams("recordId", recordId)
                .addHeader("User-Agent", Constants.getHead(context))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("消息id", response.toString());

                    }
                });
    }

    /**
     * POSTs the phone to get_token and passes the whole AuthCodeDTO to onSuccess on status 1000.
     */
    @Override
    public void verifyToken(Context context, String phone, final UICallBack callBack) {
        OkHttpUtils.post()
                .url("http://backend.example/imberry/secure/user/get_token")
                .addParams("phone", phone)
                .addHeader("User-Agent", Constants.getHead(context))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AuthCodeDTO authCodeDTO = JsonUtil.parseJsonToBean(response, AuthCodeDTO.class);
                        int status = authCodeDTO.getHeader().getStatus();
                        switch (status) {
                            case 1000:
                                callBack.onSuccess(authCodeDTO);
                                break;
                            // Every status other than 1000, including the network codes, goes to
                            // onFailure with no toast; no other method in this class sends all
                            // failures to the callback this way.
                            default:
                                callBack.onFailure(status);
                                break;
                        }
                    }
                });
    }

    /**
     * POSTs the file as a multipart part whose field name and file name are both "file".
     */
    @Override
    public void uploadErrorInfo(Context context, File errorfile, final UICallBack callBack) {
        OkHttpUtils.post()
                .url("http://backend.example/imberry/log/upload_error_file")
                .addFile("file", "file", errorfile)
                .addHeader("User-Agent",Constants.getHead(context))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is passed to onSuccess as a raw string, with no parsing or
                        // status check.
                        callBack.onSuccess(response);
                    }
                });
    }

    /**
     * Sends phone and token as GET query parameters and returns the reply unparsed.
     */
    @Override
    public void getImgAuthCode(final Context context, String phone,String token, final UICallBack callBack) {
        OkHttpUtils
                .get()
                .url("http://backend.example/imberry/secure/user/get/image_code")
                .addParams("phone",phone)
                .addParams("token",token)
                .addHeader("User-Agent", Constants.getHead(context))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Logs the raw body and then hands the same string to onSuccess without
                        // checking any status, so the caller must parse it.
                        Log.e("getImgAuthCode",response);
                        callBack.onSuccess(response);
                    }
                });
    }

}
