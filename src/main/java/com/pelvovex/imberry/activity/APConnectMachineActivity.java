/*
 * Pairs the machine in Tuya AP mode. The user joins the machine's hotspot through the system Wi-Fi
 * settings, then taps connect. The tap first fetches a pairing token from the SDK. With that token
 * it builds and starts an AP activator from the intent's Wi-Fi name and password, while a loading
 * dialog shows. The activator's callbacks dismiss the dialog and then either finish the screen on
 * success or open the failure screen on error. mTuyaActivator is shared by the token callback, the
 * back button and onDestroy, which stop or release it.
 */
package com.pelvovex.imberry.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.utils.Log;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.widget.LoadingDialog;
import com.tuya.smart.android.device.api.response.GwDevResp;
import com.tuya.smart.sdk.TuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 连接机器AP热点: pairs the machine in AP mode with the Wi-Fi name and password that the EZ
 * pairing used (extras "ssid" and "password"), once the phone has joined the machine's hotspot.
 */
public class APConnectMachineActivity extends BaseActivity {

	/**
	 * Request code under which the AP failure screen is started for a result.
	 */
	private static final int INTENT_AP_FAIL = 0x1001;

	@ViewInject(id = R.id.tv_title)
	private TextView titleView;
	@ViewInject(click = "onBackClick", id = R.id.ibtn_left)
	private ImageButton backButton;
	@ViewInject(id = R.id.tv_wifi_ssid)
	private TextView ssidView;
	@ViewInject(click = "onWifiSettingClick", id = R.id.tv_wifi_setting)
	private TextView wifiSettingView;
	@ViewInject(click = "onConnectClick", id = R.id.btn_connect_wifi)
	private Button connectButton;

	private ITuyaActivator mTuyaActivator;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_ap_connect_machine);
	}

	@Override
	protected void initData() {
		// Swipe-to-close is off, so leaving goes through onBackClick, which stops a running
		// pairing and returns RESULT_CANCELED.
		setSwipe(false);
		backButton.setVisibility(View.VISIBLE);
		titleView.setText(getString(R.string.connect_machine));
		ssidView.setText(getIntent().getStringExtra("ssid"));
		// Created here because onConnectClick and every pairing callback show or dismiss it.
		mLoadingDialog = new LoadingDialog(this);
	}

	public void onBackClick(View view) {
		stopActivator();
		setResult(RESULT_CANCELED);
		finish();
	}

	public void onWifiSettingClick(View view) {
		startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}

	public void onConnectClick(View view) {
		final String ssid = getIntent().getStringExtra("ssid");
		final String password = getIntent().getStringExtra("password");
		mLoadingDialog.showDialog();
		TuyaActivator.getInstance().getActivatorToken(new ITuyaActivatorGetToken() {
			@Override
			public void onSuccess(String token) {
				// Stops any activator from an earlier tap before the field is overwritten, so only
				// one pairing runs at a time.
				stopActivator();
				// A null password is sent as an empty string; the timeout is 40000 ms, i.e. 40
				// seconds, before the SDK reports an error.
				mTuyaActivator = TuyaActivator.getInstance().newActivator(new ActivatorBuilder()
						.setPassword(password == null ? "" : password)
						.setSsid(ssid)
						.setToken(token)
						.setContext(APConnectMachineActivity.this)
						.setTimeOut(40000L)
						.setActivatorModel(ActivatorModelEnum.TY_AP)
						.setListener(new ITuyaSmartActivatorListener() {
							@Override
							public void onError(String errorCode, String errorMsg) {
								Log.e("设备AP配网", "onError " + errorCode);
								mLoadingDialog.dismissDialog();
								// The failure screen opens on top of this one, which stays open.
								startActivityForResult(new Intent(APConnectMachineActivity.this,
										APConnectMachineFailActivity.class), INTENT_AP_FAIL);
							}

							@Override
							public void onActiveSuccess(GwDevResp devResp) {
								Log.e("设备AP配网", "onActiveSuccess");
								mLoadingDialog.dismissDialog();
								finish();
							}

							@Override
							public void onStep(String step, Object data) {
								Log.e("设备AP配网", "onStep");
							}
						}));
				mTuyaActivator.start();
			}

			@Override
			public void onFailure(String code, String message) {
				Log.e("获取涂鸦token", "获取涂鸦token失败");
				// Without a token no activator is built, so only the dialog and a toast are
				// handled here.
				mLoadingDialog.dismissDialog();
				ToastUtil.showMessage(APConnectMachineActivity.this, R.string.fail_to_connect);
			}
		});
	}

	private void stopActivator() {
		if (mTuyaActivator != null) {
			mTuyaActivator.stop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the activator if a token request ever succeeded; it is null if connect was
		// never tapped or no token arrived.
		if (mTuyaActivator != null) {
			mTuyaActivator.onDestroy();
		}
	}
}
