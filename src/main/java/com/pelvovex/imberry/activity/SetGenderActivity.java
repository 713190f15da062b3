/*
 * Lets the user set the baby's gender. initData checks the radio button matching the stored login
 * user's "male" or "female" value. Commit sends the chosen value, with every other profile field
 * unchanged, through updataUserInfo. The screen closes on success and shows a toast on error or
 * failure.
 */
package com.pelvovex.imberry.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.biz.UserBiz;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.dto.UserDTO;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

public class SetGenderActivity extends Activity {

    @InjectView(R.id.rb_boy)
    RadioButton rbBoy;
    @InjectView(R.id.rb_girl)
    RadioButton rbGirl;
    @InjectView(R.id.rg_gender)
    RadioGroup rgGender;
    @InjectView(R.id.btn_commit)
    Button btnCommit;

    private UserBiz userBiz = new UserBizImp();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_gender);
        ButterKnife.inject(this);
        initData();
    }

    public void initData() {
        UserDTO userDTO = userBiz.getLoginUser(this);
        // No stored user or any other stored value leaves both buttons unchecked.
        if (userDTO == null) {
            return;
        }
        if (StringUtil.isEquals(userDTO.getBaby_gender(), "male")) {
            rgGender.check(R.id.rb_boy);
        } else if (StringUtil.isEquals(userDTO.getBaby_gender(), "female")) {
            rgGender.check(R.id.rb_girl);
        }
    }

    @OnClick(R.id.btn_commit)
    public void onClick() {
        // rbGirl is tested after rbBoy, so it wins if both report checked. With neither checked,
        // gender stays null and nothing is sent.
        String gender = null;
        if (rbBoy.isChecked()) {
            gender = "male";
        }
        if (rbGirl.isChecked()) {
            gender = "female";
        }

        if (gender != null) {
            UserDTO userDTO = userBiz.getLoginUser(this);

            if (userDTO != null) {
                // Only the gender differs from the stored profile. The birth date is formatted as
                // yyyy/MM/dd from getBaby_dob taken as epoch milliseconds.
                userBiz.updataUserInfo(this, userDTO.getDisplay_name(), userDTO.getLocation(),
                        userDTO.getBaby_nickname(), new SimpleDateFormat("yyyy/MM/dd").format(new Date(userDTO.getBaby_dob())), gender,
                        userDTO.getToken(), new UICallBack() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // onError shows the check-internet message, while onFailure (an
                                // error code) shows the modify-failed message. In both cases the
                                // screen stays open.
                                ToastUtil.showMessage(SetGenderActivity.this, R.string.check_internet);
                            }

                            @Override
                            public void onSuccess(Object o) {
                                finish();
                            }

                            @Override
                            public void onFailure(int errno) {
                                ToastUtil.showMessage(SetGenderActivity.this, R.string.fail_modify);
                            }
                        });
            }
        }
    }
}
