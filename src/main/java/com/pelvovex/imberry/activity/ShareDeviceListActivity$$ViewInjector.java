/*
 * Binds ShareDeviceListActivity's views to its fields and sends clicks on the back button and the
 * send and get tab buttons to the activity's onClick. inject finds each view by id in source
 * through the ButterKnife finder, casts it and stores it on target. reset nulls the same ten
 * fields. inject must come before the activity touches the fields.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;

/**
 * ButterKnife Injector for com.pelvovex.imberry.activity.ShareDeviceListActivity
 */
public class ShareDeviceListActivity$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing, and its message names the field in the
   * description, so the layout must contain every listed id.
   */
  public static void inject(ButterKnife.Finder finder, final com.pelvovex.imberry.activity.ShareDeviceListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
    target.ibtnLeft = (ImageButton) view;
    // Each of the three listeners holds the final target and passes the clicked view through, and
    // onClick then switches on its id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
    target.viewShadowBar = view;
    view = finder.findRequiredView(source, R.id.rb_send, "field 'rbSend' and method 'onClick'");
    target.rbSend = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_get, "field 'rbGet' and method 'onClick'");
    target.rbGet = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // The radio group gets no listener here; the activity reads its checked id to decide which
    // list is shown.
    target.rgShareListType = (RadioGroup) finder.findRequiredView(source, R.id.rg_share_list_type, "field 'rgShareListType'");
    view = finder.findRequiredView(source, R.id.tv_share_to_list_hint, "field 'tvShareToListHint'");
    target.tvShareToListHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_shared_machine, "field 'lvSharedMachine'");
    target.lvSharedMachine = (ListView) view;
    view = finder.findRequiredView(source, R.id.tv_share_tip, "field 'tvShareTip'");
    target.tvShareTip = (TextView) view;
  }

  /**
   * Sets every injected field back to null so that target no longer holds views of its old layout.
   */
  public static void reset(com.pelvovex.imberry.activity.ShareDeviceListActivity target) {
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
    target.rbSend = null;
    target.rbGet = null;
    target.rgShareListType = null;
    target.tvShareToListHint = null;
    target.lvSharedMachine = null;
    target.tvShareTip = null;
  }
}
