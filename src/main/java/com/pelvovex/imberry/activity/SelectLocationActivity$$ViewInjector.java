/*
 * Binds the city-selection screen's views to the activity's fields and connects two click
 * listeners to its onClick method. inject finds each id in source through the finder, casts the
 * view to the field's type and stores it. reset clears those same ten fields afterwards.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.widget.sidebar.SideBar2;

public class SelectLocationActivity$$ViewInjector {
  /**
   * Each findRequiredView call passes a description naming the field. The finder uses that
   * description when the id is missing from the layout. A layout view of a different type fails at
   * the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.pelvovex.imberry.activity.SelectLocationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
    target.ibtnLeft = (ImageButton) view;
    // The back button and the current-city row both forward the clicked view to
    // target.onClick(View). That method tells the two apart by view id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
    target.viewShadowBar = view;
    view = finder.findRequiredView(source, R.id.tv_pinyin_category, "field 'tvPinyinCategory'");
    target.tvPinyinCategory = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_current_city, "field 'tvCurrentCity'");
    target.tvCurrentCity = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_current_city, "field 'llCurrentCity' and method 'onClick'");
    target.llCurrentCity = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_cities, "field 'lvCities'");
    target.lvCities = (ListView) view;
    view = finder.findRequiredView(source, R.id.tv_pingyin_category_dialog, "field 'tvPingyinCategoryDialog'");
    target.tvPingyinCategoryDialog = (TextView) view;
    view = finder.findRequiredView(source, R.id.sidebar, "field 'sidebar'");
    target.sidebar = (SideBar2) view;
  }

  /**
   * Nulls every field that inject set, so the activity no longer holds the views. Listeners
   * already attached to the views stay in place.
   */
  public static void reset(com.pelvovex.imberry.activity.SelectLocationActivity target) {
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
    target.tvPinyinCategory = null;
    target.tvCurrentCity = null;
    target.llCurrentCity = null;
    target.lvCities = null;
    target.tvPingyinCategoryDialog = null;
    target.sidebar = null;
  }
}
