// Stand-in for the Tuya SDK class Business: runs a request on the stand-in cloud and answers its listener on the main thread.
package com.tuya.smart.android.network;

import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.TuyaCloud;

public class Business {

    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);

        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);
    }

    private boolean cancelled;

    protected <T> void request(final String apiName, TuyaCloud.Job<T> job, final ResultListener<T> listener) {
        TuyaCloud.call(job, (result, failure) -> {
            if (cancelled) {
                return;
            }
            if (failure == null) {
                listener.onSuccess(new BusinessResponse(null, null), result, apiName);
            } else {
                listener.onFailure(new BusinessResponse(failure.code, failure.getMessage()), null, failure.getMessage());
            }
        });
    }

    /** Drops the answers of every request still under way. */
    public void cancelAll() {
        cancelled = true;
    }
}
