/*
 * Binds the activity's views by id onto its fields, and undoes that binding. inject looks up each
 * required view through the finder, casts it to the field's type and assigns it. The views with
 * ids ibtn_left, tv_month and tv_year also get click listeners that forward to the activity's
 * onClick. reset sets every bound field back to null.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.pelvovex.imberry.R;

public class MyPrepareMilkRecordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyPrepareMilkRecordActivity target, Object source) {
    View view;
    // The description string names the field and method, and the finder uses it in the error
    // raised when a required view is missing, so inject fails on any layout that lacks these ids.
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
    target.ibtnLeft = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          // All three listeners call the same handler, which tells the views apart by their id.
          target.onClick(p0);
        }
      });
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
    target.viewShadowBar = view;
    target.tvBgRed = (TextView) finder.findRequiredView(source, R.id.tv_bg_red, "field 'tvBgRed'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onClick'");
    target.tvMonth = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onClick'");
    target.tvYear = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.rlType = (RelativeLayout) finder.findRequiredView(source, R.id.rl_type, "field 'rlType'");
    view = finder.findRequiredView(source, R.id.chart_month, "field 'chartMonth'");
    target.chartMonth = (LineChart) view;
    view = finder.findRequiredView(source, R.id.chart_year, "field 'chartYear'");
    target.chartYear = (LineChart) view;
  }

  /**
   * Nulls the ten fields that inject set; the click listeners already attached to the views are
   * not removed here.
   */
  public static void reset(MyPrepareMilkRecordActivity target) {
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
    target.tvBgRed = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.rlType = null;
    target.chartMonth = null;
    target.chartYear = null;
  }
}
