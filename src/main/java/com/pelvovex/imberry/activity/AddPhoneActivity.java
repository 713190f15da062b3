/*
 * Lets the user attach a phone number to an account after a third-party login, or change the
 * account's phone, depending on the "flag" extra. Requesting an SMS code is a chain of server
 * calls. getVerifyToken obtains code_token and then either sends the code directly or fetches a
 * picture code that the user must type. sendAuthCode signs the send request with an MD5 over a
 * salt, the action code, the token and a timestamp. The fields flag, status, code_token and
 * isSendAuth carry state between these callbacks. On commit, binding logs the user into the device
 * SDK, caches the profile and totals, and opens the main screen; a phone change just closes the
 * screen on success.
 */
package com.pelvovex.imberry.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelvovex.imberry.Constants;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.biz.UserBiz;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.dto.AuthCodeDTO;
import com.pelvovex.imberry.dto.TotalAndCountDTO;
import com.pelvovex.imberry.dto.UserJsonDTO;
import com.pelvovex.imberry.utils.Log;
import com.pelvovex.imberry.utils.MD5Utils;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.utils.TimeCount;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.utils.Utils;
import com.pelvovex.imberry.widget.ClearEditText;
import com.pelvovex.imberry.widget.ConfirmDialog;
import com.pelvovex.imberry.widget.LoadingDialog;
import com.tuya.smart.android.user.TuyaSmartUserManager;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;

