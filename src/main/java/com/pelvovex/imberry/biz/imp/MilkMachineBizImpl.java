/*
 * Sends the milk machine's new status to the server as a form POST, with a User-Agent header from
 * Constants.getHead, and reports the result to a UICallBack. Transport errors go straight to
 * onError. A received body is parsed with Gson into a Response, and its header status picks the
 * callback: 1000 goes to onSuccess, the three HttpConfig error codes go to onFailure with that
 * status, and any other status calls no callback at all.
 */
package com.pelvovex.imberry.biz.imp;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvovex.imberry.Constants;
import com.pelvovex.imberry.biz.MilkMachineBiz;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.http.HttpConfig;
import com.pelvovex.imberry.http.Response;
import com.pelvovex.imberry.utils.Log;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;

import okhttp3.Call;

public class MilkMachineBizImpl implements MilkMachineBiz {

    @Override
    public void updateStatus(Context context, String status, final UICallBack callBack) {
        // execute with a callback runs the request asynchronously, so updateStatus returns before
        // any callback method is called and gives no result on return.
        OkHttpUtils.post()
                .url("http://app.milkapp.example/api/secure/machine/update_status")
                .addParams("status", status)
                .addHeader("User-Agent", Constants.getHead(context))
                .build()
                .execute(new StringCallback() {

                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 // The Call, exception and request id are passed through
                                 // unchanged, so the caller can tell which request failed.
                                 callBack.onError(call, e, id);
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("response", response.toString());
                                 Gson gson = new Gson();
                                 Type jsonType = new TypeToken<Response>(){}.getType();
                                 Response result = gson.fromJson(response, jsonType);
                                 int status = result.getHeader().getStatus();
                                 // onSuccess gets the whole Response, header included, not only
                                 // its data. This differs from the powder and record lookups,
                                 // which hand over getData() or a typed DTO.
                                 switch (status){
                                     case 1000:
                                         callBack.onSuccess(result);
                                         break;
                                     case HttpConfig.HTTP_STATUS_CODE_SERVER_ERROR:
                                     case HttpConfig.HTTP_STATUS_CODE_NET_ERROR:
                                     case HttpConfig.HTTP_STATUS_CODE_NET_TIME_OUT:
                                         callBack.onFailure(status);
                                         break;
                                 }
                             }
                         }
                );
    }
}
