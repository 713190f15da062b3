/*
 * Looks up the nickname screen's title, name field and commit button in source by resource id,
 * stores them in the activity's fields and makes button taps call the activity's onClick; reset
 * sets those three fields back to null. A missing id makes the lookup fail with the given field
 * description.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.widget.ClearEditText;

public class SetNickNameActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pelvovex.imberry.activity.SetNickNameActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_baby_nick_name, "field 'etBabyNickName'");
    target.etBabyNickName = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Only the field references are dropped; the click listener set in inject stays on the button.
   */
  public static void reset(com.pelvovex.imberry.activity.SetNickNameActivity target) {
    target.tvTitle = null;
    target.etBabyNickName = null;
    target.btnCommit = null;
  }
}
