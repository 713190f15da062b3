/*
 * Binds the message-detail screen's header views, progress bar and WebView to the
 * MessageInfoActivity fields by resource id. It also wires the back button to the activity's
 * onClick, and reset clears those same six fields.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;

public class MessageInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pelvovex.imberry.activity.MessageInfoActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this id,
    // so every listed id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
    target.ibtnLeft = (ImageButton) view;
    // The listener ignores the clicked view and just forwards to target.onClick, which is why the
    // activity method takes no argument.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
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
    view = finder.findRequiredView(source, R.id.progressBar2, "field 'progressBar2'");
    target.progressBar2 = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.wv_msg_info, "field 'wvMsgInfo'");
    target.wvMsgInfo = (WebView) view;
  }

  public static void reset(com.pelvovex.imberry.activity.MessageInfoActivity target) {
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
    target.progressBar2 = null;
    target.wvMsgInfo = null;
  }
}
