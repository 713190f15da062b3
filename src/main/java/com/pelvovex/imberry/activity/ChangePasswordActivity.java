/*
 * Changes the signed-in user's password. onClick sends the back button to finish and the commit
 * button to changePassword, which validates the three fields and calls UserBiz.changePassword with
 * the stored token. The screen closes only when that call succeeds.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.biz.UserBiz;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.utils.Utils;
import com.pelvovex.imberry.widget.ClearEditText;

import okhttp3.Call;

public class ChangePasswordActivity extends BaseActivity {

	private UserBiz userBiz = new UserBizImp();
	@InjectView(R.id.ibtn_left)
	ImageButton ibtnLeft;
	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.tv_right)
	TextView tvRight;
	@InjectView(R.id.view_shadow_bar)
	View viewShadowBar;

	@InjectView(R.id.et_old_password)
	ClearEditText etOldPassword;
	@InjectView(R.id.et_new_password)
	ClearEditText etNewPassword;
	@InjectView(R.id.et_re_new_password)
	ClearEditText etReNewPassword;
	@InjectView(R.id.btn_commit)
	Button btnCommit;

	@Override
	protected void onCreate() {
		setContentView(R.layout.activity_change_password);
		// Injection follows setContentView so the ids resolve in the inflated layout.
		ButterKnife.inject(this);
	}

	@Override
	public void initData() {
		ibtnLeft.setVisibility(View.VISIBLE);
		tvTitle.setText(getString(R.string.change_password));
	}

	@OnClick({R.id.ibtn_left, R.id.btn_commit})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibtn_left:
			finish();
			break;
		case R.id.btn_commit:
			changePassword();
			break;
		default:
			break;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		Utils.hideSoftKeyBoard(this);
	}

	/**
	 * Checks run in order and stop at the first failure, each with its own toast: old password
	 * present, new password present, new password 6 to 20 characters after trimming (so "abc12"
	 * fails and "abc123" passes), confirmation present, then confirmation equal to the new
	 * password. Because of the trim, leading and trailing spaces never count toward any password.
	 */
	public void changePassword() {
		String oldPassword = etOldPassword.getText().toString().trim();
		String newPassword = etNewPassword.getText().toString().trim();
		String rePassword = etReNewPassword.getText().toString().trim();
		if( StringUtil.isBlank(oldPassword) ) {
			ToastUtil.showMessage(ChangePasswordActivity.this,getString(R.string.input_old_password));
		}else if (StringUtil.isBlank(newPassword)){
			ToastUtil.showMessage(ChangePasswordActivity.this,getString(R.string.please_input_new_password));
		}else if (newPassword.length() < 6 || newPassword.length() > 20){
			ToastUtil.showMessage(ChangePasswordActivity.this,getString(R.string.please_add_password));
		}else if (StringUtil.isBlank(rePassword)){
			ToastUtil.showMessage(ChangePasswordActivity.this,getString(R.string.please_input_again));
		}else if (!StringUtil.isEquals(newPassword,rePassword)){
			ToastUtil.showMessage(ChangePasswordActivity.this,getString(R.string.defferent_input));
		}else {
			// Only success closes the screen; error and failure statuses leave it open and show no
			// message.
			userBiz.changePassword(ChangePasswordActivity.this, oldPassword, newPassword,userBiz.getToken(ChangePasswordActivity.this),new UICallBack() {
				@Override
				public void onSuccess(Object data) {
					finish();
				}

				@Override
				public void onError(Call call, Exception e, int id) {

				}

				@Override
				public void onFailure(int status) {

				}
			});
		}

	}
}
