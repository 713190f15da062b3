/*
 * Binds ResetPasswordActivity's views after its layout is inflated: each listed id is looked up
 * through the finder and cast into the matching activity field, and three of them also get click
 * listeners. Every listener forwards to the activity's single onClick, which dispatches on the
 * view id. reset undoes the field binding by nulling the same fields.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.widget.CircleImageView;
import com.pelvovex.imberry.widget.ClearEditText;

public class ResetPasswordActivity$$ViewInjector
{
  /**
   * Each lookup is required, so a missing id in the layout fails here with the given field
   * description rather than leaving a null field. The cast types must match the field types
   * declared in ResetPasswordActivity.
   */
  public static void inject(final ButterKnife.Finder finder, final ResetPasswordActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
    target.ibtnLeft = ((ImageButton)view);
    // The anonymous listener captures the final target, so clicks keep reaching this activity
    // instance until the view itself is released.
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onClick(v);
      }
    });
    target.tvTitle = ((TextView)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"));
    target.tvRight = ((TextView)finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"));
    target.viewShadowBar = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
    target.ivAvatar = ((CircleImageView)finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"));
    target.etPhone = ((ClearEditText)finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"));
    // Uses the same pattern as the back button: store the view, then route its clicks to onClick,
    // where the id selects the verification-code branch.
    View verificationButton = finder.findRequiredView(source, R.id.btn_get_verification_code, "field 'btnGetVerificationCode' and method 'onClick'");
    target.btnGetVerificationCode = ((Button)verificationButton);
    verificationButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onClick(v);
      }
    });
    target.tvSms = ((TextView)finder.findRequiredView(source, R.id.tv_sms, "field 'tvSms'"));
    target.etVerificationCode = ((ClearEditText)finder.findRequiredView(source, R.id.et_verification_code, "field 'etVerificationCode'"));
    target.etPassword = ((ClearEditText)finder.findRequiredView(source, R.id.et_password, "field 'etPassword'"));
    target.llUserInfo = ((LinearLayout)finder.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo'"));
    // Commit clicks go through the same shared onClick, where the btn_commit case starts the reset
    // request.
    View commitButton = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = ((Button)commitButton);
    commitButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onClick(v);
      }
    });
    target.tvImgSms = ((TextView)finder.findRequiredView(source, R.id.tv_img_sms, "field 'tvImgSms'"));
    target.etImgCode = ((ClearEditText)finder.findRequiredView(source, R.id.et_img_code, "field 'etImgCode'"));
    target.ivImgCode = ((ImageView)finder.findRequiredView(source, R.id.iv_img_code, "field 'ivImgCode'"));
    target.llImgCode = ((LinearLayout)finder.findRequiredView(source, R.id.ll_img_code, "field 'llImgCode'"));
    target.view1 = finder.findRequiredView(source, R.id.view_1, "field 'view1'");
  }
  
  /**
   * Nulls every field that inject assigned, but leaves the click listeners set on the views.
   */
  public static void reset(ResetPasswordActivity target)
  {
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
    target.btnCommit = null;
    target.tvImgSms = null;
    target.etImgCode = null;
    target.ivImgCode = null;
    target.llImgCode = null;
    target.view1 = null;
  }
}
