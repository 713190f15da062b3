/*
 * Lets the user rename one device: its id arrives as the "machineId" intent extra, a TuyaDevice is
 * built for it, and the commit button sends the trimmed new name through renameDevice. The result
 * code tells the caller the outcome: RESULT_OK after a confirmed rename, or RESULT_CANCELED when
 * the back button is pressed. A failed rename only shows a toast and keeps the screen open.
 */
package com.pelvovex.imberry.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.utils.EmojiUtil;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.utils.Utils;
import com.pelvovex.imberry.widget.ClearEditText;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.sdk.TuyaDevice;

/**
 * 更改机器名称
 */
public class RenameMachineActivity extends BaseActivity {
    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.view_shadow_bar)
    View viewShadowBar;
    @InjectView(R.id.et_machine_name)
    ClearEditText etMachineName;
    @InjectView(R.id.btn_commit)
    Button btnCommit;
    private TuyaDevice tuyaDevice;
    private String machineId;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_rename_machine);
        // inject comes after setContentView, since the views are looked up in that content.
        ButterKnife.inject(this);
    }

    @Override
    public void initData() {
        ibtnLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.rename_machine);
        // A missing extra yields null, which is passed unchanged to the TuyaDevice constructor.
        machineId = getIntent().getStringExtra("machineId");
        tuyaDevice = new TuyaDevice(machineId);
    }

    @OnClick({R.id.ibtn_left, R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_left: {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
            break;
            case R.id.btn_commit: {
                // Trimming first makes an all-space entry count as blank, and the name sent is the
                // trimmed one.
                String newName = etMachineName.getText().toString().trim();
                if (StringUtil.isBlank(newName)) {
                    ToastUtil.showMessage(this, getString(R.string.please_input_new_machine_name));
                } else if (EmojiUtil.containsEmoji(newName)) {
                    ToastUtil.showMessage(this, getString(R.string.wrong_input));
                } else {
                    tuyaDevice.renameDevice(newName, new IControlCallback() {
                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            ToastUtil.showMessage(RenameMachineActivity.this, getString(R.string.fail_rename));
                        }

                        @Override
                        public void onSuccess() {
                            ToastUtil.showMessage(RenameMachineActivity.this, getString(R.string.success_rename));
                            // RESULT_OK is set before finish() so that the caller receives it.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    });
                }
            }
            break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard after the superclass's onStop whenever this screen stops.
        Utils.hideSoftKeyBoard(this);
    }
}
