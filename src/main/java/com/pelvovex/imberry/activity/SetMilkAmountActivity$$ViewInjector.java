/*
 * Binds the milk-amount screen's two labels, seek bar and commit button to the activity. The
 * commit button calls the activity's no-argument onClick, and reset nulls the four fields.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;

public class SetMilkAmountActivity$$ViewInjector {
  /**
   * Each lookup passes a description naming the field, which the finder uses when the id is
   * missing from the layout. Each view is cast to its field's type.
   */
  public static void inject(ButterKnife.Finder finder, final com.pelvovex.imberry.activity.SetMilkAmountActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_spoon_amount, "field 'tvSpoonAmount'");
    target.tvSpoonAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.sb_amount, "field 'sbAmount'");
    target.sbAmount = (SeekBar) view;
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The clicked view is not passed on; the activity reads the seek bar's value itself.
          target.onClick();
        }
      });
  }

  public static void reset(com.pelvovex.imberry.activity.SetMilkAmountActivity target) {
    target.tvAmount = null;
    target.tvSpoonAmount = null;
    target.sbAmount = null;
    target.btnCommit = null;
  }
}
