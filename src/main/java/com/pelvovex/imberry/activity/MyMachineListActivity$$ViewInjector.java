/*
 * Binds each view of MyMachineListActivity's layout to its matching field and sends clicks on
 * eight of them to the activity's single onClick method, which tells them apart by view id. inject
 * looks up each view by id through the ButterKnife Finder, casts it to the field's type and stores
 * it. reset nulls the same eighteen fields after the activity is done with its views.
 */
package com.pelvovex.imberry.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;

public class MyMachineListActivity$$ViewInjector {
  /**
   * findRequiredView fails, quoting the given description, when the id is not in the source
   * layout. Each cast fails if the layout declares a different widget type for that id. The single
   * view variable is reused; the listeners capture only target, so reusing it is harmless.
   */
  public static void inject(ButterKnife.Finder finder, final MyMachineListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_shared_machine, "field 'tvSharedMachine' and method 'onClick'");
    target.tvSharedMachine = (TextView) view;
    // The clicked view is passed through unchanged because target.onClick switches on its id.
    // Every listener in this method forwards to that same method.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_shared_machine_list, "field 'tvSharedMachineList' and method 'onClick'");
    target.tvSharedMachineList = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // No listener here; the field is only bound, because llShare is not in the activity's @OnClick
    // list.
    view = finder.findRequiredView(source, R.id.ll_share, "field 'llShare'");
    target.llShare = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.vp_my_machine, "field 'vpMyMachine'");
    target.vpMyMachine = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.ll_show_machine, "field 'llShowMachine'");
    target.llShowMachine = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_to_left, "field 'ivToLeft' and method 'onClick'");
    target.ivToLeft = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_to_right, "field 'ivToRight' and method 'onClick'");
    target.ivToRight = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_no1, "field 'ivNo1'");
    target.ivNo1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.no_facility, "field 'noFacility'");
    target.noFacility = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_virtual_experience, "field 'tvVirtualExperience'");
    target.tvVirtualExperience = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_add_facility, "field 'btAddFacility' and method 'onClick'");
    target.btAddFacility = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_virtual_facility, "field 'btVirtualFacility' and method 'onClick'");
    target.btVirtualFacility = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_no_facility, "field 'rlNoFacility'");
    target.rlNoFacility = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = (TextView) view;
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
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // The field's type is plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
    target.viewShadowBar = view;
  }

  /**
   * Clears exactly the fields inject set. The click listeners stay attached to the views, but they
   * only call back into the activity through target.
   */
  public static void reset(MyMachineListActivity target) {
    target.tvSharedMachine = null;
    target.tvSharedMachineList = null;
    target.llShare = null;
    target.vpMyMachine = null;
    target.llShowMachine = null;
    target.ivToLeft = null;
    target.ivToRight = null;
    target.ivNo1 = null;
    target.noFacility = null;
    target.tvVirtualExperience = null;
    target.btAddFacility = null;
    target.btVirtualFacility = null;
    target.rlNoFacility = null;
    target.tvTip = null;
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
  }
}
