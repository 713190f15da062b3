/*
 * Finds a gateway to activate by a cloud token. startSearch asks ECBindModel for an activation
 * token and arms a 30 s timeout. The model reports through mHandler with the WHAT_ codes that
 * handleMessage switches on. When the token arrives, it is broadcast by smart link on a worker
 * thread together with the Wi-Fi credentials, and the cloud is polled every 2 s for gateways
 * registered under that token. The first gateway found goes to mActiveListener, and failures go to
 * mPresenter. stopSearch sets mStop, which makes handleMessage ignore every later message.
 */
package com.tuya.smart.android.device.link;

import android.content.Context;
import android.os.Build;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.TuyaSmartLink;
import com.tuya.smart.android.device.api.response.GwDevResp;
import com.tuya.smart.android.device.bean.ActiveTokenBean;
import com.tuya.smart.android.device.model.ECBindModel;
import com.tuya.smart.android.device.model.IECBindModel;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.TuyaSmartNetWork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EZSearchNew extends BaseECSearch {

    private static final String TAG = "EZSearchNew";
    // maximum number of gateway list polls by token
    private static final int S_MAX_SEARCH_TIME = 90;
    private static final int MESSAGE_GET_GW_LIST_GO_NEXT_LOOP = 23;
    public static final int WHAT_GET_GW_TOKEN_OUT_OF_TIME = 16;
    private IConnectListener mPresenter;
    /**
     * Once true, handleMessage drops every message, including the pass-through to the base class.
     * startSearch clears it.
     */
    private boolean mStop;
    /**
     * Counts the gateway-list polls. startLoop resets it to 0, and stopSearch pins it at
     * S_MAX_SEARCH_TIME.
     */
    private int mTryTime;
    /**
     * Token from the last successful token request. Each poll sends it to find gateways that came
     * online with it.
     */
    private String mServerToken;
    private final IECBindModel mECBindModel;
    /**
     * Wi-Fi credentials for smart link, set by setEZConfigBuilder. They are read when the worker
     * thread runs.
     */
    String mSsId;
    String mPassword;
    private EZConfigBuilder mEZConfigBuilder;
    private Map<String, String> configParam;

    public EZSearchNew(Context context, IConnectListener mPresenter) {
        super(context);
        this.mPresenter = mPresenter;
        // Passing mHandler routes the model's results back into handleMessage on this object.
        mECBindModel = new ECBindModel(TuyaSmartNetWork.getAppContext(), mHandler);
        configParam = new HashMap<>(2);
        configParam.put("model", Build.MODEL);
        configParam.put("release", Build.VERSION.RELEASE);
    }

    @Override
    public boolean handleMessage(Message message) {
        // A reply that lands after stopSearch must not restart polling or report anything.
        if (mStop) {
            return false;
        }
        switch (message.what) {
            case ECBindModel.WHAT_GET_GW_TOKEN_FAILURE:
                L.writeInLocalFile(TAG, " get Token failure");
                // The failure is reported here, so the 30 s token timeout must not report it again.
                networkAvailable();
                mPresenter.onActiveError("status_failure_with_get_token_failure", "");
                break;
            case ECBindModel.WHAT_GET_GW_TOKEN_SUCCESS:
                L.writeInLocalFile(TAG, " get Token success");
                networkAvailable();
                startSendToken((ActiveTokenBean) ((Result) message.obj).getObj());
                break;
            case ECBindModel.WHAT_GET_GW_LIST_BY_TOKEN_FAILURE:
                goNextLoop();
                break;
            case ECBindModel.WHAT_GET_GW_LIST_BY_TOKEN_SUCCESS:
                Result resultGetListByToken = (Result) message.obj;
                ArrayList<GwDevResp> gws = ((ArrayList<GwDevResp>) resultGetListByToken.getObj());
                // Only the first gateway is activated. An empty list means none has registered
                // yet, so another poll is scheduled.
                if (gws.size() > 0) {
                    if (mActiveListener != null) {
                        L.writeInLocalFile(TAG, " 根据token 获取到设备开始激活: " + mTryTime);
                        mActiveListener.activeGW(gws.get(0).getGwId());
                    }
                    // No new loop message is posted here, so polling ends once a gateway is handed
                    // to the listener.
                    break;
                } else {
                    goNextLoop();
                }
                break;
            case MESSAGE_GET_GW_LIST_GO_NEXT_LOOP:
                // The post-increment compares the old value. At mTryTime 89 the poll runs and the
                // counter becomes 90; the next loop message fails 90 < 90 and times out, so
                // exactly 90 polls are sent.
                if (mTryTime++ < S_MAX_SEARCH_TIME) {
                    mECBindModel.getGWListByToken(mServerToken);
                } else {
                    L.writeInLocalFile(TAG, " 根据token 查询设备超时");
                    // Stopping first clears any pending loop or timeout message before the error
                    // is reported.
                    stopSearch();
                    mPresenter.onActiveError("status_failure_out_of_time_with_get_gw_list", "查询设备超时");
                }
                break;
            case WHAT_GET_GW_TOKEN_OUT_OF_TIME:
                stopSearch();
                L.writeInLocalFile(TAG, " 获取 token 超时");
                mPresenter.onActiveError("STATUS_FAILURE_WITH_NETWORK_ERROR", "网络错误");
                break;
        }

        // Each message not dropped above also reaches BaseECSearch, including the codes handled
        // here.
        return super.handleMessage(message);
    }

    private void networkAvailable() {
        mHandler.removeMessages(WHAT_GET_GW_TOKEN_OUT_OF_TIME);
    }

    @Override
    public void startSearch() {
        mStop = false;
        mECBindModel.getGwActiveToken();
        // The token request has 30 s. networkAvailable() cancels this message on success or failure.
        mHandler.sendEmptyMessageDelayed(WHAT_GET_GW_TOKEN_OUT_OF_TIME, 30 * 1000);
    }

    @Override
    public void stopSearch() {
        L.writeInLocalFile(TAG, " stopSearch" + mTryTime);
        mStop = true;

        stopSendEC();

        // Keeps the counter at the limit, so a loop message cannot start another poll.
        mTryTime = S_MAX_SEARCH_TIME;
        mHandler.removeMessages(MESSAGE_GET_GW_LIST_GO_NEXT_LOOP);
        mHandler.removeMessages(WHAT_GET_GW_TOKEN_OUT_OF_TIME);
    }

    private void stopSendEC() {
        L.d(TAG, "stopSendEC");
        TuyaSmartLink.sendStatusStop();
    }

    private void startSendToken(ActiveTokenBean activeToken) {
        mServerToken = activeToken.getToken();
        // The broadcast payload is the region name, the token and the secret concatenated in that
        // order.
        String ecEnValue = TuyaSmartNetWork.getRegion().name() + activeToken.getToken() + activeToken.getSecret();
        startECConnect(ecEnValue);

        // Polling starts as soon as sending begins. The first cloud query goes out 2 s later.
        startLoop();
    }

    private void startLoop() {
        mTryTime = 0;
        goNextLoop();
    }

    private void startECConnect(final String token) {
        // Stops any broadcast still running before a new one starts.
        stopSendEC();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the calling thread. The numeric arguments are passed through to
                // TuyaSmartLink unchanged.
                int result = TuyaSmartLink.smartLink(mSsId, mPassword, token, 5, 2, 1000, 1, 1);
                L.d(TAG, "执行结果 1为执行成功，0为异常错误: " + result);
            }
        }).start();
    }

    /**
     * Used both after an empty or failed poll and at loop start. Failed polls are retried until
     * the limit.
     */
    private void goNextLoop() {
        mHandler.sendEmptyMessageDelayed(MESSAGE_GET_GW_LIST_GO_NEXT_LOOP, 2000);
    }

    @Override
    public void onDestroy() {
        L.writeInLocalFile(TAG, " onDestroy");
        stopSendEC();
        mECBindModel.onDestroy();
        // stopSearch comes after the model is destroyed so that pending loop and timeout messages
        // are removed.
        stopSearch();
        super.onDestroy();
    }

    /**
     * Call this before the token arrives; otherwise the smart link thread reads null credentials.
     */
    public void setEZConfigBuilder(EZConfigBuilder ezConfigBuilder) {
        mEZConfigBuilder = ezConfigBuilder;
        mPassword = mEZConfigBuilder.getPasswd();
        mSsId = mEZConfigBuilder.getSsid();
    }
}
