/*
 * Binds MessageCenterActivity's six views by id from a source through the ButterKnife finder, and
 * clears those fields in reset. Only the back button gets a click listener, which calls the
 * activity's no-argument onClick. The right text button is bound as a field without a listener,
 * and the shadow bar is stored as a plain View without a cast.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;

public class MessageCenterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageCenterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
    target.ibtnLeft = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
    target.viewShadowBar = view;
    view = finder.findRequiredView(source, R.id.tv_no_msg, "field 'tvNoMsg'");
    target.tvNoMsg = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_msg_list, "field 'lvMsgList'");
    target.lvMsgList = (ListView) view;
  }
  /**
   * Nulls the same six fields that inject set.
   */
  public static void reset(MessageCenterActivity target) {
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
    target.tvNoMsg = null;
    target.lvMsgList = null;
  }
}
