/*
 * Shows the page reporting that connecting to the machine's hotspot failed. Back returns
 * RESULT_CANCELED to the caller and closes the page, and the help link opens HtmlPageActivity with
 * a title and the help.html file name as extras.
 */
package com.pelvovex.imberry.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.utils.StatusBarUtils;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 连接机器AP热点失败页
 */
public class APConnectMachineFailActivity extends BaseActivity {

	@ViewInject(id = R.id.tv_title)
	private TextView titleView;
	@ViewInject(click = "onBackClick", id = R.id.ibtn_left)
	private ImageButton backButton;
	/**
	 * The click string must match the handler's exact name, including the capital O in
	 * OnGetHelpClick.
	 */
	@ViewInject(click = "OnGetHelpClick", id = R.id.tv_get_help)
	private TextView helpView;

	@Override
	protected void initContentView() {
		StatusBarUtils.setStatusBarColor(this, R.color.white);
		setContentView(R.layout.activity_ap_connect_machine_fail);
	}

	@Override
	protected void initData() {
		backButton.setVisibility(View.VISIBLE);
		titleView.setText(getString(R.string.fail_connect));
	}

	public void onBackClick(View view){
		// The caller receives RESULT_CANCELED, so it can tell this exit apart from a successful
		// connection.
		setResult(RESULT_CANCELED);
		finish();
	}

	public void OnGetHelpClick(View view){
		Intent intent = new Intent(this, HtmlPageActivity.class);
		intent.putExtra("title", getString(R.string.help_info));
		intent.putExtra("html_file_name", "help.html");
		startActivity(intent);
	}
}
