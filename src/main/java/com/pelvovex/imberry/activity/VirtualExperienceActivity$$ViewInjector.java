/*
 * Binds six views of the virtual-experience screen onto the activity's fields. Only the left image
 * button gets a click listener. That listener calls the activity's no-argument onClick, so the
 * clicked view is not passed on. The other five views are stored as fields only. As with every
 * required lookup here, inject must run after the layout is set. A layout lacking any of these ids
 * fails at its lookup.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;

public class VirtualExperienceActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final VirtualExperienceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
    target.ibtnLeft = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
    // Stored as a plain View, so unlike the other fields it needs no cast.
    target.viewShadowBar = view;
    view = finder.findRequiredView(source, R.id.progressBar2, "field 'progressBar2'");
    target.progressBar2 = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.wb_virtual_experience, "field 'wbVirtualExperience'");
    target.wbVirtualExperience = (WebView) view;
  }

  /**
   * Clears all six fields that inject set; the listener on the left button stays attached.
   */
  public static void reset(VirtualExperienceActivity target) {
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
    target.progressBar2 = null;
    target.wbVirtualExperience = null;
  }
}
