/*
 * Sends a POST request through Volley for an ApiRequest and turns a 200 reply into a
 * BusinessResponse parsed from JSON with fastjson. The ApiRequest supplies the URL, form body,
 * cache key and cache flags. The request runs at immediate priority with the timeout, retry count
 * and backoff from HttpConfig. After parsing, the response's own cache flag and expiry decide
 * whether Volley keeps the cache entry and for how long. Any other status becomes a NetworkError,
 * and results reach the listener only when one was given.
 */
package com.tuya.smart.android.network.http;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.config.HttpConfig;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class BusinessRequest extends Request<BusinessResponse> {

    private final ApiRequest apiRequest;

    private final Response.Listener<BusinessResponse> listener;

    private final Map<String, String> headers;

    public BusinessRequest(ApiRequest apiRequest,
                                  Map<String, String> headers,
                                  Response.Listener<BusinessResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(Method.POST, apiRequest.getRequestUrl(), errorListener);
        L.d("BusinessRequest", apiRequest.getRequestUrl());
        setShouldCache(apiRequest.shouldCache());
        // The timeout, retry count and backoff multiplier all come from HttpConfig, so every
        // BusinessRequest retries the same way.
        setRetryPolicy(new DefaultRetryPolicy(HttpConfig.NETWORK_TIMEOUT_MS, HttpConfig.NETWORK_MAX_RETRIES, HttpConfig.NETWORK_BACKOFF_MULT));
        this.apiRequest = apiRequest;
        this.headers = headers;
        this.listener = listener;
    }


    @Override
    public Priority getPriority() {
        return Priority.IMMEDIATE;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null header map falls back to Volley's default headers rather than sending none.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> body = apiRequest.getRequestBody();
        // A null or empty body defers to Volley's default params, so no empty form body is built.
        return (body == null || body.size() <= 0) ? super.getParams() : body;
    }

    @Override
    protected void deliverResponse(BusinessResponse response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public String getCacheKey() {
        return apiRequest.getRequestKey();
    }

    @Override
    protected Response<BusinessResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // This decode uses the platform default charset and is only logged; the parsed text
            // below uses the charset from the response headers.
            String string = new String(response.data);
            L.d("BusinessRequest", "response data " + string);
            if (response.statusCode == 200) {
                String json = new String(
                        response.data,
                        HttpHeaderParser.parseCharset(response.headers));
                VolleyLog.v("Business.Request=%s", json);
                BusinessResponse businessResponse = JSON.parseObject(json, BusinessResponse.class);
                Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
                // The server can turn caching off for this request even when the ApiRequest asked
                // for it. Only when the response allows caching does its expiry replace the
                // header-derived ttl.
                if (shouldCache() && !businessResponse.shouldCache()) {
                    setShouldCache(false);
                } else if (entry != null && businessResponse.shouldCache()) {
                    // The expiry is in seconds and ttl is in milliseconds, so an expires of 60
                    // gives a ttl of 60000.
                    entry.ttl = businessResponse.getExpires() * 1000L; // expires = ttl
                }
                // The entry may be null when the headers give no cache data; the result is then
                // delivered without a cache entry.
                return Response.success(
                        businessResponse,
                        entry);
            } else {
                return Response.error(new NetworkError(response));
            }
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public boolean throwCache() {
        // Whether cached data is skipped is left entirely to the ApiRequest.
        return apiRequest.throwCache();
    }


    /**
     * This is the contract a caller implements to describe one API call: its cache key, URL, form
     * body and the two cache flags this request reads.
     */
    public interface ApiRequest {

        String getRequestKey();

        String getRequestUrl();

        Map<String, String> getRequestBody();

        boolean shouldCache();

        boolean throwCache();
    }


}
