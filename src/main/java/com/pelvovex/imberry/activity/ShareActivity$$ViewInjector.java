/*
 * Binds ShareActivity's share-screen views to its fields and sends the clicks of the back button
 * and the WeChat and QQ share buttons to ShareActivity.onClick. inject looks up each view by id in
 * source through the ButterKnife finder, casts it to the field's type and stores it on target.
 * reset clears the same ten fields. inject has to run before the activity reads any of these
 * fields, and reset has to run after the activity's last use of them.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.widget.CircleImageView;

/**
 * ButterKnife Injector for com.pelvovex.imberry.activity.ShareActivity
 */
public class ShareActivity$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing from source, and its message names the field in
   * the description string, so every listed view must exist in the layout. The local variable view
   * is reused for each lookup so that a listener can be attached right after the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.pelvovex.imberry.activity.ShareActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
    target.ibtnLeft = (ImageButton) view;
    // The listener holds the final target and passes the clicked view on, so ShareActivity.onClick
    // tells its three sources apart by view id.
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
    target.civMenuAvatar = (CircleImageView) finder.findRequiredView(source, R.id.civ_menu_avatar, "field 'civMenuAvatar'");
    view = finder.findRequiredView(source, R.id.tv_brew_count, "field 'tvBrewCount'");
    target.tvBrewCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_times, "field 'llTimes'");
    target.llTimes = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_drink_volume, "field 'tvDrinkVolume'");
    target.tvDrinkVolume = (TextView) view;
    view = finder.findRequiredView(source, R.id.rb_wechat_share, "field 'rbWechatShare' and method 'onClick'");
    target.rbWechatShare = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_qq_share, "field 'rbQqShare' and method 'onClick'");
    target.rbQqShare = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets every injected field back to null so that target no longer refers to views of a layout it
   * has finished with.
   */
  public static void reset(com.pelvovex.imberry.activity.ShareActivity target) {
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
    target.civMenuAvatar = null;
    target.tvBrewCount = null;
    target.llTimes = null;
    target.tvDrinkVolume = null;
    target.rbWechatShare = null;
    target.rbQqShare = null;
  }
}
