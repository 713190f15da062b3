// Stand-in for okhttputils (com.zhy.http.okhttp): a built request, run on okhttp3 off the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Every callback here receives an id of 0, because this stub fixes the field, unlike okhttputils,
 * where the id is the value set with the request builder's id method.
 */
public class RequestCall {

    private final OkHttpRequestBuilder builder;
    private final int id = 0;

    public RequestCall(OkHttpRequestBuilder builder) {
        this.builder = builder;
    }

    public void execute(final StringCallback callback) {
        Request request;
        try {
            request = builder.createRequest();
        } catch (RuntimeException e) {
            // A request that cannot be formed (bad url, missing value) is reported as an error.
            deliverError(callback, null, e);
            return;
        }
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(callback, call, new IOException("request failed, response code: " + response.code()));
                        return;
                    }
                    final String body = response.body().string();
                    OkHttpUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body, id);
                        }
                    });
                } catch (IOException e) {
                    deliverError(callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverError(final StringCallback callback, final Call call, final Exception e) {
        OkHttpUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
