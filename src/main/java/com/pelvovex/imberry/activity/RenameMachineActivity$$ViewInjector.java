/*
 * Binds the six views that RenameMachineActivity declares, by id from the layout source, into its
 * fields, and makes the back and commit buttons call the activity's onClick(View). reset(...) sets
 * those six fields back to null. findRequiredView fails on a missing id, leaving any earlier
 * fields already set.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.widget.ClearEditText;

public class RenameMachineActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RenameMachineActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
    target.ibtnLeft = (ImageButton) view;
    // Both listeners forward the clicked view, so the activity tells back from commit by
    // view.getId().
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
    target.viewShadowBar = view;
    target.etMachineName = (ClearEditText) finder.findRequiredView(source, R.id.et_machine_name, "field 'etMachineName'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * After this runs, the fields stay null until inject runs again.
   */
  public static void reset(RenameMachineActivity target) {
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
    target.etMachineName = null;
    target.btnCommit = null;
  }
}
