/*
 * Binds the login layout's views onto a LoginActivity and routes their clicks to it. inject looks
 * up each view ID in source through the ButterKnife finder, casts the view to the matching field
 * type and stores it on target. Five of those views also get a listener that forwards the click to
 * target.onClick. reset nulls the same twelve fields that inject sets, so the two methods must
 * list the same fields.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.widget.CircleImageView;
import com.pelvovex.imberry.widget.ClearEditText;

/**
 * 登陆模块
 */
public class LoginActivity$$ViewInjector {
    /**
     * findRequiredView raises an error if the ID is not found in source; the description string
     * names the field, and any bound method, for that error. Every cast must match the field's
     * declared type, or a ClassCastException is thrown here.
     */
    public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
        // One local variable is reused for every lookup; each view is stored on target before the
        // next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.civ_login, "field 'civLogin'");
        target.civLogin = (CircleImageView) view;
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = (ClearEditText) view;
        view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        target.etPassword = (ClearEditText) view;
        view = finder.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo'");
        target.llUserInfo = (LinearLayout) view;
        // Listeners capture the final target and pass the clicked view along, so the one onClick
        // method tells the five sources apart by getId.
        view = finder.findRequiredView(source, R.id.rb_wechat, "field 'rbWechat' and method 'onClick'");
        target.rbWechat = (RadioButton) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rb_qq, "field 'rbQq' and method 'onClick'");
        target.rbQq = (RadioButton) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_third_part, "field 'rlThirdPart'");
        target.rlThirdPart = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.ll_divide, "field 'llDivide'");
        target.llDivide = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
        target.tvRegister = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_reset_password, "field 'tvResetPassword' and method 'onClick'");
        target.tvResetPassword = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_register_or_reset, "field 'rlRegisterOrReset'");
        target.rlRegisterOrReset = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Clears every field that inject assigned so target no longer holds view references. The click
     * listeners set on the views are not removed here.
     */
    public static void reset(LoginActivity target) {
        target.civLogin = null;
        target.etPhone = null;
        target.etPassword = null;
        target.llUserInfo = null;
        target.rbWechat = null;
        target.rbQq = null;
        target.rlThirdPart = null;
        target.llDivide = null;
        target.tvRegister = null;
        target.tvResetPassword = null;
        target.rlRegisterOrReset = null;
        target.btnLogin = null;
    }
}
