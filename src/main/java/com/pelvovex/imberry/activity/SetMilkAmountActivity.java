/*
 * Lets the user choose a milk amount on a seek bar, shown as progress + 60 ML and snapped to 30 ML
 * steps. The number of powder spoons is derived from the static MilkSettingActivity.powderInfo,
 * which must be set before this screen opens. initData seeds the bar from the "amount" intent
 * extra. Commit saves the amount to shared preferences under "amount", puts it back on the same
 * intent and returns it with RESULT_OK.
 */
package com.pelvovex.imberry.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.utils.SharedPreferencesUtil;

import java.text.DecimalFormat;

public class SetMilkAmountActivity extends Activity {


    @InjectView(R.id.tv_amount)
    TextView tvAmount;
    @InjectView(R.id.tv_spoon_amount)
    TextView tvSpoonAmount;
    @InjectView(R.id.sb_amount)
    SeekBar sbAmount;
    @InjectView(R.id.btn_commit)
    Button btnCommit;

    /**
     * Kept from getIntent so commit can return the caller's intent with the updated extra.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_milk_amount);
        ButterKnife.inject(this);
        initData();
    }

    public void initData() {
        intent = getIntent();
        // -1 means no amount was passed. The bar then keeps its layout position and the spoon
        // label is left as is.
        int amount = intent.getIntExtra("amount", -1);
        if (amount != -1) {
            // Amounts map to progress by subtracting 60; for example, 150 ML sets progress 90.
            sbAmount.setProgress(amount - 60);
            tvAmount.setText(amount + "ML");
            // Spoons = ratio × amount / 100 / weight per spoon. For example, ratio 13, 150 ML and
            // 4.4 per spoon gives 19.5 / 4.4, shown as "4.4". The label is shown only when both
            // values are nonzero.
            if (MilkSettingActivity.powderInfo.getPowder_ratio() != 0.0F && MilkSettingActivity.powderInfo.getWeight_per_spoon() != 0.0F) {
                tvSpoonAmount.setVisibility(View.VISIBLE);
                tvSpoonAmount.setText(" × " + new DecimalFormat("0.0").format
                        (MilkSettingActivity.powderInfo.getPowder_ratio() * amount / 100 / MilkSettingActivity.powderInfo.getWeight_per_spoon()));
            } else {
                tvSpoonAmount.setVisibility(View.INVISIBLE);
            }
        }
        sbAmount.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Snaps to the nearest multiple of 30 from 0 to 180 (60–240 ML). For example,
                // progress 52 becomes 60, which is 120 ML. Progress of 195 or more is left
                // unchanged.
                if (progress < 15) {
                    seekBar.setProgress(0);
                } else if (progress >= 15 && progress < 45) {
                    seekBar.setProgress(30);
                } else if (progress >= 45 && progress < 75) {
                    seekBar.setProgress(60);
                } else if (progress >= 75 && progress < 105) {
                    seekBar.setProgress(90);
                } else if (progress >= 105 && progress < 135) {
                    seekBar.setProgress(120);
                } else if (progress >= 135 && progress < 165) {
                    seekBar.setProgress(150);
                } else if (progress >= 165 && progress < 195) {
                    seekBar.setProgress(180);
                }
                int amount = seekBar.getProgress() + 60;
                tvAmount.setText(amount + "ML");
                // The spoon count is recomputed from the snapped amount. Unlike initData, this
                // step does no nonzero check and does not change the label's visibility.
                try {
                    tvSpoonAmount.setText(" × " + new DecimalFormat("0.0").format
                            (MilkSettingActivity.powderInfo.getPowder_ratio() * amount / 100 / MilkSettingActivity.powderInfo.getWeight_per_spoon()));
                } catch (ArithmeticException e) {
                }
            }
        });
    }

    @OnClick(R.id.btn_commit)
    public void onClick() {
        // The same progress + 60 mapping gives the value that is both saved and returned.
        SharedPreferencesUtil.putInt(this, "amount", sbAmount.getProgress() + 60);
        intent.putExtra("amount", sbAmount.getProgress() + 60);
        setResult(RESULT_OK, intent);
        finish();
    }
}
