/*
 * Binds the views of SetMilkInfoActivity's layout to the activity's fields and wires five of them
 * to its single onClick method. inject looks up each id in source through the ButterKnife finder,
 * casts the view to the field's type and assigns it. reset sets every one of those fields back to
 * null. ButterKnife finds this class by its name when the activity calls ButterKnife.inject, so
 * the ids and field names here must match the activity's @InjectView and @OnClick annotations.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.widget.ClearEditText;

public class SetMilkInfoActivity$$ViewInjector {
  /**
   * Every lookup is required: findRequiredView throws when the id is not in source, and the quoted
   * text names the field, and the method where there is one, in that error. A cast throws
   * ClassCastException if the layout uses a different widget type for that id.
   */
  public static void inject(ButterKnife.Finder finder, final SetMilkInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
    target.ibtnLeft = (ImageButton) view;
    // The listener passes the clicked view to target.onClick, which tells the buttons apart by
    // getId. ibtn_left, iv_show_front, iv_show_bar_code, iv_show_feeding_table and btn_commit all
    // share that one method.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Fields without a click method are assigned straight from the lookup. Going through the
    // shared view variable, as the other lines do, gives the same result.
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
    target.viewShadowBar = view;
    target.etBrand = (ClearEditText) finder.findRequiredView(source, R.id.et_brand, "field 'etBrand'");
    view = finder.findRequiredView(source, R.id.et_series, "field 'etSeries'");
    target.etSeries = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.et_level, "field 'etLevel'");
    target.etLevel = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.et_bar_num, "field 'etBarNum'");
    target.etBarNum = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.et_g, "field 'etG'");
    target.etG = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.et_spoon, "field 'etSpoon'");
    target.etSpoon = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.et_ml, "field 'etMl'");
    target.etMl = (ClearEditText) view;
    // Only the three ivShow image views get a listener. The ivFront, ivBarCode and ivFeedingTable
    // views beside them are plain fields, which the activity hides once a photo is set.
    view = finder.findRequiredView(source, R.id.iv_show_front, "field 'ivShowFront' and method 'onClick'");
    target.ivShowFront = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.ivFront = (ImageView) finder.findRequiredView(source, R.id.iv_front, "field 'ivFront'");
    view = finder.findRequiredView(source, R.id.tv_front, "field 'tvFront'");
    target.tvFront = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_front, "field 'rlFront'");
    target.rlFront = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_show_bar_code, "field 'ivShowBarCode' and method 'onClick'");
    target.ivShowBarCode = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.ivBarCode = (ImageView) finder.findRequiredView(source, R.id.iv_bar_code, "field 'ivBarCode'");
    view = finder.findRequiredView(source, R.id.tv_bar_code, "field 'tvBarCode'");
    target.tvBarCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_bar_code, "field 'rlBarCode'");
    target.rlBarCode = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_show_feeding_table, "field 'ivShowFeedingTable' and method 'onClick'");
    target.ivShowFeedingTable = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.ivFeedingTable = (ImageView) finder.findRequiredView(source, R.id.iv_feeding_table, "field 'ivFeedingTable'");
    view = finder.findRequiredView(source, R.id.tv_feeding_table, "field 'tvFeedingTable'");
    target.tvFeedingTable = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_feeding_table, "field 'rlFeedingTable'");
    target.rlFeedingTable = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_set_milk, "field 'llSetMilk'");
    target.llSetMilk = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears all 25 injected fields but leaves the click listeners on the views. After this call,
   * any activity code that reads these fields gets null.
   */
  public static void reset(SetMilkInfoActivity target) {
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
    target.etBrand = null;
    target.etSeries = null;
    target.etLevel = null;
    target.etBarNum = null;
    target.etG = null;
    target.etSpoon = null;
    target.etMl = null;
    target.ivShowFront = null;
    target.ivFront = null;
    target.tvFront = null;
    target.rlFront = null;
    target.ivShowBarCode = null;
    target.ivBarCode = null;
    target.tvBarCode = null;
    target.rlBarCode = null;
    target.ivShowFeedingTable = null;
    target.ivFeedingTable = null;
    target.tvFeedingTable = null;
    target.rlFeedingTable = null;
    target.llSetMilk = null;
    target.btnCommit = null;
  }
}
