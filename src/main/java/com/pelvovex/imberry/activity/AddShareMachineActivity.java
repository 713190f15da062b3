/*
 * Screen for sharing a device with another user, who is named by phone number and a nickname.
 * initData sets up the title, the loading dialog, the TuyaSmartShare instance and an emoji filter
 * on the name field, using the views bound in onCreate. The commit button validates the phone and
 * the nickname before calling addShare. addShare checks that the logged-in user's own username is
 * a mobile number, encrypts the target number with AESSecurityUtil and submits it through
 * addUidMember. The loading dialog stays up until the callback reports success or an error.
 */
package com.pelvovex.imberry.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.utils.AESSecurityUtil;
import com.pelvovex.imberry.utils.EmojiUtil;
import com.pelvovex.imberry.utils.Log;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.widget.ClearEditText;
import com.pelvovex.imberry.widget.LoadingDialog;
import com.tuya.smart.android.user.TuyaSmartShare;
import com.tuya.smart.android.user.api.IAddShareCallback;

/**
 * 添加共享人员
 */
public class AddShareMachineActivity extends BaseActivity {
    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.view_shadow_bar)
    View viewShadowBar;
    @InjectView(R.id.et_phone)
    ClearEditText etPhone;
    @InjectView(R.id.et_name)
    ClearEditText etName;
    @InjectView(R.id.btn_commit)
    Button btnCommit;

    private TuyaSmartShare tuyaSmartShare;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_add_share_machine);
        // Fills the annotated view fields; initData and onClick dereference them, so binding has
        // to happen first.
        ButterKnife.inject(this);
    }

    @Override
    public void initData() {
        ibtnLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.send_machine);
        loadingDialog = new LoadingDialog(this);
        // Kept for the life of the screen so that every submission from addShare goes through the
        // same instance.
        tuyaSmartShare = new TuyaSmartShare(this);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank text is skipped. When emoji are found, setText re-enters this method; the
                // cleaned text has no emoji, so the second pass changes nothing and the loop stops
                // after one round.
                if (!StringUtil.isBlank(s.toString())) {
                    if (EmojiUtil.containsEmoji(s.toString())) {
                        String rightText = EmojiUtil.filterEmoji(s.toString());
                        etName.setText(rightText);
                        // Puts the cursor at the end of the cleaned text; for example, "ab😀"
                        // becomes "ab" with the cursor at 2.
                        etName.setSelection(rightText.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.btn_commit, R.id.ibtn_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                String phoneNum = etPhone.getText().toString().trim();
                // The nickname is filtered again before the emptiness check, so a name made only
                // of emoji counts as empty.
                String nickname = EmojiUtil.filterEmoji(etName.getText().toString().trim());
                // Checks run in a fixed order: empty phone, then a phone that fails isMobileNo,
                // then an empty nickname. The first failure shows its toast and nothing is sent.
                if (StringUtil.isEmpty(phoneNum)) {
                    ToastUtil.showMessage(this, getString(R.string.please_input_new_user));
                } else if (!StringUtil.isMobileNo(phoneNum)) {
                    ToastUtil.showMessage(this, getString(R.string.please_input_right_phone));
                } else if (StringUtil.isEmpty(nickname)) {
                    ToastUtil.showMessage(this, getString(R.string.please_input_new_user_nickname));
                } else {
                    addShare(phoneNum, nickname);
                }
                break;
            case R.id.ibtn_left:
                // The back button just closes the screen without asking for confirmation.
                finish();
                break;
        }
    }

    /**
     * 添加共享成员
     *
     * @param accountId 手机号
     * @param nickName  备注名
     */
    private void addShare(String accountId, String nickName) {
        // The sender must qualify too: the current user's username has to pass the same
        // mobile-number check as the target, or the toast asks them to add a phone in the personal
        // centre.
        if (!StringUtil.isMobileNo(new UserBizImp().getLoginUser(AddShareMachineActivity.this).getUsername())) {
            ToastUtil.showMessage(AddShareMachineActivity.this,"在个人中心完善手机号后才能共享设备哦");
        } else {
            //加密
            String encryptStr = AESSecurityUtil.encrypt(accountId.trim());

            Log.e("添加共享", encryptStr);
            loadingDialog.showDialog();
            // Line breaks are stripped from the encrypted text before it is sent as the member id.
            tuyaSmartShare.addUidMember(encryptStr.replace("\n", ""), nickName, "", new IAddShareCallback() {
                @Override
                public void onSuccess(Integer sharedId) {
                    Toast.makeText(AddShareMachineActivity.this, getString(R.string.success_share), Toast.LENGTH_SHORT).show();
                    loadingDialog.dismissDialog();
                    finish();
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    // For USERNAME_NO_EXISTENT the server's own message is shown; any other code
                    // gets the generic failure text. In both cases the dialog is dismissed and the
                    // screen stays open for another try.
                    if (errorCode.equals("USERNAME_NO_EXISTENT")) {
                        Toast.makeText(AddShareMachineActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        loadingDialog.dismissDialog();
                    } else {
                        loadingDialog.dismissDialog();
                        Toast.makeText(AddShareMachineActivity.this, getString(R.string.fail_share), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
