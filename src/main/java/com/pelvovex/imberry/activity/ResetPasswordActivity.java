/*
 * Resets a forgotten password by phone number, in two steps driven by the buttons. Getting a code
 * first fetches a token whose server message decides between sending the SMS code at once and
 * first showing a picture code. When a picture code is needed, isSendAuth turns false, so the next
 * tap sends the SMS directly with the typed picture code. An SMS request is signed with an MD5 of
 * a constant, the token and a timestamp, and its success starts a countdown on the button. Commit
 * validates the fields and hands the phone and new password back to the caller on success.
 */
package com.pelvovex.imberry.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.biz.UserBiz;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.dto.AuthCodeDTO;
import com.pelvovex.imberry.utils.Log;
import com.pelvovex.imberry.utils.MD5Utils;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.utils.TimeCount;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.utils.Utils;
import com.pelvovex.imberry.widget.CircleImageView;
import com.pelvovex.imberry.widget.ClearEditText;

import okhttp3.Call;

/**
 * 重置密码类
 */
public class ResetPasswordActivity extends BaseActivity {

    private static final String TAG = "ResetPasswordActivity";

    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.view_shadow_bar)
    View viewShadowBar;
    @InjectView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @InjectView(R.id.et_phone)
    ClearEditText etPhone;
    @InjectView(R.id.btn_get_verification_code)
    Button btnGetVerificationCode;
    @InjectView(R.id.tv_sms)
    TextView tvSms;
    @InjectView(R.id.et_verification_code)
    ClearEditText etVerificationCode;
    @InjectView(R.id.et_password)
    ClearEditText etPassword;
    @InjectView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @InjectView(R.id.btn_commit)
    Button btnCommit;
    @InjectView(R.id.tv_img_sms)
    TextView tvImgSms;
    @InjectView(R.id.et_img_code)
    ClearEditText etImgCode;
    @InjectView(R.id.iv_img_code)
    ImageView ivImgCode;
    @InjectView(R.id.ll_img_code)
    LinearLayout llImgCode;
    @InjectView(R.id.view_1)
    View view1;

    /**
     * Built in the constructor, so every request in this screen goes through the same UserBizImp
     * instance.
     */
    private UserBiz userBiz;
    //获取验证码计时器
    private TimeCount timer;

    /**
     * True means the next code request starts by fetching a token. False means a picture code is
     * pending, so the next request skips straight to sending the SMS with that code.
     */
    private boolean isSendAuth = true; //是否是发送验证码

    /**
     * Set by a successful token fetch and reused by sendAuthCode in both the signature and the
     * request.
     */
    private String code_token;

    /**
     * Assigned only in the picture-code branch; elsewhere it keeps its previous value, which may
     * be null, when logged.
     */
    private String imgUrl;

    public ResetPasswordActivity() {
        userBiz = new UserBizImp();
    }

    /**
     * setContentView must come before ButterKnife.inject, because the injector looks views up in
     * the inflated layout.
     */
    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_reset_password);
        ButterKnife.inject(this);
    }

    @Override
    public void initData() {
        ibtnLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.forget_password);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Utils.hideSoftKeyBoard(this);
    }

    /**
     * The injector also attaches listeners that call this method, so every button is handled here
     * by its id.
     */
    @OnClick({R.id.btn_commit, R.id.btn_get_verification_code, R.id.ibtn_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_verification_code://获取短信验证码
                getAuthCode();
                break;
            case R.id.btn_commit://重置密码
                reSetPassword();
                break;
            case R.id.ibtn_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 重置密码
     */
    private void reSetPassword() {
        final String phone = etPhone.getText().toString().trim();
        String smsCode = etVerificationCode.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();

        // Checks run in order and only the first failure shows a toast. A blank field stops the
        // request without any call to the server.
        if (StringUtil.isBlank(phone)) {
            ToastUtil.showMessage(ResetPasswordActivity.this, R.string.please_input_phone_num);
        } else if (!StringUtil.isMobileNo(phone)) {
            ToastUtil.showMessage(ResetPasswordActivity.this, R.string.please_input_right_phone);
        } else if (StringUtil.isBlank(smsCode)) {
            ToastUtil.showMessage(ResetPasswordActivity.this, R.string.please_input_sms);
        } else if (StringUtil.isBlank(password)) {
            ToastUtil.showMessage(ResetPasswordActivity.this, R.string.please_input_new_password);
        } else if (password.length() < 6 || password.length() > 20) {
            ToastUtil.showMessage(ResetPasswordActivity.this, R.string.input_new_password);
        } else {
            userBiz.resetPassword(this, phone, password, smsCode, new UICallBack() {
                @Override
                public void onSuccess(Object data) {
                    // The caller gets RESULT_OK with "phone" and "newPassword" extras, so it can
                    // fill in its own login fields.
                    Intent intent = new Intent();
                    intent.putExtra("phone", phone);
                    intent.putExtra("newPassword", password);
                    ResetPasswordActivity.this.setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtil.showMessage(ResetPasswordActivity.this, R.string.reset_fail);
                }

                @Override
                public void onFailure(int status) {
                    ToastUtil.showMessage(ResetPasswordActivity.this, R.string.check_internet);
                }
            });
        }
    }

    /**
     * 获取验证码
     */
    public void getAuthCode() {
        final String phone = etPhone.getText().toString().trim();

        if (StringUtil.isBlank(phone)) {
            ToastUtil.showMessage(ResetPasswordActivity.this, R.string.please_input_phone_num);
        } else if (!StringUtil.isMobileNo(phone)) {
            ToastUtil.showMessage(ResetPasswordActivity.this, R.string.please_input_right_phone);
        } else {
            // Repeated taps on the first path fetch a fresh token each time. Taps made after a
            // picture code appears go straight to sendAuthCode.
            if (isSendAuth) {
                getVerifyToken(phone);
            } else {
                sendAuthCode(phone);
            }
        }
    }

    /**
     * 获取token
     */
    private void getVerifyToken(final String phone) {
        userBiz.verifyToken(this, phone, new UICallBack() {

            @Override
            public void onSuccess(Object data) {
                Log.e(TAG, "获取token");
                AuthCodeDTO authCodeDTO = (AuthCodeDTO) data;
                code_token = authCodeDTO.getData();
                // A null token is only logged. Any message other than the two handled below is
                // also ignored, so no code is sent in those cases.
                if (code_token == null) {
                    Log.e(TAG, "code_token为空");
                } else if ("SUCCESS".equals(authCodeDTO.getHeader().getMessage())) {//发送短息验证码
                    sendAuthCode(phone);
                } else if ("SUCCESS_TO_VERIFY".equals(authCodeDTO.getHeader().getMessage())) {//获取图形验证码
                    getImgAuthCode(phone, authCodeDTO.getData());
                    // This is set right after the asynchronous image request is issued. The next
                    // button tap therefore takes the direct send path and includes the typed
                    // picture code.
                    isSendAuth = false;
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "获取token失败");
            }

            @Override
            public void onFailure(int status) {
                Log.e(TAG, "网络出错status:" + status);
            }
        });
    }

    /**
     * 获取图形验证码
     */
    private void getImgAuthCode(final String phone, final String token) {
        userBiz.getImgAuthCode(this, phone, token, new UICallBack() {

            @Override
            public void onSuccess(Object data) {
                //返回JSON时无需图形验证码，否则显示图形验证码
                String str = (String) data;
                // Only the first character is inspected. A response such as "{...}" counts as
                // JSON, and any other first character counts as image content.
                String json = new String(str.substring(0, 1));

                if ("{".equals(json) && json.length() >= 1) {
                    llImgCode.setVisibility(View.INVISIBLE);
                    // No picture code is needed for this token: the SMS code is sent at once.
                    isSendAuth = true;
                    sendAuthCode(phone);
                } else {
                    ToastUtil.showMessage(ResetPasswordActivity.this, R.string.need_img_code);
                    llImgCode.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                    tvImgSms.setText(R.string.img_sms);
                    // The picture is loaded by Glide from a URL built from the phone and token,
                    // not from the callback data, so the image shown matches the current token.
                    imgUrl = "http://app.example/api/secure/user/get/image_code?phone=" + phone + "&token=" + token;
                    Glide.with(ResetPasswordActivity.this).load(imgUrl).into(ivImgCode);
                }
                Log.e(TAG, "imgUrl=" + imgUrl + "----json=" + json);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, e.getMessage());
            }

            @Override
            public void onFailure(int status) {
                Log.e(TAG, "onFailure  +" + status);
            }
        });
    }

    /**
     * 发送短息验证码
     */
    private void sendAuthCode(final String phone) {
        // The same timestamp string goes into the digest and into the request, so the two stay
        // paired. The digest is the lowercase MD5 of the constant, code_token and timeStamp joined
        // in that order.
        String timeStamp = System.currentTimeMillis() + "";
        String temp = "YOUR_APP_SECRET" + code_token + timeStamp;
        String md5Str = MD5Utils.getMD5String(temp).toLowerCase();
        Log.e(TAG, "MD5加密后:" + md5Str);
        String imgCode = null;
        // While a picture code is pending, an empty entry shows a toast and returns before any
        // request is made. On the normal path imgCode stays null.
        if (!isSendAuth) {
            imgCode = etImgCode.getText().toString().trim();
            if (imgCode == null || imgCode.length() <= 0) {
                ToastUtil.showMessage(this, "请输入图形验证码");
                return;
            }
        }

        userBiz.getAuthCode(this, phone, 3, code_token, timeStamp, md5Str, imgCode, new UICallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.e(TAG, "获取验证码成功");
                // The timer is created once and reused for later requests. It counts 60000 ms in
                // 1000 ms steps on the verification button, which makes 60 ticks.
                if (timer == null) {
                    timer = new TimeCount(ResetPasswordActivity.this, btnGetVerificationCode, 60000L, 1000L);
                }
                timer.start();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showMessage(ResetPasswordActivity.this, R.string.check_internet);
            }

            @Override
            public void onFailure(int status) {
                ToastUtil.showMessage(ResetPasswordActivity.this, R.string.get_verification_fail);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // The keyboard is hidden on stop as well as on pause, so it is dismissed whenever the
        // screen leaves the foreground.
        Utils.hideSoftKeyBoard(this);
    }

}
