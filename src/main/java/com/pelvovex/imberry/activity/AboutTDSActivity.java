/*
 * Static screen explaining TDS: initContentView sets its layout, initData shows the back button
 * and a fixed title, and back just closes it.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 关于TDS: what the water's TDS reading means.
 */
public class AboutTDSActivity extends BaseActivity {

	@ViewInject(id = R.id.tv_title)
	private TextView titleView;
	@ViewInject(click = "onBackClick", id = R.id.ibtn_left)
	private ImageButton backButton;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_about_tds);
	}

	@Override
	protected void initData() {
		backButton.setVisibility(View.VISIBLE);
		titleView.setText("关于TDS");
	}

	/**
	 * Closes without setting a result.
	 */
	public void onBackClick(View view) {
		finish();
	}
}
