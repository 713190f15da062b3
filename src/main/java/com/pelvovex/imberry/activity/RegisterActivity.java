/*
 * Runs phone sign-up: the user enters a phone number, requests an SMS code, types it and a
 * password, accepts the agreement and submits. A code request first fetches a code token; by the
 * reply's header message the SMS is sent at once, or a picture code is loaded and the next press
 * sends the SMS with the typed picture code. The isSendAuth flag and code_token carry this state
 * between presses. Each SMS request is signed with an MD5 of a fixed prefix, the token and a
 * timestamp. A successful registration opens BabyInfoActivity with the returned user and closes
 * this screen.
 */
package com.pelvovex.imberry.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelvovex.imberry.SysApplication;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.biz.UserBiz;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.dto.AuthCodeDTO;
import com.pelvovex.imberry.dto.UserJsonDTO;
import com.pelvovex.imberry.utils.Log;
import com.pelvovex.imberry.utils.MD5Utils;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.utils.TimeCount;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.widget.CircleImageView;
import com.pelvovex.imberry.widget.ClearEditText;
import com.pelvovex.imberry.widget.LoadingDialog;

import okhttp3.Call;

/**
 * 用户注册
 */
public class RegisterActivity extends BaseActivity {
    private static final String TAG = "RegisterActivity";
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
    @InjectView(R.id.cb_agree)
    CheckBox cbAgree;
    @InjectView(R.id.tv_protocol)
    TextView tvProtocol;
    @InjectView(R.id.ll_accept_protocol)
    LinearLayout llAcceptProtocol;
    @InjectView(R.id.btn_register)
    Button btnRegister;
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
    private UserBiz userBiz;
    /**
     * Created on the first successful SMS send and reused afterwards.
     */
    private TimeCount timer;
    /**
     * Set by the token request and reused by every later sendAuthCode, including one triggered by
     * a later press once a picture code is shown.
     */
    private String code_token;
    private String imgUrl;
    /**
     * True means the next code request starts with a fresh token request; false means a picture
     * code is on screen and the next request goes straight to sendAuthCode with the stored token.
     */
    private boolean isSendAuth = true;

    @Override
    protected void onCreate() {
        // setContentView must come before ButterKnife.inject, since the binding finds the views in
        // the content set here.
        setContentView(R.layout.activity_register);
        SysApplication.addActivity(this);
        ButterKnife.inject(this);
    }

