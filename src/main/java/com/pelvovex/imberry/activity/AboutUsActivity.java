/*
 * About screen. It reads the installed version name from the package manager when the screen opens
 * and shows it, and back just closes it.
 */
package com.pelvovex.imberry.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 关于我们: the app and its version name.
 */
public class AboutUsActivity extends BaseActivity {

	@ViewInject(id = R.id.tv_title)
	private TextView titleView;
	@ViewInject(click = "onBackClick", id = R.id.ibtn_left)
	private ImageButton backButton;
	@ViewInject(id = R.id.tv_version_name)
	private TextView versionView;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_about_us);
	}

	@Override
	protected void initData() {
		backButton.setVisibility(View.VISIBLE);
		titleView.setText("关于我们");
		try {
			// The text reads e.g. "版本 1.0". If the package lookup fails, the exception is only
			// printed and the version view keeps the text from its layout.
			versionView.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void onBackClick(View view) {
		finish();
	}
}
