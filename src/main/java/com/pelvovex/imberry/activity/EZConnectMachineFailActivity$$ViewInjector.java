/*
 * Binds EZConnectMachineFailActivity's header views and its AP pairing button to fields by id.
 * Clicks on the back button and on the AP button both go to the target's onClick, and reset sets
 * each field back to null.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;

public class EZConnectMachineFailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EZConnectMachineFailActivity target, Object source) {
    View view;
    // If the layout has no view with this id, the lookup fails with the description given here.
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
    target.ibtnLeft = (ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvRight = (TextView) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.viewShadowBar = (View) finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
    view = finder.findRequiredView(source, R.id.btn_use_ap_connect, "field 'btnUseApConnect' and method 'onClick'");
    target.btnUseApConnect = (Button) view;
    // The target tells this click apart from the back button by the view id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the references are cleared; listeners already set on the views stay.
   */
  public static void reset(EZConnectMachineFailActivity target) {
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
    target.btnUseApConnect = null;
  }
}
