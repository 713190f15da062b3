/*
 * Binds the add-phone screen's view fields to views found by id, and sends clicks on three of them
 * to the screen's single click handler. inject looks up each view through the finder, casts it to
 * the field's declared type and stores it on the target. For the back button, the commit button
 * and the code-request button it also installs a listener that forwards the click to
 * target.onClick. reset sets every field that inject assigns back to null.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.widget.ClearEditText;

public class AddPhoneActivity$$ViewInjector {
  /**
   * Each findRequiredView call passes the id and a description that the finder reports if the view
   * is missing. A missing view, or a cast to the wrong type, stops injection part way, and the
   * fields after it stay unset.
   */
  public static void inject(final ButterKnife.Finder finder, final AddPhoneActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
    target.ibtnLeft = (ImageButton)view;
    // The anonymous listener captures the target passed to this call, so clicks always reach that
    // activity instance.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView)view;
    view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
    // viewShadowBar and view1 are declared as plain View, so they are stored without a cast.
    target.viewShadowBar = view;
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = (Button)view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = (TextView)view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (ClearEditText)view;
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone'");
    target.llPhone = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.btn_get_verification_code, "field 'btnGetVerificationCode' and method 'onClick'");
    target.btnGetVerificationCode = (Button)view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sms, "field 'tvSms'");
    target.tvSms = (TextView)view;
    view = finder.findRequiredView(source, R.id.et_verification_code, "field 'etVerificationCode'");
    target.etVerificationCode = (ClearEditText)view;
    view = finder.findRequiredView(source, R.id.rl_get_verification_code, "field 'rlGetVerificationCode'");
    target.rlGetVerificationCode = (RelativeLayout)view;
    view = finder.findRequiredView(source, R.id.tv_img_sms, "field 'tvImgSms'");
    target.tvImgSms = (TextView)view;
    view = finder.findRequiredView(source, R.id.et_img_code, "field 'etImgCode'");
    target.etImgCode = (ClearEditText)view;
    view = finder.findRequiredView(source, R.id.iv_img_code, "field 'ivImgCode'");
    target.ivImgCode = (ImageView)view;
    view = finder.findRequiredView(source, R.id.ll_img_code, "field 'llImgCode'");
    target.llImgCode = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.view1 = view;
  }

  /**
   * This method must clear the same fields that inject sets. A field added to inject but not
   * nulled here keeps its view reachable after reset.
   */
  public static void reset(AddPhoneActivity target) {
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
    target.btnCommit = null;
    target.tvTip = null;
    target.etPhone = null;
    target.llPhone = null;
    target.btnGetVerificationCode = null;
    target.tvSms = null;
    target.etVerificationCode = null;
    target.rlGetVerificationCode = null;
    target.tvImgSms = null;
    target.etImgCode = null;
    target.ivImgCode = null;
    target.llImgCode = null;
    target.view1 = null;
  }
}
