/*
 * Shows the outcome of a finished brew and collects the user's feedback on it. initData reads data
 * point "3" once, shows it as the TDS, and opens TDSWarningActivity when the value is above 100.
 * Commit sends the volume, rating and comment, the powder brand and id from
 * MilkSettingActivity.powderInfo, and the machine details as one record. On success it refreshes
 * the cached totals, thanks the user and closes the screen.
 */
package com.pelvovex.imberry.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelvovex.imberry.Constants;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.biz.PrepareMilkRecordBiz;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.biz.UserBiz;
import com.pelvovex.imberry.biz.imp.PrepareMilkRecordBizImpl;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.dto.TotalAndCountDTO;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.utils.Utils;
import com.pelvovex.imberry.widget.ClearEditText;
import com.tuya.smart.android.device.TuyaSmartDevice;

import okhttp3.Call;

public class MakeMilkFinishActivity extends BaseActivity {
    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.view_shadow_bar)
    View viewShadowBar;
    private String machineId;
    private int volume;
    private PrepareMilkRecordBiz prepareMilkRecordBiz = new PrepareMilkRecordBizImpl();
    private UserBiz userBiz = new UserBizImp();
    private String machineName;
    @InjectView(R.id.tv_tds)
    TextView tvTds;
    @InjectView(R.id.rl_tds)
    RelativeLayout rlTds;
    @InjectView(R.id.et_comment)
    ClearEditText etComment;
    @InjectView(R.id.ratingBar)
    RatingBar ratingBar;
    @InjectView(R.id.btn_commit)
    Button btnCommit;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_make_milk_finish);
        ButterKnife.inject(this);
    }

    @Override
    public void initData() {
        setSwipe(false);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.brew_finish);
        machineId = getIntent().getStringExtra("machineId");
        // -1 is only a fallback here, because MakeMilkActivity always puts this extra, using 0
        // when it had none itself.
        volume = getIntent().getIntExtra("volume", -1);
        machineName = getIntent().getStringExtra("machineName");

        int dp;
        try {
            dp = Integer.parseInt(String.valueOf(TuyaSmartDevice.getInstance().getDp(machineId, machineId, "3")));
        } catch (NumberFormatException e) {
            // No reading (null) or not a number: the TDS stays blank and no warning opens
            return;
        }
        tvTds.setText("TDS = " + dp);
        // A reading of 120 shows "TDS = 120" and opens the warning. Exactly 100 shows the value
        // with no warning.
        if (dp > 100) {
            Intent intent = new Intent(this, TDSWarningActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.btn_commit)
    public void onClick() {
        // The cast drops the fraction, so a rating of 3.5 stars is sent as 3.
        int rating = (int) ratingBar.getRating();
        String comment = etComment.getText().toString();
        prepareMilkRecordBiz.addPrepareMilkRecord(this, userBiz.getToken(this), volume, "app", rating, comment == null ? "" : comment, MilkSettingActivity.powderInfo.getBrand(), MilkSettingActivity.powderInfo.getId(), machineName, machineId, new UICallBack() {
            @Override
            public void onSuccess(Object result) {
                getBabyHasDrinkVolume();
                ToastUtil.showMessage(MakeMilkFinishActivity.this, getString(R.string.thank_feedback));
                MakeMilkFinishActivity.this.finish();
            }

            // Both error paths show the same network message and keep the screen open, so commit
            // can be pressed again.
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showMessage(MakeMilkFinishActivity.this, R.string.check_internet);
            }

            @Override
            public void onFailure(int errorCode) {
                ToastUtil.showMessage(MakeMilkFinishActivity.this, R.string.check_internet);
            }
        });
    }

    /**
     * Fetches the logged-in user's total milk count and volume and caches both through Constants.
     * Errors and failures are ignored, so the previously cached values stay in place.
     */
    private void getBabyHasDrinkVolume() {
        userBiz.getUserTotalMilkVolume(MakeMilkFinishActivity.this, userBiz.getLoginUserId(MakeMilkFinishActivity.this), new UICallBack() {
            @Override
            public void onSuccess(Object result) {
                TotalAndCountDTO dto = (TotalAndCountDTO) result;
                Constants.cacheTotalCount(MakeMilkFinishActivity.this, dto.getData().getCount());
                Constants.cacheTotalMilkVolume(MakeMilkFinishActivity.this, dto.getData().getTotal());
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onFailure(int errorCode) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key marks it as handled without calling super, so back does
        // not close this screen. Every other key returns false.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard, which the comment field may have opened, when the screen stops.
        Utils.hideSoftKeyBoard(this);
    }


}
