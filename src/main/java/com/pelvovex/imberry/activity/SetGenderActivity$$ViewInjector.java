/*
 * Binds the gender screen's two radio buttons, their group and the commit button to the activity.
 * The commit button is wired to the activity's no-argument onClick, and reset nulls the four
 * fields.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;

public class SetGenderActivity$$ViewInjector {
  /**
   * findRequiredView gets a description naming each field, which the finder uses when the id is
   * missing. Each view is cast to its field's type.
   */
  public static void inject(ButterKnife.Finder finder, final com.pelvovex.imberry.activity.SetGenderActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_boy, "field 'rbBoy'");
    target.rbBoy = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_girl, "field 'rbGirl'");
    target.rbGirl = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rg_gender, "field 'rgGender'");
    target.rgGender = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The clicked view is dropped, because SetGenderActivity.onClick takes no arguments.
          target.onClick();
        }
      });
  }

  public static void reset(com.pelvovex.imberry.activity.SetGenderActivity target) {
    target.rbBoy = null;
    target.rbGirl = null;
    target.rgGender = null;
    target.btnCommit = null;
  }
}
