/*
 * Lets the user pick one of three concentration codes, 6, 7 or 8, on a seek bar that snaps to
 * position 8, 50 or 100 and lights the matching bottle icon. onCreate inflates and injects the
 * views, then initData presets the bar from the "concentration" extra and installs the snapping
 * listener. The listener and onClick share the concentration field. On commit the code goes back
 * in the result intent and to SharedPreferencesUtil under "milkType", and the screen finishes with
 * RESULT_OK.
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

public class SetMilkConcentrationActivity extends Activity {


    @InjectView(R.id.iv_concentration_low)
    ImageView ivConcentrationLow;
    @InjectView(R.id.iv_concentration_middle)
    ImageView ivConcentrationMiddle;
    @InjectView(R.id.iv_concentration_high)
    ImageView ivConcentrationHigh;
    @InjectView(R.id.sb_concentration)
    SeekBar sbConcentration;
    @InjectView(R.id.btn_commit)
    Button btnCommit;

    /**
     * The launching intent, kept and later returned as the result intent, so the result carries
     * every extra the caller sent plus the updated "concentration".
     */
    private Intent intent;
    /**
     * Overwritten in initData by the "concentration" extra when one was passed.
     */
    private int concentration = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_milk_concentration);
        // Must follow setContentView, because injection looks views up in the inflated layout, and
        // precede initData, which uses sbConcentration.
        ButterKnife.inject(this);
        initData();
    }

    public void initData() {
        intent = getIntent();
        // Reaches the fill shape of the bar's progress layer. The casts require a LayerDrawable
        // whose progress layer is a ScaleDrawable wrapping a GradientDrawable, or a
        // ClassCastException is thrown. gd is final so the listener below can recolour it.
        LayerDrawable ld = (LayerDrawable) sbConcentration.getProgressDrawable();
        ScaleDrawable sd = (ScaleDrawable) ld.findDrawableByLayerId(android.R.id.progress);
        final GradientDrawable gd = (GradientDrawable) sd.getDrawable();

        // The field's current value is the default, so with no extra concentration stays 7 and the
        // bar is preset to the middle position 50.
        concentration = intent.getIntExtra("concentration", concentration);
        // Only an explicit -1 skips the preset. Any other value outside 6, 7 and 8 leaves the bar
        // and icons as laid out, yet stays in concentration and is returned on commit unless the
        // user drags.
        if (concentration != -1) {
            if (concentration == 6) {
                sbConcentration.setProgress(8);
                ivConcentrationLow.setImageResource(R.drawable.bottle_icon_a);
                ivConcentrationMiddle.setImageResource(R.drawable.bottle_icon_d);
                ivConcentrationHigh.setImageResource(R.drawable.bottle_icon_d);
                gd.setColor(getResources().getColor(R.color.bar_orange));


            } else if (concentration == 7) {
                sbConcentration.setProgress(50);
                ivConcentrationLow.setImageResource(R.drawable.bottle_icon_d);
                ivConcentrationMiddle.setImageResource(R.drawable.bottle_icon_b);
                ivConcentrationHigh.setImageResource(R.drawable.bottle_icon_d);
                gd.setColor(getResources().getColor(R.color.bar_orange));

            } else if (concentration == 8) {
                sbConcentration.setProgress(100);
                ivConcentrationLow.setImageResource(R.drawable.bottle_icon_d);
                ivConcentrationMiddle.setImageResource(R.drawable.bottle_icon_d);
                ivConcentrationHigh.setImageResource(R.drawable.bottle_icon_c);
                gd.setColor(getResources().getColor(R.color.bar_orange));

            }
        }

        // Only onStopTrackingTouch acts, so nothing changes while the thumb moves; the snap and
        // the new code apply when the touch ends.
        sbConcentration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Release below 30 snaps to 8 with code 6, 30 to 69 snaps to 50 with code 7, and
                // 70 to 100 snaps to 100 with code 8. A release at 25 therefore gives 6, and one
                // at 70 gives 8. Progress above 100 matches no branch and changes nothing.
                int i = seekBar.getProgress();

                // Snap the bar to one of three positions and mark the matching bottle
                if (i < 8) {
                    ivConcentrationLow.setImageResource(R.drawable.bottle_icon_a);
                    ivConcentrationMiddle.setImageResource(R.drawable.bottle_icon_d);
                    ivConcentrationHigh.setImageResource(R.drawable.bottle_icon_d);
                    gd.setColor(getResources().getColor(R.color.bar_orange));
                    concentration = 6;
                    seekBar.setProgress(8);

                } else if (i >= 8 && i < 30) {
                    seekBar.setProgress(8);
                    ivConcentrationLow.setImageResource(R.drawable.bottle_icon_a);
                    ivConcentrationMiddle.setImageResource(R.drawable.bottle_icon_d);
                    ivConcentrationHigh.setImageResource(R.drawable.bottle_icon_d);
                    gd.setColor(getResources().getColor(R.color.bar_orange));
                    concentration = 6;

                } else if (i >= 30 && i < 70) {
                    seekBar.setProgress(50);
                    ivConcentrationLow.setImageResource(R.drawable.bottle_icon_d);
                    ivConcentrationMiddle.setImageResource(R.drawable.bottle_icon_b);
                    ivConcentrationHigh.setImageResource(R.drawable.bottle_icon_d);
                    gd.setColor(getResources().getColor(R.color.bar_orange));
                    concentration = 7;

                } else if (i >= 70 && i <= 100) {
                    seekBar.setProgress(100);
                    ivConcentrationLow.setImageResource(R.drawable.bottle_icon_d);
                    ivConcentrationMiddle.setImageResource(R.drawable.bottle_icon_d);
                    ivConcentrationHigh.setImageResource(R.drawable.bottle_icon_c);
                    gd.setColor(getResources().getColor(R.color.bar_orange));
                    concentration = 8;

                }


            }
        });

    }

    /**
     * setResult runs before finish so the caller receives RESULT_OK with the reused intent; the
     * "milkType" write keeps the code beyond this result.
     */
    @OnClick(R.id.btn_commit)
    public void onClick() {
        intent.putExtra("concentration", concentration);
        SharedPreferencesUtil.putInt(this, "milkType", concentration);
        setResult(RESULT_OK, intent);
        finish();
    }
}
