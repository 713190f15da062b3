/*
 * Binds the views of MakeMilkScheduleListActivity from a source through the ButterKnife finder and
 * clears them again. inject looks up six required views by id and stores each in the activity's
 * matching field. Clicks on the back button and on the right text button both go to the activity's
 * single onClick(View). reset sets the same six fields back to null.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;

public class MakeMilkScheduleListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MakeMilkScheduleListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_make_milk_schedule, "field 'lvMakeMilkSchedule'");
    target.lvMakeMilkSchedule = (ListView) view;
    view = finder.findRequiredView(source, R.id.tv_un_plan, "field 'tvUnPlan'");
    target.tvUnPlan = (TextView) view;
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
    target.ibtnLeft = (ImageButton) view;
    // Both listeners forward the clicked view, so the activity's onClick must tell the two buttons
    // apart by id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
    target.viewShadowBar = (View) view;
  }
  public static void reset(MakeMilkScheduleListActivity target) {
    target.lvMakeMilkSchedule = null;
    target.tvUnPlan = null;
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
  }
}
