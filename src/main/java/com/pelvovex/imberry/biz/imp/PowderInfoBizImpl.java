/*
 * Wraps the milk powder endpoints: listing brands, listing powder infos for a brand, looking up a
 * powder by barcode, uploading three label images and saving a powder record. Each method builds
 * an OkHttpUtils request that carries the User-Agent from Constants.getHead. Its StringCallback
 * forwards transport errors to the caller's onError unchanged. A received body is parsed either by
 * JsonUtil into a typed DTO or by Gson into a generic Response, and the header status picks the
 * path: 1000 reaches onSuccess, the listed error codes reach onFailure, and 2100, where handled,
 * shows ToastUtil.invalidTokenMessage instead. A status a method does not list calls no callback.
 */
package com.pelvovex.imberry.biz.imp;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvovex.imberry.Constants;
import com.pelvovex.imberry.biz.PowderInfoBiz;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.dto.PowderBrandInfoDTO;
import com.pelvovex.imberry.dto.PowderScanInfoDTO;
import com.pelvovex.imberry.dto.UploadMilkInfoDTO;
import com.pelvovex.imberry.http.HttpConfig;
import com.pelvovex.imberry.http.Response;
import com.pelvovex.imberry.utils.JsonUtil;
import com.pelvovex.imberry.utils.Log;
import com.pelvovex.imberry.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Type;

import okhttp3.Call;

