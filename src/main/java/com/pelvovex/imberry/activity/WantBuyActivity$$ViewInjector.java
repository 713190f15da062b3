/*
 * Binds six views of the want-to-buy screen onto the activity's fields. The left button and the
 * shop button get click listeners. Both listeners call the activity's onClick(View) with the
 * clicked view, so that method can tell them apart by id. The title, right text, shadow bar and
 * text view are stored without listeners. inject must run after the layout is set, since each
 * lookup is required and fails on an absent id.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;

public class WantBuyActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final WantBuyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
    target.ibtnLeft = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
    // Stored as a plain View, so no cast is needed.
    target.viewShadowBar = view;
    view = finder.findRequiredView(source, R.id.textview, "field 'textview'");
    target.textview = (TextView) view;
    view = finder.findRequiredView(source, R.id.ibtn_taobao, "field 'ibtnTaobao' and method 'onClick'");
    target.ibtnTaobao = (ImageButton) view;
    // Same forwarding as the left button; the activity's switch on the view id decides which
    // action runs.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears all six fields; listeners set in inject remain on the views.
   */
  public static void reset(WantBuyActivity target) {
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
    target.textview = null;
    target.ibtnTaobao = null;
  }
}
