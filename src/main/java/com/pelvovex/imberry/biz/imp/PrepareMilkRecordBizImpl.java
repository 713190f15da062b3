/*
 * Reads and writes milk-preparation records over HTTP. The two read methods put the device id into
 * the request path, post the token and date as form fields, parse the body into a ChartDTO and
 * branch on its return code. addPrepareMilkRecord posts one record and branches on the header
 * status of a PrepareMilkRecordDTO. The read methods treat 200 as success, while the writer uses
 * 1000. In all three methods the HttpConfig server and network codes go to onFailure, and
 * transport errors go to onError.
 */
package com.pelvovex.imberry.biz.imp;

import android.content.Context;

import com.pelvovex.imberry.Constants;
import com.pelvovex.imberry.biz.PrepareMilkRecordBiz;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.dto.ChartDTO;
import com.pelvovex.imberry.dto.PrepareMilkRecordDTO;
import com.pelvovex.imberry.http.HttpConfig;
import com.pelvovex.imberry.utils.JsonUtil;
import com.pelvovex.imberry.utils.Log;
import com.pelvovex.imberry.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class PrepareMilkRecordBizImpl implements PrepareMilkRecordBiz {

    @Override
    public void getPrepareMilkRecordByDateTimeDuration(Context context, String token, String devid, String date, final UICallBack callBack) {
        // url
        String path = "/secure/milk/" + devid + "/date/milk_record";
        // devid is sent twice, in the path and as a form field. For example, devid "A1" gives the
        // path /secure/milk/A1/date/milk_record. A null devid would become the text "null" in the
        // path through string concatenation.
        OkHttpUtils.post()
                .url("http://app.milkapp.example/api" + path)
                .addParams("token", token)
                .addParams("devid", devid)
                .addParams("date", date)
                .addHeader("User-Agent", Constants.getHead(context))
                .build()
                .execute(new StringCallback() {

                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 // The exception message is logged before the error is forwarded
                                 // to the caller.
                                 Log.e("getPrepareMilkRecordByDateTimeDuration","onError  e:" + e.getMessage());
                                 callBack.onError(call, e, id);
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("getPrepareMilkRecordByDateTimeDuration", response.toString());
                                 ChartDTO dto = JsonUtil.parseJsonToBean(response, ChartDTO.class);
                                 // An empty body parses to null: told as an error.
                                 if (dto == null) {
                                     // Here onError receives a null Call, so any onError
                                     // implementation that reads the call must allow null.
                                     callBack.onError(null, new Exception("empty response"), id);
                                     return;
                                 }
                                 // This branch uses ChartDTO's return code, not a header status as
                                 // the other endpoints do, so success is 200 rather than 1000.
                                 int status = dto.getReturnCode();
                                 switch (status){
                                     case 200:
                                         if(dto != null) {
                                             callBack.onSuccess(dto);
                                         }
                                         break;
                                     // 404 and 2100 both only show the invalid-token toast and
                                     // call no callback method.
                                     case 404:
                                         ToastUtil.invalidTokenMessage(context);
                                         break;
                                     case 2100:
                                         ToastUtil.invalidTokenMessage(context);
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

    @Override
    public void addPrepareMilkRecord(Context context, String token, int volume,
                                     String controler, int stars, String comments, String milkBrand,
                                     long milkInfoId, String machineName, String machineId, final UICallBack callBack) {
        // volume, stars and milkInfoId are turned into text with String.valueOf; for example,
        // volume 120 is sent as "120". controler is posted under the field name controller, and
        // milkInfoId under powder_info.
        OkHttpUtils.post()
                .url("http://app.milkapp.example/api/secure/milk/set_milk_making_record")
                .addParams("token", token)
                .addParams("volume", String.valueOf(volume))
                .addParams("controller", controler)
                .addParams("stars", String.valueOf(stars))
                .addParams("comments", comments)
                .addParams("brand", milkBrand)
                .addParams("powder_info", String.valueOf(milkInfoId))
                .addParams("machine_name", machineName)
                .addParams("machine", machineId)
                .addHeader("User-Agent", Constants.getHead(context))
                .build()
                .execute(new StringCallback() {

                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 callBack.onError(call, e, id);
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 // The write result is parsed into PrepareMilkRecordDTO, and
                                 // success is header status 1000. The whole DTO is handed to
                                 // onSuccess.
                                 PrepareMilkRecordDTO dto = JsonUtil.parseJsonToBean(response, PrepareMilkRecordDTO.class);
                                 int status = dto.getHeader().getStatus();
                                 switch (status){
                                     case 1000:
                                         callBack.onSuccess(dto);
                                         break;
                                     case 2100:
                                         ToastUtil.invalidTokenMessage(context);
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

    @Override
    public void getMilkInfoToDay(Context context, String token, String devid, String date, final UICallBack callBack) {
        // url
        String path = "/secure/milk/" + devid + "/milk_record";
        // devid appears only in the path, /secure/milk/<devid>/milk_record, which has no date
        // segment. Unlike the date-based read, devid is not also sent as a form field.
        OkHttpUtils.post()
                .url("http://app.milkapp.example/api" + path)
                .addParams("token", token)
                .addParams("date", date)
                .addHeader("User-Agent", Constants.getHead(context))
                .build()
                .execute(new StringCallback() {

                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 Log.e("getMilkInfoToDay","onError  e:" + e.getMessage());
                                 callBack.onError(call, e, id);
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("getMilkInfoToDay", response.toString());
                                 // From here on, handling matches
                                 // getPrepareMilkRecordByDateTimeDuration. A null parse goes to
                                 // onError with a null Call, 200 goes to onSuccess with the
                                 // ChartDTO, 404 and 2100 show the toast, and the HttpConfig codes
                                 // go to onFailure.
                                 ChartDTO dto = JsonUtil.parseJsonToBean(response, ChartDTO.class);
                                 // An empty body parses to null: told as an error.
                                 if (dto == null) {
                                     callBack.onError(null, new Exception("empty response"), id);
                                     return;
                                 }
                                 int status = dto.getReturnCode();
                                 switch (status){
                                     case 200:
                                         if(dto != null) {
                                             callBack.onSuccess(dto);
                                         }
                                         break;
                                     case 404:
                                         ToastUtil.invalidTokenMessage(context);
                                         break;
                                     case 2100:
                                         ToastUtil.invalidTokenMessage(context);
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