public class PowderInfoBizImpl implements PowderInfoBiz {
    @Override
    public void searchMilkPowderBrand(Context context, final UICallBack callBack) {
        // A plain GET with no parameters; the only input sent is the User-Agent header.
        OkHttpUtils.get()
                .url("http://app.milkapp.example/api/secure/milk/search_milk_powder_brand")
                .addHeader("User-Agent", Constants.getHead(context))
                .build()
                .execute(new StringCallback() {

                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 callBack.onError(call, e, id);
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 // The body is parsed straight into PowderBrandInfoDTO, and the
                                 // whole DTO is passed to onSuccess, so the caller reads the
                                 // payload from the DTO itself.
                                 PowderBrandInfoDTO powderBrandInfoDTO = JsonUtil.parseJsonToBean(response, PowderBrandInfoDTO.class);
                                 int status = powderBrandInfoDTO.getHeader().getStatus();
                                 switch (status){
                                     case 1000:
                                         callBack.onSuccess(powderBrandInfoDTO);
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
    public void searchMilkPowderInfosByBrand(Context context, String brand, final UICallBack callBack) {
        // A null brand is posted as an empty string, so the form always carries a brand field. For
        // example, brand = null sends brand="".
        String mBrand = "";
        if (brand != null){
            mBrand = brand;
        }
        OkHttpUtils.post()
                .url("http://app.milkapp.example/api/secure/milk/search_milk_powder_infos_by_brand")
                .addParams("brand", mBrand)
                .addHeader("User-Agent", Constants.getHead(context))
                .build()
                .execute(new StringCallback() {

                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 callBack.onError(call, e, id);
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("奶粉信息", response.toString());
                                 Gson gson = new Gson();
                                 Type jsonType = new TypeToken<Response>(){}.getType();
                                 // A generic Response is used here, and onSuccess receives only
                                 // result.getData(), without the header.
                                 Response result = gson.fromJson(response, jsonType);
                                 int status = result.getHeader().getStatus();
                                 switch (status){
                                     case 1000:
                                         callBack.onSuccess(result.getData());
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
    public void addPowerInfo(Context context, String token, String powderNum, String brand, String series,
                             String level, String et_g, String et_spoon, String et_ml,
                             String file0, String file1, String file2, final UICallBack callBack) {
        // Eleven string form fields are sent under the server's names: powderNum as bar_code, et_g
        // as a_mount, et_spoon as spoon_num, et_ml as spoon_ml, and file0, file1 and file2 as
        // imageFront, imageBar and imageFeed. The three file arguments are sent as text values,
        // not as multipart uploads.
        OkHttpUtils.post()
                .url("http://app.milkapp.example/api/secure/milk/set_milk_powder_info")
                .addParams("token", token)
                .addParams("bar_code", powderNum)
                .addParams("brand", brand)
                .addParams("series", series)
                .addParams("level", level)
                .addParams("a_mount", et_g)
                .addParams("spoon_num", et_spoon)
                .addParams("spoon_ml", et_ml)
                .addParams("imageFront", file0)
                .addParams("imageBar", file1)
                .addParams("imageFeed", file2)
                .addHeader("User-Agent", Constants.getHead(context))
                .build()
                .execute(new StringCallback() {

                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 callBack.onError(call, e, id);
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("奶粉信息", response.toString());
                                 Gson gson = new Gson();
                                 Type jsonType = new TypeToken<Response>(){}.getType();
                                 Response result = gson.fromJson(response, jsonType);
                                 int status = result.getHeader().getStatus();
                                 switch (status){
                                     case 1000:
                                         callBack.onSuccess(result.getData());
                                         break;
                                     // 2011 is grouped with the HttpConfig server and network
                                     // codes. The caller gets it through onFailure with the raw
                                     // code and must tell these cases apart by value.
                                     case 2011:
                                     case HttpConfig.HTTP_STATUS_CODE_SERVER_ERROR:
                                     case HttpConfig.HTTP_STATUS_CODE_NET_ERROR:
                                     case HttpConfig.HTTP_STATUS_CODE_NET_TIME_OUT:
                                         callBack.onFailure(status);
                                         break;
                                     // 2100 shows the invalid-token toast through the captured
                                     // context and calls neither onSuccess nor onFailure.
                                     case 2100:
                                         ToastUtil.invalidTokenMessage(context);
                                         break;
                                 }
                             }
                         }
                );
    }

    @Override
    public void addPowerInfoImage(Context context, File img1, File img2, File img3, final UICallBack callBack) {
        // Sends the three images as one multipart POST. All three parts share the field name file
        // and differ only in their file names: frontFile, barcodeFile and feedingTableFile.
        OkHttpUtils.post()
                .url("http://app.milkapp.example/api/secure/milk/upload_image")
                .addFile("file", "frontFile", img1)
                .addFile("file", "barcodeFile", img2)
                .addFile("file", "feedingTableFile", img3)
                .addHeader("User-Agent", Constants.getHead(context))
                .build()
                .execute(new StringCallback() {

                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 callBack.onError(call, e, id);
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("添加奶粉信息", response.toString());
                                 // The body is parsed into UploadMilkInfoDTO, and the whole DTO
                                 // goes to onSuccess. 2011 and 2100 are routed the same way as in
                                 // addPowerInfo.
                                 UploadMilkInfoDTO uploadMilkInfoDTO = JsonUtil.parseJsonToBean(response, UploadMilkInfoDTO.class);
                                 int status = uploadMilkInfoDTO.getHeader().getStatus();
                                 switch (status){
                                     case 1000:
                                         callBack.onSuccess(uploadMilkInfoDTO);
                                         break;
                                     case 2011:
                                     case HttpConfig.HTTP_STATUS_CODE_SERVER_ERROR:
                                     case HttpConfig.HTTP_STATUS_CODE_NET_ERROR:
                                     case HttpConfig.HTTP_STATUS_CODE_NET_TIME_OUT:
                                         callBack.onFailure(status);
                                         break;
                                     case 2100:
                                         ToastUtil.invalidTokenMessage(context);
                                         break;
                                 }
                             }
                         }
                );
    }

    @Override
    public void searchMilkPowderInfoByBarcode(Context context, String barcode, final UICallBack callBack) {
        // The barcode is posted as given. It gets no null-to-empty substitution, unlike the brand
        // in searchMilkPowderInfosByBrand.
        OkHttpUtils.post()
                .url("http://app.milkapp.example/api/secure/milk/search_milk_powder_info_by_barcode")
                .addParams("barcode", barcode)
                .addHeader("User-Agent", Constants.getHead(context))
                .build()
                .execute(new StringCallback() {

                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 callBack.onError(call, e, id);
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("条码扫描结果", response.toString());
                                 PowderScanInfoDTO powderScanInfoDTO = JsonUtil.parseJsonToBean(response, PowderScanInfoDTO.class);
                                 int status = powderScanInfoDTO.getHeader().getStatus();
                                 switch (status){
                                     case 1000:
                                         // Only the DTO's data part reaches onSuccess, not the
                                         // header.
                                         callBack.onSuccess(powderScanInfoDTO.getData());
                                         break;
                                     case HttpConfig.HTTP_STATUS_CODE_SERVER_ERROR:
                                     case HttpConfig.HTTP_STATUS_CODE_NET_ERROR:
                                     case HttpConfig.HTTP_STATUS_CODE_NET_TIME_OUT:
                                     // 5020 joins the failure group only in this barcode lookup.
                                     // For example, a header status of 5020 calls onFailure(5020).
                                     case 5020:
                                         callBack.onFailure(status);
                                         break;
                                 }
                             }
                         }
                );
    }
}
