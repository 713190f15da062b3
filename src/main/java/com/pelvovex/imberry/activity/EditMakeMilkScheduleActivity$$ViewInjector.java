/*
 * Binds the schedule editor's views to its activity's fields by id, casting each one to the
 * field's widget type, and reset nulls the same eight fields. Unlike the machine-hint binder it
 * wires no listeners, because the activity sets its own click handlers in initData.
 */
package com.pelvovex.imberry.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;

public class EditMakeMilkScheduleActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pelvovex.imberry.activity.EditMakeMilkScheduleActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft'");
    target.ibtnLeft = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
    target.viewShadowBar = view;
    // This lookup casts and assigns in one step instead of going through view; the result is the
    // same.
    target.tvSelectedMachineName = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_selected_machine_name, "field 'tvSelectedMachineName'");
    view = finder.findRequiredView(source, R.id.rl_machine, "field 'rlMachine'");
    target.rlMachine = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_repeat_day, "field 'tvRepeatDay'");
    target.tvRepeatDay = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rl_repeat_day, "field 'rlRepeatDay'");
    target.rlRepeatDay = (android.widget.RelativeLayout) view;
  }

  /**
   * Clearing the fields after teardown stops the activity from holding its views, so any later use
   * of them would hit null.
   */
  public static void reset(com.pelvovex.imberry.activity.EditMakeMilkScheduleActivity target) {
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
    target.tvSelectedMachineName = null;
    target.rlMachine = null;
    target.tvRepeatDay = null;
    target.rlRepeatDay = null;
  }
}
