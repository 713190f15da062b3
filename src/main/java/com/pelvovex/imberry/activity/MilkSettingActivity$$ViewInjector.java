/*
 * Binds the views of the milk-setting layout to the fields of MilkSettingActivity and wires up
 * their clicks. inject looks up each view by resource ID through the supplied finder, casts it to
 * the field's widget type and stores it on the target. Nine of the views also get a listener that
 * forwards the click to target.onClick, which tells them apart by view ID. reset clears all 35
 * bound fields back to null. The fields must stay visible to this class, because it writes them
 * directly rather than through setters.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;

public class MilkSettingActivity$$ViewInjector {
  /**
   * Reached through ButterKnife.inject(this) in onCreate, after setContentView, so the layout's
   * views already exist to be found. If one lookup fails, the method stops there and every field
   * after it stays unset.
   */
  public static void inject(ButterKnife.Finder finder, final MilkSettingActivity target, Object source) {
    // Reused for every lookup; once the field is assigned, it is only needed to attach the click
    // listener, if any.
    View view;
    // findRequiredView fails when the ID is not in the layout; the quoted text names the field and
    // method so that the failure says which binding broke.
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
    target.ibtnLeft = (ImageButton) view;
    // Each clickable view gets its own anonymous listener, and all of them call the same
    // target.onClick, which switches on the view ID. Adding a clickable view therefore needs both
    // a listener here and a case in onClick.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
    // Bound as a plain View, so no cast is needed.
    target.viewShadowBar = view;
    view = finder.findRequiredView(source, R.id.tv_first_step, "field 'tvFirstStep'");
    target.tvFirstStep = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_first_tip, "field 'tvFirstTip'");
    target.tvFirstTip = (TextView) view;
    // The radio buttons are bound as clickable views, so choosing a powder source or a bottle
    // material reaches onClick as a click rather than through a RadioGroup change listener.
    view = finder.findRequiredView(source, R.id.rb_choose_self, "field 'rbChooseSelf' and method 'onClick'");
    target.rbChooseSelf = (RadioButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_scan_barcode, "field 'rbScanBarcode' and method 'onClick'");
    target.rbScanBarcode = (RadioButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_first, "field 'tvFirst'");
    target.tvFirst = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
    target.tvBrand = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_series, "field 'tvSeries'");
    target.tvSeries = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_power_amount1, "field 'tvPowerAmount1'");
    target.tvPowerAmount1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_milk_info, "field 'llMilkInfo'");
    target.llMilkInfo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_second, "field 'tvSecond'");
    target.tvSecond = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_select_texture, "field 'tvSelectTexture'");
    target.tvSelectTexture = (TextView) view;
    view = finder.findRequiredView(source, R.id.rb_glass, "field 'rbGlass' and method 'onClick'");
    target.rbGlass = (RadioButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_other_material, "field 'rbOtherMaterial' and method 'onClick'");
    target.rbOtherMaterial = (RadioButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The group itself gets no listener; the activity reads its checked ID when it sends the
    // bottle material to the device.
    view = finder.findRequiredView(source, R.id.rg_material, "field 'rgMaterial'");
    target.rgMaterial = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.ll_powder_info, "field 'llPowderInfo'");
    target.llPowderInfo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_suggest_amount, "field 'tvSuggestAmount'");
    target.tvSuggestAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ml, "field 'tvMl'");
    target.tvMl = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_power_amount2, "field 'tvPowerAmount2'");
    target.tvPowerAmount2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ibtn_amount, "field 'ibtnAmount' and method 'onClick'");
    target.ibtnAmount = (ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_amount, "field 'rlAmount'");
    target.rlAmount = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_temperature, "field 'tvTemperature'");
    target.tvTemperature = (TextView) view;
    view = finder.findRequiredView(source, R.id.ibtn_temperature, "field 'ibtnTemperature' and method 'onClick'");
    target.ibtnTemperature = (ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_concentration, "field 'tvConcentration'");
    target.tvConcentration = (TextView) view;
    view = finder.findRequiredView(source, R.id.ibtn_concentration, "field 'ibtnConcentration' and method 'onClick'");
    target.ibtnConcentration = (ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_modify_volume, "field 'llModifyVolume'");
    target.llModifyVolume = (LinearLayout) view;
    // The three wave images get no listener; the activity only starts and clears animations on
    // them.
    view = finder.findRequiredView(source, R.id.iv_prepare_milk_wave1, "field 'ivPrepareMilkWave1'");
    target.ivPrepareMilkWave1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_prepare_milk_wave2, "field 'ivPrepareMilkWave2'");
    target.ivPrepareMilkWave2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_prepare_milk_wave3, "field 'ivPrepareMilkWave3'");
    target.ivPrepareMilkWave3 = (ImageView) view;
    // Last binding: the make-milk text view is clickable, and in onClick it starts the device
    // checks before brewing.
    view = finder.findRequiredView(source, R.id.tv_make_milk, "field 'tvMakeMilk' and method 'onClick'");
    target.tvMakeMilk = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Drops every view reference on the target. After this call, the bound fields are null and must
   * not be touched until inject runs again.
   */
  public static void reset(MilkSettingActivity target) {
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
    target.tvFirstStep = null;
    target.tvFirstTip = null;
    target.rbChooseSelf = null;
    target.rbScanBarcode = null;
    target.tvFirst = null;
    target.tvBrand = null;
    target.tvSeries = null;
    target.tvType = null;
    target.tvAmount = null;
    target.tvPowerAmount1 = null;
    target.llMilkInfo = null;
    target.tvSecond = null;
    target.tvSelectTexture = null;
    target.rbGlass = null;
    target.rbOtherMaterial = null;
    target.rgMaterial = null;
    target.llPowderInfo = null;
    target.tvSuggestAmount = null;
    target.tvMl = null;
    target.tvPowerAmount2 = null;
    target.ibtnAmount = null;
    target.rlAmount = null;
    target.tvTemperature = null;
    target.ibtnTemperature = null;
    target.tvConcentration = null;
    target.ibtnConcentration = null;
    target.llModifyVolume = null;
    target.ivPrepareMilkWave1 = null;
    target.ivPrepareMilkWave2 = null;
    target.ivPrepareMilkWave3 = null;
    target.tvMakeMilk = null;
  }
}
