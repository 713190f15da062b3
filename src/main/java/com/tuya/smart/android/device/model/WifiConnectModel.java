/*
 * Joins a requested Wi-Fi network and then checks that the phone really ended up on it. connect
 * stores the credentials, registers a receiver for supplicant state changes, adds the network
 * configuration and asks WifiManager to switch to it. When the supplicant reports COMPLETED, the
 * receiver unregisters itself and posts a delayed WHAT_CONFIG_COMPLETE message to a main-looper
 * handler. handleMessage then compares the current SSID and network id with the request and
 * reports success or failure. onDestroy unregisters the receiver and drops any pending check.
 */
package com.tuya.smart.android.device.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.android.mvp.model.BaseModel;

/**
 * 连接指定wifi，连接完成后检查当前SSID是否为要配置的网络
 */
public class WifiConnectModel extends BaseModel implements Handler.Callback, IWifiConnectModel {
    /**
     * The first two codes are passed to resultError or resultSuccess; WHAT_CONFIG_COMPLETE is only
     * used internally for the delayed check on mWifiHandler.
     */
    public static final int WHAT_CONFIG_WIFI_FAILURE = 1;
    public static final int WHAT_CONFIG_WIFI_SUCCESS = 2;
    public static final int WHAT_CONFIG_COMPLETE = 3;

    /**
     * The last requested credentials, set by connect and read by createWifi and by the delayed
     * SSID check.
     */
    private String mSSID, mPassword;
    private WifiManager mMainWifi;
    private SafeHandler mWifiHandler;
    private int mSecurity;

    public WifiConnectModel(Context context, SafeHandler handler) {
        super(context, handler);
        initWifi();
    }

    private void initWifi() {
        mMainWifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        // This handler delivers its messages to handleMessage on the main thread.
        mWifiHandler = new SafeHandler(Looper.getMainLooper(), this);
    }

    private void connectToWifi() {
        WifiConfiguration wifiConfiguration = createWifi();
        int netId = mMainWifi.addNetwork(wifiConfiguration);
        // addNetwork returns a negative id on failure; no switch is attempted then, and the
        // receiver stays registered until onDestroy.
        if (netId < 0) {
            resultError(WHAT_CONFIG_WIFI_FAILURE, "WIFI_ADD_NETWORK_FAILURE", "WIFI_ADD_NETWORK_FAILURE");
        } else {
            //先断开当前连接的wifi网络
            mMainWifi.disconnect();
            //true会禁用其他网络
            mMainWifi.enableNetwork(netId, true);
            // After disconnect and enableNetwork, the supplicant state changes that follow are
            // what checkWifi watches for COMPLETED.
            mMainWifi.reconnect();
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is removed first so that a late COMPLETED event cannot post a check to a
        // handler that is being destroyed.
        unRegisterWifiReceiver();
        if (null != mWifiHandler) {
            // Dropping the pending check keeps handleMessage from running after teardown, when
            // mMainWifi is null.
            mWifiHandler.removeMessages(WHAT_CONFIG_COMPLETE);
            mWifiHandler.destroy();
            mWifiHandler = null;
        }
        mMainWifi = null;

    }

    /**
     * 连接网络
     *
     * @param ssid
     * @param password
     * @param security
     */
    @Override
    public void connect(String ssid, String password, int security) {
        mSSID = ssid;
        mPassword = password;
        mSecurity = security;

        // A null or empty SSID fails at once, without registering the receiver or touching
        // WifiManager.
        if (TextUtils.isEmpty(mSSID)) {
            resultError(WHAT_CONFIG_WIFI_FAILURE, "WIFI_CONFIG_FAILURE", "WIFI_CREATE_FAILURE");
        } else {
            // The receiver is registered before the switch starts so that the COMPLETED transition
            // it triggers is not missed.
            registerWifiReceiver();
            connectToWifi();
        }
    }

    private WifiConfiguration createWifi() {
        WifiConfiguration wifiConfiguration = WiFiUtil.createWifiConfig(mMainWifi, mSSID, mPassword, mSecurity);
        // A null configuration is reported here as WIFI_CREATE_FAILURE, and the null is still
        // returned to connectToWifi.
        if (null == wifiConfiguration) {
            resultError(WHAT_CONFIG_WIFI_FAILURE, "WIFI_CREATE_FAILURE", "WIFI_CREATE_FAILURE");
        }
        return wifiConfiguration;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_CONFIG_COMPLETE:
                /**
                 * 配置完成查看SSID
                 */
                try {
                    // Success needs both an SSID match and a real network id (-1 means none). Any
                    // exception here, for example from null connection info, falls through to the
                    // NOT_CORRECT_WIFI_CONNECTED error below.
                    if (TextUtils.equals(WiFiUtil.getSSID(mMainWifi), mSSID)
                            && mMainWifi.getConnectionInfo().getNetworkId() != -1) {
                        resultSuccess(WHAT_CONFIG_WIFI_SUCCESS, mSSID);
                        break;
                    }
                } catch (Exception e) {
                }
                resultError(WHAT_CONFIG_WIFI_FAILURE, "NOT_CORRECT_WIFI_CONNECTED", "NOT_CORRECT_WIFI_CONNECTED");
                break;

        }
        // Returns true for every message, so unknown codes are consumed and ignored.
        return true;
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkWifi(intent);
        }
    };
    /**
     * Guards unregisterReceiver so it runs at most once per registration. It is set before
     * registerReceiver, so it stays true even if registration throws.
     */
    private boolean isRegistered;

    private void registerWifiReceiver() {
        try {
            isRegistered = true;
            mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void checkWifi(Intent intent) {
        // Only the COMPLETED state acts; other supplicant states are ignored and leave the
        // receiver registered.
        if (intent.getAction().equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
            SupplicantState supl_state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            if (supl_state == SupplicantState.COMPLETED) {
                unRegisterWifiReceiver();
                // Unregistering first means only one check is posted per connect. The check waits
                // 3000 ms after association completes before it reads the connection info.
                mWifiHandler.sendEmptyMessageDelayed(WHAT_CONFIG_COMPLETE, 3000);
            }
        }
    }

    /**
     * 释放资源
     */
    private void unRegisterWifiReceiver() {
        try {
            // The flag is cleared before the call, and an exception from unregisterReceiver is
            // only printed, not rethrown.
            if (mBroadcastReceiver != null && isRegistered) {
                isRegistered = false;
                mContext.unregisterReceiver(mBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
