// Stand-in for the Tuya SDK class TuyaActivator: pairing tokens and pairings on the stand-in cloud.
package com.tuya.smart.sdk;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.device.api.response.GwDevResp;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.builder.ActivatorBuilder;

public class TuyaActivator {

    private static final TuyaActivator instance = new TuyaActivator();

    public static TuyaActivator getInstance() {
        return instance;
    }

    /** A token that binds the machine paired with it to the logged-in account. */
    public void getActivatorToken(ITuyaActivatorGetToken callback) {
        TuyaCloud.call(TuyaCloud::newToken, (token, failure) -> {
            if (failure == null) {
                callback.onSuccess(token);
            } else {
                callback.onFailure(failure.code, failure.getMessage());
            }
        });
    }

    public ITuyaActivator newActivator(final ActivatorBuilder builder) {
        return new ITuyaActivator() {
            private boolean stopped;

            /** After a short while the waiting machine joins the account; with none the pairing times out. */
            @Override
            public void start() {
                stopped = false;
                final ITuyaSmartActivatorListener listener = builder.getListener();
                // Unlike the SDK, nothing is sent to any device: only the builder's listener,
                // token and timeout are read, and a timed-out pairing still reports its error at
                // the builder's timeout, e.g. 100000 ms gives 3000 plus 97000.
                TuyaCloud.call(TuyaCloud.PAIR_MILLIS, () -> stopped ? null : TuyaCloud.pair(builder.getToken()), (machine, failure) -> {
                    if (stopped) {
                        return;
                    }
                    if (failure == null) {
                        listener.onActiveSuccess(new GwDevResp());
                        TuyaCloud.changed(true);
                    } else if ("TIMEOUT".equals(failure.code)) {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            if (!stopped) {
                                listener.onError(failure.code, failure.getMessage());
                            }
                        }, Math.max(0, builder.getTimeOut() - TuyaCloud.PAIR_MILLIS));
                    } else {
                        listener.onError(failure.code, failure.getMessage());
                    }
                });
            }

            @Override
            public void stop() {
                stopped = true;
            }

            @Override
            public void onDestroy() {
                stop();
            }
        };
    }
}
