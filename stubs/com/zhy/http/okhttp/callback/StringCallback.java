// Stand-in for okhttputils (com.zhy.http.okhttp): callback receiving the answer's body as text.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    /** Called on the main thread when the request fails or the answer is not 2xx. */
    public abstract void onError(Call call, Exception e, int id);

    /** Called on the main thread with the body of a 2xx answer. */
    public abstract void onResponse(String response, int id);
}
