/*
 * Binds the brewing screen's layout views to MakeMilkActivity's eight fields and wires its one
 * click handler. inject fills the fields from source, and reset clears the same eight.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;

public class MakeMilkActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MakeMilkActivity target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when source lacks the id. Each
    // cast after it also needs the layout to use that widget type.
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft'");
    target.ibtnLeft = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
    target.viewShadowBar = view;
    view = finder.findRequiredView(source, R.id.iv_brewing, "field 'ivBrewing'");
    target.ivBrewing = (ImageView) view;
    view = finder.findRequiredView(source, R.id.textview, "field 'textview'");
    target.textview = (TextView) view;
    view = finder.findRequiredView(source, R.id.ibtn_taobao, "field 'ibtnTaobao' and method 'onClick'");
    target.ibtnTaobao = (ImageButton) view;
    // The listener ignores the clicked view and calls the no-argument onClick, reaching the
    // activity through the captured final target.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.textview1, "field 'textview1'");
    target.textview1 = (TextView) view;
  }

  /**
   * Afterwards every bound field is null, so nothing may use them until inject runs again.
   */
  public static void reset(MakeMilkActivity target) {
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
    target.ivBrewing = null;
    target.textview = null;
    target.ibtnTaobao = null;
    target.textview1 = null;
  }
}
