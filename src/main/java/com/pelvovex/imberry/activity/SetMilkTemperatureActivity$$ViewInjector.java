/*
 * Looks up the temperature screen's three icons, seek bar and commit button in source by resource
 * id, stores them in the activity's fields and makes commit taps call the activity's onClick;
 * reset sets those five fields back to null. A missing id makes findRequiredView fail with the
 * given field description, so inject must run after the layout is set.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;

public class SetMilkTemperatureActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pelvovex.imberry.activity.SetMilkTemperatureActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_temperature_low, "field 'ivTemperatureLow'");
    target.ivTemperatureLow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_temperature_middle, "field 'ivTemperatureMiddle'");
    target.ivTemperatureMiddle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_temperature_high, "field 'ivTemperatureHigh'");
    target.ivTemperatureHigh = (ImageView) view;
    view = finder.findRequiredView(source, R.id.sb_temperature, "field 'sbTemperature'");
    target.sbTemperature = (SeekBar) view;
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = (Button) view;
    // The click listener ignores the tapped view and always calls the activity's onClick.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  public static void reset(com.pelvovex.imberry.activity.SetMilkTemperatureActivity target) {
    target.ivTemperatureLow = null;
    target.ivTemperatureMiddle = null;
    target.ivTemperatureHigh = null;
    target.sbTemperature = null;
    target.btnCommit = null;
  }
}
