/*
 * Hosts a web page in a WebView, with JavaScript on, that drives a barcode scan through a bridge
 * named control. The page calls startScan, which opens CaptureActivity for result with request
 * code 4182 once camera permission is present. When that request returns, onActivityResult reads
 * the static code field and passes it, quoted as a JS string, to the page's overScan function. The
 * page calls closeScan to end the experience, which shows a toast and finishes. initData sets up
 * the bridge before loading the page, so the page can call it as soon as it runs.
 */
package com.pelvovex.imberry.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelvovex.imberry.SysApplication;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.utils.Log;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.utils.Utils;
import com.pelvovex.imberry.zxing.CaptureActivity;

import org.json.JSONObject;

/**
 * 虚拟体验
 */
public class VirtualExperienceActivity extends BaseActivity {

	@InjectView(R.id.ibtn_left)
	ImageButton ibtnLeft;
	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.tv_right)
	TextView tvRight;
	@InjectView(R.id.view_shadow_bar)
	View viewShadowBar;
	@InjectView(R.id.wb_virtual_experience)
	WebView wbVirtualExperience;
	@InjectView(R.id.progressBar2)
	ProgressBar progressBar2;
	private static final String TAG = "VirtualExperience";
	/**
	 * Static, so its value is shared across instances and outlives this activity; this class only
	 * reads it.
	 */
	public static String code = "";

	@Override
	protected void onCreate() {
		setContentView(R.layout.activity_virtual_experience);
		ButterKnife.inject(this);
		SysApplication.addActivity(this);
	}

	@Override
	public void initData() {
		ibtnLeft.setVisibility(View.VISIBLE);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(R.string.virtual_experience_activity);
		// JavaScript must be on and the bridge added before loadUrl, so the page can call
		// control.startScan() and control.closeScan() when it runs.
		wbVirtualExperience.getSettings().setJavaScriptEnabled(true);
		wbVirtualExperience.addJavascriptInterface(new JsInterface(), "control");
		wbVirtualExperience.loadUrl("https://www.vendor.example/app_vr_1.0/android_barcode.html");
	}

	@OnClick(R.id.ibtn_left)
	public void onClick() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only startScan uses 4182; resultCode and data are not checked, so a cancelled scan still
		// sends whatever code currently holds.
		if (requestCode == 4182) {
			Log.e(TAG, code);
			// pass the scanned code as a quoted JS string literal
			wbVirtualExperience.loadUrl("javascript: overScan(" + JSONObject.quote(code) + ")");
		}
	}

	public class JsInterface {
		@JavascriptInterface
		public void startScan() {
			Log.e(TAG, "打开相机");
			// Without camera permission the page gets only a toast and no later overScan call.
			if (!Utils.isCameraPermission()) {
				ToastUtil.showMessage(VirtualExperienceActivity.this, getString(R.string.please_open_camera));
			} else {
				Intent intent = new Intent(VirtualExperienceActivity.this, CaptureActivity.class);
				intent.putExtra("Virtual", "VirtualExperience");
				startActivityForResult(intent, 4182);
			}
		}

		@JavascriptInterface
		public void closeScan() {
			// The toast comes before finish, so it stays visible after the screen closes.
			ToastUtil.showMessage(VirtualExperienceActivity.this, R.string.virtual_experience_finish);
			finish();
		}
	}
}
