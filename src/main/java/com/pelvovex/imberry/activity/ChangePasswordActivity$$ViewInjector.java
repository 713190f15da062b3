/*
 * Binds ChangePasswordActivity's views. inject finds each required view in source by id, casts it
 * into its field, and hooks the back and commit buttons to the activity's onClick. reset nulls the
 * same eight fields, undoing inject.
 */
package com.pelvovex.imberry.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;

public class ChangePasswordActivity$$ViewInjector {
    /**
     * findRequiredView fails with its description string when an id is missing, so every one of
     * these ids must be present in the layout behind source.
     */
    public static void inject(ButterKnife.Finder finder, final com.pelvovex.imberry.activity.ChangePasswordActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
        target.ibtnLeft = (android.widget.ImageButton) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        // Both listeners call one onClick, which tells the two buttons apart by
                        // id.
                        target.onClick(p0);
                    }
                });
        target.tvTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
        target.viewShadowBar = view;
        target.etOldPassword = (com.pelvovex.imberry.widget.ClearEditText) finder.findRequiredView(source, R.id.et_old_password, "field 'etOldPassword'");
        view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword'");
        target.etNewPassword = (com.pelvovex.imberry.widget.ClearEditText) view;
        view = finder.findRequiredView(source, R.id.et_re_new_password, "field 'etReNewPassword'");
        target.etReNewPassword = (com.pelvovex.imberry.widget.ClearEditText) view;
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
    }

    /**
     * After reset, the activity must not read these fields until inject runs again.
     */
    public static void reset(com.pelvovex.imberry.activity.ChangePasswordActivity target) {
        target.ibtnLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.viewShadowBar = null;
        target.etOldPassword = null;
        target.etNewPassword = null;
        target.etReNewPassword = null;
        target.btnCommit = null;
    }
}
