/*
 * Pairs a device with the current Wi-Fi network in Tuya EZ mode. onResume fills in the network
 * name, any password saved for it, and whether the network is secured; the connect button requests
 * an activator token and then starts the activator. While pairing runs, a background thread posts
 * ticks to mHandler, and connFinish counts them as a percentage on screen. When the count passes
 * 99 or the activator reports an error, the first such round returns to the form and any later one
 * opens EZConnectMachineFailActivity. Success saves the password under the network name and closes
 * the screen.
 */
package com.pelvovex.imberry.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.utils.Log;
import com.pelvovex.imberry.utils.SharedPreferencesUtil;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.utils.Utils;
import com.pelvovex.imberry.widget.ClearEditText;
import com.tuya.smart.android.device.api.response.GwDevResp;
import com.tuya.smart.sdk.TuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

public class EZConnectMachineActivity extends BaseActivity {

    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.view_shadow_bar)
    View viewShadowBar;
    @InjectView(R.id.iv_connecting)
    ImageView ivConnecting;
    @InjectView(R.id.tv_milk_progress)
    TextView tvMilkProgress;
    @InjectView(R.id.ll_loading_old)
    LinearLayout llLoadingOld;
    @InjectView(R.id.tv_wifi_ssid)
    TextView tvWifiSsid;
    @InjectView(R.id.tv_wifi_setting)
    TextView tvWifiSetting;
    @InjectView(R.id.cb_show_or_hint)
    CheckBox cbShowOrHint;
    @InjectView(R.id.et_wifi_password)
    ClearEditText etWifiPassword;
    @InjectView(R.id.btn_connect_wifi)
    Button btnConnectWifi;
    @InjectView(R.id.ll_connect_wifi)
    LinearLayout llConnectWifi;

    private static boolean isConnectSuccess = false;
    /**
     * Time of the last back press that only showed the exit hint; because it starts at 0, the
     * first press never closes the screen.
     */
    private long lastPressBackKeyTime;
    private boolean isFinish = false;
    /**
     * True until the first round ends without success; connFinish uses it to choose between
     * showing the form again and opening the failure screen.
     */
    private boolean isFirst = true;
    /**
     * Shared with the progress thread, which leaves its loop once this is true; onConnect clears
     * it for each new attempt.
     */
    private static boolean isError = false;
    /**
     * Null when the connected network's saved configuration was not found, otherwise the result of
     * getSecurity; onConnect reads it to decide which password is sent.
     */
    private Boolean isCipher;
    /**
     * Ticks counted in the current round and shown as a percentage; connFinish resets it to 0 when
     * a round ends.
     */
    private int time = 0;

    /**
     * Set once the token arrives; connFinish and onBackClick stop it, and onDestroy releases it.
     */
    private ITuyaActivator mTuyaActivator;
    private static final int CONNING = 1;
    private static final int CONN_OK = 2;

    /**
     * Built with the default constructor on the thread that creates the activity, so each tick
     * from the progress thread runs connFinish on that thread, where views may be changed. Both
     * message codes lead to the same step.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CONNING: {
                    connFinish();
                    break;
                }
                case CONN_OK: {
                    connFinish();
                    break;
                }
            }
        }
    };

    /**
     * Each call either advances the progress by one or, once time has reached 100, ends the round.
     * Example: ticks 1 to 100 show 0% to 99% and leave time at 100; the 101st tick ends the round
     * and resets time to 0, so a retry starts again at 0%.
     */
    private void connFinish() {
        if (time >= 100) {
            // First ending: hide the loading view, show the form again so the user can retry, and
            // stop both the ticks and the activator.
            if (isFirst) {
                llLoadingOld.setVisibility(View.INVISIBLE);
                llConnectWifi.setVisibility(View.VISIBLE);
                isFirst = false;
                isError = true;
                if (mTuyaActivator != null) {
                    mTuyaActivator.stop();
                }
            } else {
                isError = true;
                if (mTuyaActivator != null) {
                    mTuyaActivator.stop();
                }
                // Later endings hand the typed network name and password to the failure screen,
                // which passes them on to AP pairing.
                Intent intent = new Intent(this, EZConnectMachineFailActivity.class);
                intent.putExtra("ssid", tvWifiSsid.getText().toString().trim());
                intent.putExtra("password", etWifiPassword.getText().toString().trim());
                startActivity(intent);
                finish();
            }
            time = 0;
        } else {
            tvMilkProgress.setText(time + "%");
            time++;
        }
    }

    /**
     * Binds the annotated fields through the generated injector; they are null until this runs.
     */
    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_ez_connect_machine);
        ButterKnife.inject(this);
    }

    @Override
    public void initData() {
        setSwipe(false);
        ibtnLeft.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.connect_machine));
        // Checked shows the password as plain text and unchecked masks it; the cursor is then put
        // back at the end of the text.
        cbShowOrHint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (compoundButton.isChecked()) {
                    etWifiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etWifiPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etWifiPassword.setSelection(etWifiPassword.getText().toString().length());
            }
        });
    }

    @Override
    protected void onResume() {
        // A password saved under this network name by an earlier successful pairing is filled in.
        tvWifiSsid.setText(Utils.getWifiSSID(this));
        String wifiPasswordRecord = SharedPreferencesUtil.getString(this, tvWifiSsid.getText().toString().trim());
        if (!StringUtil.isBlank(wifiPasswordRecord)) {
            etWifiPassword.setText(wifiPasswordRecord);
            etWifiPassword.setSelection(wifiPasswordRecord.length());
        }
        // Looks up the connected network's saved configuration to learn whether it needs a
        // password.
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String wifiName = wifiInfo.getSSID();
        //去掉SSID两端的引号
        wifiName = wifiName.substring(1, wifiName.length() - 1);
        //获取所有的配置信息
        List<WifiConfiguration> wifiConfigurations = wifiManager.getConfiguredNetworks();
        // Only a configuration that matches both the name and the current network id sets
        // isCipher. If none matches, or the list is null (Wi-Fi off on older systems), it stays
        // null: the network's security is unknown.
        isCipher = null;
        if (wifiConfigurations != null) {
            for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
                String configSSid = wifiConfiguration.SSID.replace("\"", "");
                // Both the name and the network id must match, so a saved profile with the same
                // name but a different id is ignored.
                if (wifiName.equals(configSSid) && wifiInfo.getNetworkId() == wifiConfiguration.networkId) {
                    //判断当前连接的wifi是否加密
                    isCipher = getSecurity(wifiConfiguration);
                    // An open network gets a hint that no password is needed.
                    if (!isCipher) {
                        etWifiPassword.setHint("当前WiFi没有密码直接下一步");
                    }
                }
            }
        }
        super.onResume();
    }

    /**
     * Target of the three click listeners set by the injector: open the system Wi-Fi settings, go
     * back under the double-press rule, or start pairing.
     */
    @OnClick({R.id.tv_wifi_setting, R.id.ibtn_left, R.id.btn_connect_wifi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wifi_setting: {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            }
            case R.id.ibtn_left: {
                onBackClick();
                break;
            }
            case R.id.btn_connect_wifi: {
                onConnect();
                break;
            }
        }
    }

    /**
     * Clearing isError lets a new progress thread run. A secured network needs a non-blank
     * password, an open one always sends an empty password, and one of unknown security sends
     * what was typed. Pairing starts only after the activator token arrives; if the token request
     * fails, only a log entry is written.
     */
    private void onConnect() {
        String wifiPassword = etWifiPassword.getText().toString().trim();
        isError = false;
        // Boolean.TRUE.equals avoids unboxing a null isCipher; an unknown network skips both
        // branches and keeps the typed password.
        if (Boolean.TRUE.equals(isCipher)) {
            if (StringUtil.isBlank(wifiPassword)) {
                ToastUtil.showMessage(this, getString(R.string.please_input_wifi_password));
                return;
            }
        } else if (isCipher != null) {
            wifiPassword = "";
        }
        // A copy that is never reassigned, so the anonymous callbacks below can capture it.
        String finalWifiPassword = wifiPassword;
        TuyaActivator.getInstance().getActivatorToken(new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                Log.e("获取涂鸦token", "获取涂鸦token成功");
                // The loading view and the tick thread start before the activator is built, so the
                // visible progress and the pairing run together from here.
                setProgress();
                // The 40000 ms timeout equals a full progress round: 50 ticks at 300 ms plus 50 at
                // 500 ms come to 40000 ms before the 101st tick ends the round.
                mTuyaActivator = TuyaActivator.getInstance().newActivator(new ActivatorBuilder()
                        .setPassword(finalWifiPassword)
                        .setSsid(tvWifiSsid.getText().toString().trim())
                        .setToken(token)
                        .setContext(EZConnectMachineActivity.this)
                        .setTimeOut(40000L)
                        .setActivatorModel(ActivatorModelEnum.TY_EZ)
                        .setListener(new ITuyaSmartActivatorListener() {
                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                // Stops the progress thread and ends the round as a full one does.
                                isError = true;
                                Log.e("设备配网", "onError");
                                ToastUtil.showMessage(EZConnectMachineActivity.this, R.string.fail_to_connect);
                                // Setting time to 100 makes the connFinish call below end the
                                // round at once instead of counting on.
                                time = 100;
                                connFinish();
                            }

                            @Override
                            public void onActiveSuccess(GwDevResp devResp) {
                                Log.e("设备配网", "onActiveSuccess");
                                // Stops the progress thread before the screen closes; the
                                // password is kept for the next pairing on this network.
                                isError = true;
                                SharedPreferencesUtil.putString(EZConnectMachineActivity.this,
                                        tvWifiSsid.getText().toString().trim(), finalWifiPassword);
                                finish();
                            }

                            @Override
                            public void onStep(String step, Object data) {
                                Log.e("设备配网", "onStep");
                            }
                        }));
                mTuyaActivator.start();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                Log.e("获取涂鸦token", "获取涂鸦token失败");
            }
        });
    }

    /**
     * Swaps the form for the loading view and plays the animated image. It then starts a thread
     * that posts one tick to mHandler, sleeps 300 ms for each of its first 50 ticks and 500 ms
     * after that, and stops once isError is set.
     */
    private void setProgress() {
        llLoadingOld.setVisibility(View.VISIBLE);
        llConnectWifi.setVisibility(View.INVISIBLE);
        Glide.with(this).load(R.drawable.my_milk_machine).asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivConnecting);
        new Thread() {
            @Override
            public void run() {
                super.run();
                // This local counter only picks the sleep length; the percentage comes from the
                // field time in connFinish.
                int time = 0;
                while (true) {
                    if (isError) {
                        break;
                    } else {
                        if (time < 50) {
                            try {
                                Message msg = Message.obtain();
                                msg.what = CONNING;
                                mHandler.sendMessage(msg);
                                Thread.sleep(300);//进度条每次进度间隔的时间
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else if (time >= 50) {
                            try {
                                Message msg = Message.obtain();
                                msg.what = CONNING;
                                mHandler.sendMessage(msg);
                                Thread.sleep(500);//进度条每次进度间隔的时间
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        time++;
                    }
                }
            }
        }.start();
    }

    /**
     * Every key press returns false; a back press is handled by onBackClick.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
        }
        return false;
    }

    /**
     * Two back presses less than 1200 ms apart close the screen, report a cancelled result, and
     * stop both the ticks and the activator. Example: presses 800 ms apart close it; at 1500 ms
     * apart the second press just shows the hint again and restarts the window.
     */
    public void onBackClick() {
        if ((System.currentTimeMillis() - lastPressBackKeyTime) < 1200) {
            setResult(RESULT_CANCELED);
            isFinish = true;
            isError = true;
            if (null != mTuyaActivator) {
                mTuyaActivator.stop();
            }
            finish();
        } else {
            ToastUtil.showMessage(this, getString(R.string.click_double));
            lastPressBackKeyTime = System.currentTimeMillis();
        }
    }

    /**
     * A network counts as secured if its key management allows WPA-PSK, WPA-EAP or IEEE 802.1X, or
     * if its first WEP key is set; anything else counts as open.
     */
    public boolean getSecurity(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return true;
        } else if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)) {
            return true;
        } else if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return true;
        } else if (config.wepKeys[0] != null) {
            return true;
        }
        return false;
    }

    /**
     * Releases the activator if a token ever arrived.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTuyaActivator != null) {
            mTuyaActivator.onDestroy();
        }
    }

}
