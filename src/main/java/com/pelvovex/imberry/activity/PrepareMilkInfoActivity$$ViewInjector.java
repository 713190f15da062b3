/*
 * Binds the activity's view fields to the views in its layout, routes their clicks to one handler,
 * and later clears those fields. inject must run after the layout is set, because each lookup by
 * id searches source. It assigns sixteen fields and attaches a listener to five of them, and each
 * listener forwards the clicked view to target.onClick. reset undoes every field assignment inject
 * made.
 */
package com.pelvovex.imberry.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;

public class PrepareMilkInfoActivity$$ViewInjector {
  /**
   * The one local view variable is reused for every lookup. Each step finds the view, casts it to
   * the field's declared type and stores it, so a layout view of another type fails here with a
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.pelvovex.imberry.activity.PrepareMilkInfoActivity target, Object source) {
    View view;
    // findRequiredView treats the view as mandatory; the text argument names the field and method
    // only to describe the failure when source has no view with this id.
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
    target.ibtnLeft = (android.widget.ImageButton) view;
    // The anonymous listener captures target, which is why that parameter is final; all five
    // listeners call the same onClick, which tells the views apart by id.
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
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
    // No cast is needed because viewShadowBar is declared as a plain View.
    target.viewShadowBar = view;
    view = finder.findRequiredView(source, R.id.tv_milk_ml, "field 'tvMilkMl'");
    target.tvMilkMl = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_milk_ml, "field 'llMilkMl'");
    target.llMilkMl = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_baby, "field 'tvBaby'");
    target.tvBaby = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_to_left, "field 'ivToLeft' and method 'onClick'");
    target.ivToLeft = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_date_month, "field 'tvDateMonth'");
    target.tvDateMonth = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_to_right, "field 'ivToRight' and method 'onClick'");
    target.ivToRight = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_top_img, "field 'rlTopImg'");
    target.rlTopImg = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_share_milk, "field 'ivShareMilk' and method 'onClick'");
    target.ivShareMilk = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_milk_info, "field 'llMilkInfo'");
    target.llMilkInfo = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.tv_no_content, "field 'tvNoContent'");
    target.tvNoContent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'rlNoContent'");
    target.rlNoContent = (android.widget.RelativeLayout) view;
  }

  /**
   * Sets each field assigned in inject back to null so the activity no longer holds its old views;
   * the listeners attached to those views are not removed.
   */
  public static void reset(com.pelvovex.imberry.activity.PrepareMilkInfoActivity target) {
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
    target.tvMilkMl = null;
    target.llMilkMl = null;
    target.tvBaby = null;
    target.ivToLeft = null;
    target.tvDateMonth = null;
    target.tvDate = null;
    target.ivToRight = null;
    target.rlTopImg = null;
    target.ivShareMilk = null;
    target.llMilkInfo = null;
    target.tvNoContent = null;
    target.rlNoContent = null;
  }
}