    @Override
    public void initData() {
        ibtnLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.register);
        userBiz = new UserBizImp();
        // mLoadingDialog is inherited; it is created here and register() shows and dismisses it.
        mLoadingDialog = new LoadingDialog(this);
    }

    @OnClick({R.id.tv_protocol, R.id.btn_get_verification_code, R.id.ibtn_left, R.id.btn_register, R.id.cb_agree})
    public void onClick(View view) {
        // cb_agree is bound to this method but has no case, so clicking it only toggles the box;
        // register() reads its state.
        switch (view.getId()) {
            case R.id.ibtn_left: {
                finish();
            }
            break;
            case R.id.tv_protocol: {
                Intent intent = new Intent(this, HtmlPageActivity.class);
                intent.putExtra("title", getString(R.string.protocol));
                // HtmlPageActivity receives the page title and the name of a bundled HTML file
                // through these two extras.
                intent.putExtra("html_file_name", "user_agreement.html");
                startActivity(intent);
            }
            break;
            case R.id.btn_get_verification_code:
                getAuthCode();
                break;
            case R.id.btn_register:
                register();
                break;
        }
    }

    /**
     * 注册
     */
    private void register() {
        // All three inputs are trimmed first, so a password of only spaces counts as empty, and
        // surrounding spaces never count toward its length.
        String phone = etPhone.getText().toString().trim();
        String smsCode = etVerificationCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // The checks run in order and only the first failing one shows a toast; nothing is sent
        // until all pass.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMessage(this, R.string.please_input_phone_num);
        } else if (!StringUtil.isMobileNo(phone)) {
            ToastUtil.showMessage(this, R.string.please_input_right_phone);
        } else if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.showMessage(this, R.string.please_input_sms);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showMessage(this, R.string.please_input_password);
        } else if (password.length() < 6 || password.length() > 20) {
            ToastUtil.showMessage(this, R.string.please_add_password);
        } else if (!cbAgree.isChecked()) {
            ToastUtil.showMessage(this, getString(R.string.accept_protocol));
        } else {
            // The dialog is shown before the request, and each of the three callbacks dismisses
            // it.
            mLoadingDialog.showDialog(R.string.registering);
            userBiz.register(this, phone, smsCode, password, new UICallBack() {
                @Override
                public void onSuccess(Object data) {
                    mLoadingDialog.dismissDialog();
                    UserJsonDTO userDTO = (UserJsonDTO) data;
                    Intent intent = new Intent(RegisterActivity.this, BabyInfoActivity.class);
                    intent.putExtra("user", userDTO);
                    startActivity(intent);
                    // finish() follows the start of the next screen, so back navigation does not
                    // return to the filled-in form.
                    finish();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtil.showMessage(RegisterActivity.this,getString(R.string.fail_register));
                    mLoadingDialog.dismissDialog();
                }

                @Override
                public void onFailure(int status) {
                    // Unlike onError, this only dismisses the dialog and shows no message.
                    mLoadingDialog.dismissDialog();
                }
            });
        }
    }

    /**
     * 获取验证码
     */
    public void getAuthCode() {
        Log.e("验证码", "获取验证码");
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMessage(this, R.string.please_input_phone_num);
        } else if (!StringUtil.isMobileNo(phone)) {
            ToastUtil.showMessage(this, R.string.please_input_right_phone);
        } else {
            // Chooses between a fresh token request and a direct send that uses the stored token
            // and the typed picture code.
            if(isSendAuth){
                getVerifyToken(phone);
            }else {
                sendAuthCode(phone);
            }
        }
    }

    /**
     * 获取验证码token
     */
    private void getVerifyToken(final String phone) {
        userBiz.verifyToken(this, phone, new UICallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.e(TAG, "获取token");
                AuthCodeDTO authCodeDTO = (AuthCodeDTO) data;
                // The token is the DTO's data field; a null token is only logged, so no SMS is
                // requested.
                code_token = authCodeDTO.getData();
                if (code_token == null) {
                    Log.e(TAG, "code_token为空");
                } else {
                    // The header message is matched only in all-upper or all-lower case; any other
                    // message, or mixed case, leads to no action.
                    if ("SUCCESS".equals(authCodeDTO.getHeader().getMessage())
                            || "success".equals(authCodeDTO.getHeader().getMessage())) {//如果返回的code_token直接可以获取验证码
                        sendAuthCode(phone);
                    } else if ("SUCCESS_TO_VERIFY".equals(authCodeDTO.getHeader().getMessage())
                            || "success_to_verify".equals(authCodeDTO.getHeader().getMessage())) {
                        getImgAuthCode(phone,authCodeDTO.getData());
                        // The flag is cleared after the picture-code request is issued; that
                        // request's success handler sets it back to true when no picture is
                        // needed.
                        isSendAuth =false;
                    }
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
     * 图形验证码
     */
    private void getImgAuthCode(final String phone,String token) {
        userBiz.getImgAuthCode(this, phone,token, new UICallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.e(TAG, (String) data);
                // Only the first character of the response is examined: "{" is taken as a JSON
                // reply meaning no picture code is needed, and anything else as a need for one.
                String json = new String(((String) data).substring(0, 1));
                if ("{".equals(json) && json.length() >= 1) {
                    llImgCode.setVisibility(View.INVISIBLE);
                    // No picture code is needed for this token: the SMS code is sent at once.
                    isSendAuth = true;
                    sendAuthCode(phone);
                } else {
                    ToastUtil.showMessage(RegisterActivity.this, R.string.need_img_code);
                    // Shows the picture-code row and divider, and Glide loads the image for this
                    // phone and token into ivImgCode; the user types the code into etImgCode and
                    // presses the code button again.
                    llImgCode.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                    tvImgSms.setText(R.string.img_sms);
                    imgUrl = "http://app.vendor.example/app/secure/user/get/image_code?phone="+phone+"&token="+token;
                    Glide.with(RegisterActivity.this).load(imgUrl).into(ivImgCode);
                }
                // imgUrl keeps its previous value, possibly null, when the JSON branch was taken.
                Log.e(TAG, "imgUrl=" + imgUrl +"----json="+json);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onFailure(int status) {

            }
        });
    }

    /**
     * 获取验证码
     */
    private void sendAuthCode(String phone) {
        // The same timestamp string goes into the signed text and into the request, so both carry
        // one value.
        String timestamp = System.currentTimeMillis() + "";
        String s = "SIGN_SALT_PLACEHOLDER" + code_token + timestamp;
        // The key is the MD5 of the fixed prefix, code_token and timestamp joined in that order,
        // then lowercased.
        String key = MD5Utils.getMD5String(s).toLowerCase();
        Log.e(TAG, "MD5加密后:" + key);
        String imgCode = null;
        // The picture code is required only while isSendAuth is false; otherwise imgCode stays
        // null and is passed as null.
        if(!isSendAuth){
            imgCode = etImgCode.getText().toString().trim();
            if(imgCode == null || imgCode.length()<=0) {
                ToastUtil.showMessage(RegisterActivity.this , "请输入图形验证码");
                return ;
            }
        }
        userBiz.getAuthCode(this, phone, 1, code_token, timestamp, key,imgCode,new UICallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.e(TAG, "获取验证码成功");
                // The countdown is built once, bound to the code button, over 60000 ms in 1000 ms
                // steps (60 ticks), and restarted on every later success.
                if (timer == null) {
                    timer = new TimeCount(RegisterActivity.this, btnGetVerificationCode, 60000L, 1000L);
                }
                timer.start();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onFailure(int status) {
            }
        });
    }
}
