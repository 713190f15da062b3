/*
 * Lets the user pick a milk temperature of 40, 45 or 50 on a seek bar that snaps to position 8, 50
 * or 100 and lights the matching icon. onCreate inflates and injects the views, then initData
 * presets the bar from the "temperature" extra and installs the snapping listener. The listener
 * and onClick share the temperature field. On commit the bar's progress goes into the result
 * intent, the temperature goes to SharedPreferencesUtil under "milkTemperature", and the screen
 * finishes with RESULT_OK.
 */
package com.pelvovex.imberry.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.utils.SharedPreferencesUtil;

public class SetMilkTemperatureActivity extends Activity {


    @InjectView(R.id.iv_temperature_low)
    ImageView ivTemperatureLow;
    @InjectView(R.id.iv_temperature_middle)
    ImageView ivTemperatureMiddle;
    @InjectView(R.id.iv_temperature_high)
    ImageView ivTemperatureHigh;
    @InjectView(R.id.sb_temperature)
    SeekBar sbTemperature;
    @InjectView(R.id.btn_commit)
    Button btnCommit;

    /**
     * The launching intent, reused as the result intent, so the caller's extras come back
     * alongside the overwritten "temperature".
     */
    private Intent intent;
    /**
     * Stays 40 when neither an extra nor a drag changes it, and is what onClick saves.
     */
    private int temperature = 40;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_milk_temperature);
        ButterKnife.inject(this);
        initData();
    }

    public void initData() {
        intent = getIntent();


        // Fill shape of the bar's progress layer. The casts throw ClassCastException unless the
        // progress drawable nests a LayerDrawable, a ScaleDrawable and a GradientDrawable in that
        // order.
        LayerDrawable ld = (LayerDrawable) sbTemperature.getProgressDrawable();
        ScaleDrawable sd = (ScaleDrawable) ld.findDrawableByLayerId(android.R.id.progress);
        final GradientDrawable gd = (GradientDrawable) sd.getDrawable();

        // Both read the same extra. With none passed, passedTemperature is -1 and the bar keeps
        // its layout default, and temperature keeps its default 40.
        int passedTemperature = intent.getIntExtra("temperature", -1);
        temperature = intent.getIntExtra("temperature", temperature);


        // Values other than 40, 45 and 50 leave the bar and icons as laid out, though temperature
        // still holds them and commit saves them unless the user drags.
        if (passedTemperature != -1) {
            // Temperatures map to positions 40 to 8, 45 to 50 and 50 to 100, the same targets the
            // listener snaps to.
            if (passedTemperature == 40) {
                sbTemperature.setProgress(8);
                ivTemperatureLow.setImageResource(R.drawable.temperature_yellow);
                ivTemperatureMiddle.setImageResource(R.drawable.temperature_gray);
                ivTemperatureHigh.setImageResource(R.drawable.temperature_gray);
                gd.setColor(getResources().getColor(R.color.bar_orange));

            } else if (passedTemperature == 45) {
                sbTemperature.setProgress(50);
                ivTemperatureLow.setImageResource(R.drawable.temperature_gray);
                ivTemperatureMiddle.setImageResource(R.drawable.temperature_orange);
                ivTemperatureHigh.setImageResource(R.drawable.temperature_gray);
                gd.setColor(getResources().getColor(R.color.bar_orange));

            } else if (passedTemperature == 50) {
                sbTemperature.setProgress(100);
                ivTemperatureLow.setImageResource(R.drawable.temperature_gray);
                ivTemperatureMiddle.setImageResource(R.drawable.temperature_gray);
                ivTemperatureHigh.setImageResource(R.drawable.temperature_red);
                gd.setColor(getResources().getColor(R.color.bar_orange));

            }
        }

        // Acts only when the touch ends; dragging alone changes neither the icons nor temperature.
        sbTemperature.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Release below 30 snaps to 8 with temperature 40, 30 to 69 snaps to 50 with 45,
                // and 70 to 100 snaps to 100 with 50. A release at 12 therefore gives 40, one at
                // 69 gives 45, and progress above 100 changes nothing.
                int i = seekBar.getProgress();

                // Snap the bar to one of three positions and mark the matching temperature
                if (i < 8) {
                    ivTemperatureLow.setImageResource(R.drawable.temperature_yellow);
                    ivTemperatureMiddle.setImageResource(R.drawable.temperature_gray);
                    ivTemperatureHigh.setImageResource(R.drawable.temperature_gray);
                    gd.setColor(getResources().getColor(R.color.bar_orange));
                    seekBar.setProgress(8);
                    temperature = 40;
                } else if (i >= 8 && i < 30) {
                    seekBar.setProgress(8);
                    temperature = 40;
                    ivTemperatureLow.setImageResource(R.drawable.temperature_yellow);
                    ivTemperatureMiddle.setImageResource(R.drawable.temperature_gray);
                    ivTemperatureHigh.setImageResource(R.drawable.temperature_gray);
                    gd.setColor(getResources().getColor(R.color.bar_orange));

                } else if (i >= 30 && i < 70) {
                    seekBar.setProgress(50);
                    temperature = 45;
                    ivTemperatureLow.setImageResource(R.drawable.temperature_gray);
                    ivTemperatureMiddle.setImageResource(R.drawable.temperature_orange);
                    ivTemperatureHigh.setImageResource(R.drawable.temperature_gray);
                    gd.setColor(getResources().getColor(R.color.bar_orange));

                } else if (i >= 70 && i <= 100) {
                    seekBar.setProgress(100);
                    temperature = 50;
                    ivTemperatureLow.setImageResource(R.drawable.temperature_gray);
                    ivTemperatureMiddle.setImageResource(R.drawable.temperature_gray);
                    ivTemperatureHigh.setImageResource(R.drawable.temperature_red);
                    gd.setColor(getResources().getColor(R.color.bar_orange));

                }


            }
        });

    }

    @OnClick(R.id.btn_commit)
    public void onClick() {
        // The result extra carries the bar's progress, 8, 50 or 100 after a snap, while the
        // preference below stores 40, 45 or 50. A caller reading "temperature" from the result
        // gets the progress value.
        intent.putExtra("temperature", sbTemperature.getProgress());
        SharedPreferencesUtil.putInt(this, "milkTemperature", temperature);
        setResult(RESULT_OK, intent);
        finish();
    }
}
