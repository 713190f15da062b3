/*
 * Shows the change-phone layout and loads no data.
 */
package com.pelvovex.imberry.activity;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;

public class ChangePhoneActivity extends BaseActivity {

	@Override
	protected void onCreate() {
		setContentView(R.layout.activity_change_phone);
	}

	@Override
	public void initData() {

	}
}
