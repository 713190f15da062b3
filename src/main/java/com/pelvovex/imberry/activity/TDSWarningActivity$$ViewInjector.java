/*
 * Binds the three views of the TDS warning screen onto the activity's fields, and sends clicks on
 * the text and on the finish button to the activity's single onClick(View). findRequiredView looks
 * each id up in the given source, so inject must run after the layout is set, and an id absent
 * from that layout fails here instead of leaving a null field.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;

public class TDSWarningActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final TDSWarningActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tds_text, "field 'tvTdsText' and method 'onClick'");
    target.tvTdsText = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
    target.btnFinish = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Drops only the field references; the click listeners set in inject stay on the views.
   */
  public static void reset(TDSWarningActivity target) {
    target.tvTitle = null;
    target.tvTdsText = null;
    target.btnFinish = null;
  }
}
