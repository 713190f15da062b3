/*
 * Edits a share member's alias. initData creates the TuyaSmartShare helper and fills the field
 * with the current name. Saving trims the input, rejects a blank one with a toast, then sends one
 * of two rename requests chosen by the "type" extra. Both requests share one callback. Success
 * shows a toast and closes with RESULT_OK, while an error shows a toast and keeps the screen open
 * for another try. The helper is released in onDestroy.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.utils.ToastUtil;
import com.tuya.smart.android.user.TuyaSmartShare;
import com.tuya.smart.android.user.api.IModifyShareCallback;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Renames a share: the "id" extra is the member id, "name" the current name, and "type" "send"
 * for a member I share with (any other type renames a member of a group shared with me). Closes
 * with RESULT_OK once renamed.
 */
public class ChangeShareAliasActivity extends BaseActivity {

	@ViewInject(id = R.id.tv_title)
	private TextView titleView;
	@ViewInject(click = "onBackClick", id = R.id.ibtn_left)
	private ImageButton backButton;
	@ViewInject(id = R.id.et_alias)
	private EditText aliasEdit;
	@ViewInject(click = "onSaveClick", id = R.id.btn_commit)
	private Button saveButton;

	private TuyaSmartShare tuyaSmartShare;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_change_share_alias);
	}

	@Override
	protected void initData() {
		backButton.setVisibility(View.VISIBLE);
		titleView.setText("修改备注");
		tuyaSmartShare = new TuyaSmartShare(this);
		String name = getIntent().getStringExtra("name");
		if (name != null) {
			aliasEdit.setText(name);
			// Puts the cursor after the current name, so the user can edit from the end.
			aliasEdit.setSelection(name.length());
		}
	}

	public void onBackClick(View view) {
		setResult(RESULT_CANCELED);
		finish();
	}

	public void onSaveClick(View view) {
		String alias = aliasEdit.getText().toString().trim();
		if (StringUtil.isBlank(alias)) {
			ToastUtil.showMessage(this, getString(R.string.please_input_new_user_nickname));
			return;
		}
		// Without an "id" extra the member id is 0.
		int memberId = getIntent().getIntExtra("id", 0);
		IModifyShareCallback callback = new IModifyShareCallback() {
			@Override
			public void onSuccess() {
				ToastUtil.showMessage(ChangeShareAliasActivity.this, getString(R.string.modify_success));
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onError(String code, String error) {
				ToastUtil.showMessage(ChangeShareAliasActivity.this, getString(R.string.fail_modify));
			}
		};
		// Calling equals on the literal means a missing "type" extra takes the group-member branch
		// instead of throwing.
		if ("send".equals(getIntent().getStringExtra("type"))) {
			tuyaSmartShare.modifyShareName(memberId, alias, callback);
		} else {
			tuyaSmartShare.modifyGroupMemberName(memberId, alias, callback);
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the share helper created in initData before the activity is torn down.
		tuyaSmartShare.onDestroy();
		super.onDestroy();
	}
}
