/*
 * Binds the brand picker's header views, brand ListView, letter sidebar and its letter popup
 * TextView to the MilkBrandActivity fields by resource id. It also wires the back button to
 * onClick, and reset nulls all seven fields.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.widget.sidebar.SideBar;

public class MilkBrandActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pelvovex.imberry.activity.MilkBrandActivity target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the layout lacks this id, so binding
    // stops at the first missing view.
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
    target.ibtnLeft = (ImageButton) view;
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
    view = finder.findRequiredView(source, R.id.lv_series, "field 'lvSeries'");
    target.lvSeries = (ListView) view;
    // This popup TextView is only bound here; MilkBrandActivity.initData later hands it to the
    // sidebar through setTextView.
    view = finder.findRequiredView(source, R.id.tv_pingyin_category_dialog, "field 'tvPingyinCategoryDialog'");
    target.tvPingyinCategoryDialog = (TextView) view;
    view = finder.findRequiredView(source, R.id.sidebar, "field 'sidebar'");
    target.sidebar = (SideBar) view;
  }

  public static void reset(com.pelvovex.imberry.activity.MilkBrandActivity target) {
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
    target.lvSeries = null;
    target.tvPingyinCategoryDialog = null;
    target.sidebar = null;
  }
}
