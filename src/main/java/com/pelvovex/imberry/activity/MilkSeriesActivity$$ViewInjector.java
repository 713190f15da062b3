/*
 * Binds the views of MilkSeriesActivity and clears them again, with ButterKnife. The inject method
 * looks up each view by its resource id and stores it in the matching field of the target, then
 * wires the back button's click to the target's onClick. The reset method nulls those same seven
 * fields. It must run after the layout is set, and the fields must not be used after reset.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.widget.sidebar.SideBar;

public class MilkSeriesActivity$$ViewInjector {

    /**
     * Each lookup uses findRequiredView, which fails with the given description if the id is
     * absent, so every listed view must exist in the inflated layout.
     */
    public static void inject(final ButterKnife.Finder finder, final MilkSeriesActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
        target.ibtnLeft = (ImageButton) view;
        // The listener ignores the clicked view and forwards to the no-argument onClick, matching
        // its @OnClick binding.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onClick();
            }
        });
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = (TextView) view;
        view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
        target.viewShadowBar = view;
        target.lvSeries = (ListView) finder.findRequiredView(source, R.id.lv_series, "field 'lvSeries'");
        view = finder.findRequiredView(source, R.id.tv_pingyin_category_dialog, "field 'tvPingyinCategoryDialog'");
        target.tvPingyinCategoryDialog = (TextView) view;
        view = finder.findRequiredView(source, R.id.sidebar, "field 'sidebar'");
        target.sidebar = (SideBar) view;
    }

    /**
     * Nulls exactly the fields that inject assigned, so the views are not held after teardown.
     */
    public static void reset(MilkSeriesActivity target) {
        target.ibtnLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.viewShadowBar = null;
        target.lvSeries = null;
        target.tvPingyinCategoryDialog = null;
        target.sidebar = null;
    }
}
