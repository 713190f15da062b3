/*
 * Looks up each of the 20 views that RegisterActivity declares with @InjectView in a layout
 * source, casts each one to its field's type and stores it on the activity. Five of these views
 * are wired so that a click calls the activity's single onClick(View). reset(...) later clears the
 * same 20 fields so the activity stops holding view references. inject must run after the layout
 * exists in source, because findRequiredView fails with its description text when an id is not
 * found. That text names the field, and also the method where a click listener is added.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.widget.CircleImageView;
import com.pelvovex.imberry.widget.ClearEditText;

public class RegisterActivity$$ViewInjector {
  /**
   * The one local view is reused for every lookup; where a listener is added, both the cast and
   * setOnClickListener use it instead of a second lookup.
   */
  public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
    View view;
    // Each id is looked up independently, so the order has no dependency; a missing id stops the
    // binding at that point, with the earlier fields already set.
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
    target.ibtnLeft = (ImageButton) view;
    // Each anonymous listener captures the final target and forwards the clicked view, so the
    // activity's switch on view.getId() decides what happens.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // When no listener is needed, the lookup is cast and assigned in one step.
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
    target.viewShadowBar = view;
    target.ivAvatar = (CircleImageView) finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.btn_get_verification_code, "field 'btnGetVerificationCode' and method 'onClick'");
    target.btnGetVerificationCode = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvSms = (TextView) finder.findRequiredView(source, R.id.tv_sms, "field 'tvSms'");
    view = finder.findRequiredView(source, R.id.et_verification_code, "field 'etVerificationCode'");
    target.etVerificationCode = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo'");
    target.llUserInfo = (LinearLayout) view;
    // The agreement checkbox also forwards clicks to onClick; the activity reads its checked state
    // before registering.
    view = finder.findRequiredView(source, R.id.cb_agree, "field 'cbAgree' and method 'onClick'");
    target.cbAgree = (CheckBox) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onClick'");
    target.tvProtocol = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.llAcceptProtocol = (LinearLayout) finder.findRequiredView(source, R.id.ll_accept_protocol, "field 'llAcceptProtocol'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvImgSms = (TextView) finder.findRequiredView(source, R.id.tv_img_sms, "field 'tvImgSms'");
    view = finder.findRequiredView(source, R.id.et_img_code, "field 'etImgCode'");
    target.etImgCode = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.iv_img_code, "field 'ivImgCode'");
    target.ivImgCode = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_img_code, "field 'llImgCode'");
    target.llImgCode = (LinearLayout) view;
    // view1 is stored as a plain View, so no cast is applied.
    view = finder.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.view1 = view;
  }

  /**
   * Clears exactly the fields that inject set, so after reset any use of them throws
   * NullPointerException until inject runs again.
   */
  public static void reset(RegisterActivity target) {
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
    target.ivAvatar = null;
    target.etPhone = null;
    target.btnGetVerificationCode = null;
    target.tvSms = null;
    target.etVerificationCode = null;
    target.etPassword = null;
    target.llUserInfo = null;
    target.cbAgree = null;
    target.tvProtocol = null;
    target.llAcceptProtocol = null;
    target.btnRegister = null;
    target.tvImgSms = null;
    target.etImgCode = null;
    target.ivImgCode = null;
    target.llImgCode = null;
    target.view1 = null;
  }
}
