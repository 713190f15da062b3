/*
 * Binds the machine-hint screen's views to its activity's fields and routes their clicks back to
 * it. inject finds each view by id in source, casts it to the field's widget type and assigns it.
 * Four of the views (the operation tip, the next-step button, the checkbox and the left button)
 * also get a listener that forwards to the activity's single onClick, which tells them apart by
 * view id. reset clears the same eight fields so that the activity no longer holds its views after
 * teardown.
 */
package com.pelvovex.imberry.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;

public class EZConnectMachineHintActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pelvovex.imberry.activity.EZConnectMachineHintActivity target, Object source) {
    View view;
    // The text argument only labels the binding in the error raised when the id is missing from
    // the layout, and such an error stops the whole inject.
    view = finder.findRequiredView(source, R.id.iv_light_anim, "field 'ivLightAnim'");
    target.ivLightAnim = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_operation_tip, "field 'tvOperationTip' and method 'onClick'");
    target.tvOperationTip = (android.widget.TextView) view;
    // Each listener passes the clicked view along unchanged, so the activity's switch on
    // view.getId() can tell the four sources apart.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_is_light, "field 'cbIsLight' and method 'onClick'");
    target.cbIsLight = (android.widget.CheckBox) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
    target.ibtnLeft = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
    // viewShadowBar is declared as a plain View, so it needs no cast.
    target.viewShadowBar = view;
  }

  public static void reset(com.pelvovex.imberry.activity.EZConnectMachineHintActivity target) {
    target.ivLightAnim = null;
    target.tvOperationTip = null;
    target.btnNextStep = null;
    target.cbIsLight = null;
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
  }
}
