/*
 * Wires the baby-info screen to its layout. inject finds each required view in source by its
 * resource id, casts it and stores it in the matching field of a BabyInfoActivity, and gives five
 * of those views a click listener. reset clears the same thirteen fields, so the activity may read
 * them only between a call to inject and a call to reset.
 */
package com.pelvovex.imberry.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;

public class BabyInfoActivity$$ViewInjector {
    /**
     * finder resolves ids against source, which can be an activity or a view. findRequiredView
     * fails with the given description in its message when an id is missing, so a layout lacking
     * any of these ids stops injection at that lookup.
     */
    public static void inject(ButterKnife.Finder finder, final com.pelvovex.imberry.activity.BabyInfoActivity target, Object source) {
        // Reused for each lookup, so the same reference can be cast into a field and then given a
        // listener.
        View view;
        view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
        target.ibtnLeft = (android.widget.ImageButton) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        // Each of the five listeners forwards to the activity's single onClick,
                        // which tells the clickable views apart by their id.
                        target.onClick(p0);
                    }
                });
        // Views with no listener are cast straight into their field without keeping the reference.
        target.tvTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
        // The shadow bar is stored as a plain View, so it needs no cast.
        target.viewShadowBar = view;
        view = finder.findRequiredView(source, R.id.civ_avatar, "field 'civAvatar' and method 'onClick'");
        target.civAvatar = (com.pelvovex.imberry.widget.CircleImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        target.etBabyShowName = (com.pelvovex.imberry.widget.ClearEditText) finder.findRequiredView(source, R.id.et_baby_show_name, "field 'etBabyShowName'");
        view = finder.findRequiredView(source, R.id.tv_baby_birthday, "field 'tvBabyBirthday' and method 'onClick'");
        target.tvBabyBirthday = (android.widget.TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        target.llBabyInfo = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_baby_info, "field 'llBabyInfo'");
        view = finder.findRequiredView(source, R.id.rb_boy, "field 'rbBoy'");
        target.rbBoy = (android.widget.RadioButton) view;
        view = finder.findRequiredView(source, R.id.rb_girl, "field 'rbGirl'");
        target.rbGirl = (android.widget.RadioButton) view;
        view = finder.findRequiredView(source, R.id.rl_baby_gender, "field 'rlBabyGender'");
        target.rlBabyGender = (android.widget.RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
        target.btnCommit = (android.widget.Button) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_edc, "field 'tvEdc' and method 'onClick'");
        target.tvEdc = (android.widget.TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Sets every field that inject filled back to null, so the activity holds no view references
     * afterwards and any later read of these fields sees null.
     */
    public static void reset(com.pelvovex.imberry.activity.BabyInfoActivity target) {
        target.ibtnLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.viewShadowBar = null;
        target.civAvatar = null;
        target.etBabyShowName = null;
        target.tvBabyBirthday = null;
        target.llBabyInfo = null;
        target.rbBoy = null;
        target.rbGirl = null;
        target.rlBabyGender = null;
        target.btnCommit = null;
        target.tvEdc = null;
    }
}
