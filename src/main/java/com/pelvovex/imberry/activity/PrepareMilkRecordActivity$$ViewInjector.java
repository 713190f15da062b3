/*
 * Binds the view fields of PrepareMilkRecordActivity to views looked up by id in source, and
 * routes taps on six of those views to the activity's single onClick method. inject fills sixteen
 * fields and reset sets the same sixteen back to null. The activity uses these fields only between
 * the two calls.
 */
package com.pelvovex.imberry.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;

public class PrepareMilkRecordActivity$$ViewInjector {
  /**
   * Each lookup is required, so every id must exist in the layout already set on source. The third
   * argument only names the field and method in the error raised when a view is missing. Each cast
   * must match the view's real class in the layout, or inject stops with a ClassCastException
   * partway through.
   */
  public static void inject(ButterKnife.Finder finder, final com.pelvovex.imberry.activity.PrepareMilkRecordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
    target.ibtnLeft = (android.widget.ImageButton) view;
    // Each listener passes the tapped view itself to onClick, so the activity tells the six views
    // apart by getId alone.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
    // Kept as a plain View, so no cast is needed.
    target.viewShadowBar = view;
    view = finder.findRequiredView(source, R.id.tv_bg_red, "field 'tvBgRed'");
    target.tvBgRed = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'onClick'");
    target.tvDay = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onClick'");
    target.tvWeek = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onClick'");
    target.tvMonth = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_type, "field 'rlType'");
    target.rlType = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_show_date, "field 'tvShowDate'");
    target.tvShowDate = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_before, "field 'ivBefore' and method 'onClick'");
    target.ivBefore = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onClick'");
    target.ivNext = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_change_date, "field 'rlChangeDate'");
    target.rlChangeDate = (android.widget.RelativeLayout) view;
    // The three charts are all bound up front. The activity switches between them by visibility
    // rather than by rebinding.
    view = finder.findRequiredView(source, R.id.chart_day, "field 'chartDay'");
    target.chartDay = (com.github.mikephil.charting.charts.BarChart) view;
    view = finder.findRequiredView(source, R.id.chart_week, "field 'chartWeek'");
    target.chartWeek = (com.github.mikephil.charting.charts.BarChart) view;
    view = finder.findRequiredView(source, R.id.chart_month, "field 'chartMonth'");
    target.chartMonth = (com.github.mikephil.charting.charts.BarChart) view;
  }

  /**
   * Clears exactly the fields that inject set, in the same order. Listeners already attached to
   * the views are not removed here.
   */
  public static void reset(com.pelvovex.imberry.activity.PrepareMilkRecordActivity target) {
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
    target.tvBgRed = null;
    target.tvDay = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.rlType = null;
    target.tvShowDate = null;
    target.ivBefore = null;
    target.ivNext = null;
    target.rlChangeDate = null;
    target.chartDay = null;
    target.chartWeek = null;
    target.chartMonth = null;
  }
}
