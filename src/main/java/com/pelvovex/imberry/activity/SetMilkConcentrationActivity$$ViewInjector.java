/*
 * Copies the concentration screen's five views from source into the activity's fields by resource
 * id, and sends taps on the commit button to the activity's onClick; reset nulls the same fields.
 * inject needs the layout in place first, because findRequiredView fails with the given field
 * description when an id is missing.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;

public class SetMilkConcentrationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pelvovex.imberry.activity.SetMilkConcentrationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_concentration_low, "field 'ivConcentrationLow'");
    target.ivConcentrationLow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_concentration_middle, "field 'ivConcentrationMiddle'");
    target.ivConcentrationMiddle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_concentration_high, "field 'ivConcentrationHigh'");
    target.ivConcentrationHigh = (ImageView) view;
    view = finder.findRequiredView(source, R.id.sb_concentration, "field 'sbConcentration'");
    target.sbConcentration = (SeekBar) view;
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = (Button) view;
    // The commit button is both stored in btnCommit and wired here, so every tap runs the
    // activity's onClick and the tapped view p0 is ignored.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  public static void reset(com.pelvovex.imberry.activity.SetMilkConcentrationActivity target) {
    target.ivConcentrationLow = null;
    target.ivConcentrationMiddle = null;
    target.ivConcentrationHigh = null;
    target.sbConcentration = null;
    target.btnCommit = null;
  }
}