public class AddPhoneActivity extends BaseActivity {
    private static final String TAG = "AddPhoneActivity";
    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.view_shadow_bar)
    View viewShadowBar;
    @InjectView(R.id.btn_commit)
    Button btnCommit;
    @InjectView(R.id.tv_tip)
    TextView tvTip;
    @InjectView(R.id.et_phone)
    ClearEditText etPhone;
    @InjectView(R.id.ll_phone)
    LinearLayout llPhone;
    @InjectView(R.id.btn_get_verification_code)
    Button btnGetVerificationCode;
    @InjectView(R.id.tv_sms)
    TextView tvSms;
    @InjectView(R.id.et_verification_code)
    ClearEditText etVerificationCode;
    @InjectView(R.id.rl_get_verification_code)
    RelativeLayout rlGetVerificationCode;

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
    private String flag;
    private TimeCount timer;
    private ConfirmDialog confirmDialog;
    /**
     * True means the next code request starts with getVerifyToken. It turns false once the server
     * asks for a picture code; from then on onSendCodeClick skips the token step and sendAuthCode
     * reads etImgCode. getImgAuthCode sets it back to true when its response starts with "{".
     */
    private boolean isSendAuth=true;
    /**
     * Holds the token from the last successful getVerifyToken response that carried one.
     * sendAuthCode uses it both in the signature and in the request. It stays null until then, and
     * a later token response that comes back null leaves it null.
     */
    private String code_token;
    private UserBiz userBiz = new UserBizImp();
    private String imgUrl;
    /**
     * The SMS action code sent with the request and mixed into the signature. The initial 1 is
     * never sent: every path into sendAuthCode starts at onSendCodeClick, which overwrites this
     * value with 3 or 2 first.
     */
    private int status = 1;



    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_add_phone);
        // Injection must follow setContentView, because it looks the views up in the layout just
        // set; every view field is null before this line.
        ButterKnife.inject(this);
    }

    @Override
    public void initData() {
        ibtnLeft.setVisibility(View.VISIBLE);
        // flag fixes the mode for this screen. Exactly "Thirdpart" selects binding after a
        // third-party login; any other value, including a missing extra, selects a phone change.
        // Calling equals on the literal keeps a null flag from throwing.
        flag=getIntent().getStringExtra("flag");
        // The loading dialog is created here because commit's binding path shows it and dismisses
        // it in every callback of the binding request.
        mLoadingDialog = new LoadingDialog(this);
        if ("Thirdpart".equals(flag)) {
            tvTitle.setText(getString(R.string.add_phone));
            rlGetVerificationCode.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText(getString(R.string.change_phone_num));
            rlGetVerificationCode.setVisibility(View.VISIBLE);
            // In change mode the tip is hidden but still takes up its space, and the commit
            // button's label becomes confirm.
            tvTip.setVisibility(View.INVISIBLE);
            btnCommit.setText(R.string.confirm);
        }
    }

    @OnClick({R.id.ibtn_left, R.id.btn_commit,R.id.btn_get_verification_code})
    public void onClick(View view) {
        // A click from any id not listed falls through and does nothing.
        switch (view.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.btn_commit://提交手机号信息
                commit();

                break;
            case R.id.btn_get_verification_code:
                onSendCodeClick();
                break;
        }

    }

    /**
     * Only the binding mode is handled inline. Any other mode goes to onChangePhoneClick, which
     * repeats the same three input checks.
     */
    private void commit() {
        if ("Thirdpart".equals(flag)) {
            final String phone = etPhone.getText().toString().trim();
            final String sms=etVerificationCode.getText().toString().trim();
            // The checks run in order and stop at the first failure, so the user sees one message
            // at a time: blank phone, then wrong format, then blank SMS code.
            if (StringUtil.isBlank(phone)) {
                ToastUtil.showMessage(this, getString(R.string.please_input_phone_num));
            } else if (!StringUtil.isMobileNo(phone)) {
                ToastUtil.showMessage(this, getString(R.string.please_input_right_phone));
            } else if(StringUtil.isBlank(sms)){
                ToastUtil.showMessage(this, getString(R.string.please_input_sms));
            }else{
                mLoadingDialog.showDialog();
                String openId = getIntent().getStringExtra("init_phone");
                // userDTO, read from the launching intent, supplies the birthday check, the login
                // credentials and the profile ids used below.
                final UserJsonDTO userDTO= (UserJsonDTO) getIntent().getSerializableExtra("user");

                Log.e("thirdPartBindingPhone","phone:"+phone+"----openId:"+openId+"---sms:"+sms);
                userBiz.thirdPartBindingPhone(this, phone,openId,sms, new UICallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        mLoadingDialog.dismissDialog();
                        Log.e("第三方登录userJsonDTO",((UserJsonDTO) data).toString());
                        if (userDTO.getData().getBaby_dob() == -28800000L) {  //有数据，但birthday未初始化的状态判断,
                            //表示birthday未被配置 则界面跳转到 BabyInfoActivity 界面
                            Intent intent = new Intent(AddPhoneActivity.this, BabyInfoActivity.class);
                            intent.putExtra("user", userDTO);
                            startActivity(intent);
                            AddPhoneActivity.this.finish();
                        } else {//表示birthday被配置，则表示用户配置信息完成，直接进入系统界面
                            // Logs into the device SDK with country code "86" and the user's
                            // stored encrypted name and user code. The app moves to the main
                            // screen only if this login succeeds. Otherwise a login-failure toast
                            // is shown and the screen stays open.
                            TuyaSmartUserManager.getInstance().loginWithUid("86",
                                    userDTO.getData().getEncryptUsername(), userDTO.getData().getUserCode(),
                                    new ILoginCallback() {
                                        @Override
                                        public void onSuccess(User user) {
                                            // Analytics sign-in uses the account id when there is
                                            // no external open id. Otherwise the provider tag is
                                            // "WX" when ext_type is "wechat" and "QQ" for any
                                            // other value.
                                            if (StringUtil.isBlank(userDTO.getData().getExt_open_id())) {
                                                MobclickAgent.onProfileSignIn(String.valueOf(userDTO.getData().getId()));
                                            } else {
                                                MobclickAgent.onProfileSignIn(StringUtil.isEquals(userDTO.getData().getExt_type(),
                                                        "wechat") ? "WX" : "QQ", userDTO.getData().getExt_open_id());
                                            }
                                            // The bound phone becomes the username before
                                            // cacheUserInfo stores the record.
                                            userDTO.getData().setUsername(phone);
                                            userBiz.cacheUserInfo(AddPhoneActivity.this, userDTO.getData());
                                            // This totals request is not awaited: MainActivity
                                            // starts and this screen finishes straight after. If
                                            // the request errors or fails, the cached totals are
                                            // left unchanged.
                                            userBiz.getUserTotalMilkVolume(AddPhoneActivity.this, userDTO.getData().getId(), new UICallBack() {
                                                @Override
                                                public void onSuccess(Object data) {
                                                    TotalAndCountDTO totalAndCountDTO = (TotalAndCountDTO) data;
                                                    Constants.cacheTotalMilkVolume(AddPhoneActivity.this, totalAndCountDTO.getData().getTotal());
                                                    Constants.cacheTotalCount(AddPhoneActivity.this, totalAndCountDTO.getData().getCount());
                                                }

                                                @Override
                                                public void onError(Call call, Exception e, int id) {

                                                }

                                                @Override
                                                public void onFailure(int status) {

                                                }
                                            });
                                            startActivity(new Intent(AddPhoneActivity.this, MainActivity.class));
                                            MobclickAgent.onProfileSignOff();
                                            AddPhoneActivity.this.finish();
                                        }

                                        @Override
                                        public void onError(String code, String message) {
                                            ToastUtil.showMessage(AddPhoneActivity.this, R.string.fail_login);
                                        }
                                    });
                        }


                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showMessage(AddPhoneActivity.this,R.string.fail_login);
                        mLoadingDialog.dismissDialog();
                    }

                    @Override
                    public void onFailure(int status) {
                        // The status parameter here hides the activity's status field. Failure
                        // codes other than the two below only close the loading dialog, with no
                        // message.
                        mLoadingDialog.dismissDialog();
                        if(status==2011){//该手机号被绑定了
                            // The left button opens the login screen and closes this one; the
                            // right button only closes the dialog.
                            confirmDialog = new ConfirmDialog(AddPhoneActivity.this,
                                    new ConfirmDialog.OnBottomButtonClickListener() {
                                        @Override
                                        public void onLeftButtonclick(View view) {
                                            startActivity(new Intent(AddPhoneActivity.this,LoginActivity.class));
                                            confirmDialog.dismissDialog();
                                            finish();
                                        }

                                        @Override
                                        public void onRightButtonClick(View view) {
                                            confirmDialog.dismissDialog();
                                        }
                                    });
                            confirmDialog.showDialog(getString(R.string.the_phone_exit),
                                   getString(R.string.login_by_phone),getString(R.string.cancel));
                        }else if(status==2010){//该用户已存在
                            ToastUtil.showMessage(AddPhoneActivity.this,"该用户已存在");
                        }
                    }
                });
            }
        } else {
            onChangePhoneClick();
        }
    }

    /**
     * The request uses the token of the currently logged-in user, so this path expects a login to
     * exist. On success the screen closes; errors and failures are silent and leave the screen
     * open.
     */
    public void onChangePhoneClick() {
        String phone = etPhone.getText().toString().trim();
        String sms=etVerificationCode.getText().toString().trim();
        if (StringUtil.isBlank(phone)) {
            ToastUtil.showMessage(this, getString(R.string.please_input_phone_num));
        } else if (!StringUtil.isMobileNo(phone)) {
            ToastUtil.showMessage(this, getString(R.string.please_input_right_phone));
        } else if(StringUtil.isBlank(sms)){
            ToastUtil.showMessage(this, getString(R.string.please_input_sms));
        }else{
            userBiz.changePhoneNum(this, phone, sms, userBiz.getLoginUser(this).getToken(), new UICallBack() {
                @Override
                public void onSuccess(Object data) {
                    AddPhoneActivity.this.finish();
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

    public void onSendCodeClick() {
        String phone = etPhone.getText().toString().trim();
        // sms action: 3 when binding a phone after third-party login, 2 when changing the phone
        if("Thirdpart".equals(flag)){
            status=3;
        }else{
            status=2;
        }

        if (StringUtil.isBlank(phone)) {
            ToastUtil.showMessage(this, getString(R.string.please_input_phone_num));
        } else if (!StringUtil.isMobileNo(phone)) {
            ToastUtil.showMessage(this, getString(R.string.please_input_right_phone));
        } else {
            // True: fetch a new token first. False: a picture code is expected, so the stored
            // code_token and the typed picture code are sent directly.
            if(isSendAuth){
                getVerifyToken(phone);
            }else{
                sendAuthCode(phone);
            }

        }
    }
    //获取token
    private void getVerifyToken(final String phone) {
        // Example: header message "SUCCESS" sends the SMS code at once. "SUCCESS_TO_VERIFY"
        // fetches a picture code and sets isSendAuth to false. Any other message, or a null token,
        // only logs.
        userBiz.verifyToken(this, phone, new UICallBack(){
            @Override
            public void onSuccess(Object data) {
                Log.e(TAG,"获取token");
                AuthCodeDTO authCodeDTO= (AuthCodeDTO) data;
                code_token=authCodeDTO.getData();

                if(code_token==null){
                    Log.e(TAG,"code_token为空");
                }else{
                    if("SUCCESS".equals(authCodeDTO.getHeader().getMessage())){
                        sendAuthCode(phone);
                    }else if("SUCCESS_TO_VERIFY".equals( authCodeDTO.getHeader().getMessage())){
                        getImgAuthCode(phone,authCodeDTO.getData());
                        isSendAuth=false;
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG,"获取token失败"+e.getMessage());
            }

            @Override
            public void onFailure(int status) {
                Log.e(TAG,"网络出错status:"+status);
            }
        });
    }
    //获取图形验证码
    private void getImgAuthCode(final String phone,final String token) {
        userBiz.getImgAuthCode(this, phone,token, new UICallBack() {
            @Override
            public void onSuccess(Object data) {

                // Only the first character is checked. A response starting with "{" counts as a
                // JSON reply meaning no picture is needed. Anything else counts as a request for a
                // picture code, and the picture is then loaded from a URL into ivImgCode.
                String json=new String(((String) data).substring(0,1));
                if("{".equals(json) && (json.length()>=1)){
                    llImgCode.setVisibility(View.INVISIBLE);
                    // No picture code is needed for this token: the SMS code is sent at once.
                    isSendAuth=true;
                    sendAuthCode(phone);
                }else{
                    ToastUtil.showMessage(AddPhoneActivity.this,R.string.need_img_code);
                    llImgCode.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                    tvImgSms.setText(R.string.img_sms);
                    // The picture URL carries both the phone and the token, so the picture matches
                    // the token that sendAuthCode will sign.
                    imgUrl="http://app.host.example/app/secure/user/get/image_code?phone="+phone+"&token="+token;
                    Glide.with(AddPhoneActivity.this).load(imgUrl).into(ivImgCode);
                }
                Log.e(TAG,"imgUrl="+imgUrl+"----json="+json);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onFailure(int status) {

            }
        });
    }

    //获取验证码
    private void sendAuthCode(final String phone) {
        // The timestamp is in milliseconds as a decimal string, and the same string is both signed
        // and sent.
        String timestamp = System.currentTimeMillis() + "";
        // signature = md5(salt + action + code_token + timestamp)
        String sourceStr = "YOUR_SIGN_SALT" + status + code_token + timestamp;
        // Example: with status 3, code_token "t1" and timestamp "1000", the hashed text is the
        // salt followed by "3t1" and then "1000". If code_token is null, Java string concatenation
        // inserts "null" in its place. The digest is lowercased before it is sent.
        String signature = MD5Utils.getMD5String(sourceStr).toLowerCase(); //小写
        Log.e(TAG, "MD5加密后:" + signature);
        String img_auth_code=null;
        // In picture-code mode an empty field stops here with a toast, and no request is made.
        if(!isSendAuth){
            img_auth_code=etImgCode.getText().toString().trim();
            if(!(img_auth_code!=null && img_auth_code.length()>0)){
                ToastUtil.showMessage(AddPhoneActivity.this,"请输入图形验证码");
                return;
            }
        }

        userBiz.getAuthCode(this, phone,status,code_token,timestamp,signature, img_auth_code,new UICallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.e(TAG,"获取验证码成功");
                // The timer is built once, with a 60000 ms total and a 1000 ms interval on the
                // code button, and is reused. Each successful send restarts it.
                if (timer == null) {
                    timer = new TimeCount(AddPhoneActivity.this, btnGetVerificationCode, 60000L, 1000L);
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

    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard every time the screen stops, so it does not stay open over the
        // next screen.
        Utils.hideSoftKeyBoard(this);
    }


}
