package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.pelvovex.imberry.R;

/**
 * Binds the activity's fields and click handlers to views found in source.
 */
public class MyPrepareMilkRecordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyPrepareMilkRecordActivity target, Object source) {
    View view;
    // ibtn_left, tv_month and tv_year all forward to the one onClick, which dispatches on the view
    // id.
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
    target.ibtnLeft = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // findRequiredView fails if the id is absent. The quoted text names the field in that failure.
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
    target.viewShadowBar = view;
    target.tvBgRed = (TextView) finder.findRequiredView(source, R.id.tv_bg_red, "field 'tvBgRed'");
    // tv_month is bound to the field tvDay and tv_year to tvWeek, so field names differ from their
    // ids.
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvDay' and method 'onClick'");
    target.tvDay = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_year, "field 'tvWeek' and method 'onClick'");
    target.tvWeek = (TextView) view;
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
   * Clears only the field references. The click listeners set in inject stay on the views.
   */
  public static void reset(MyPrepareMilkRecordActivity target) {
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
    target.tvBgRed = null;
    target.tvDay = null;
    target.tvWeek = null;
    target.rlType = null;
    target.chartMonth = null;
    target.chartYear = null;
  }
}
