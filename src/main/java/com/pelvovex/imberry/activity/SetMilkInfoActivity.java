/*
 * Collects a milk powder's brand, series, level, barcode number, grams, spoons and millilitres,
 * plus three photos: package front, can barcode and feeding table. Each photo button stores a
 * request code in the static requestCode and opens GetPictureWindow. The camera starts with that
 * code and the gallery with the code plus one, so onActivityResult knows which of the three File
 * slots to fill. commit reads and filters the inputs and stops at the first failing check with a
 * toast. Otherwise it uploads the three files and, only on that success, sends the fields with the
 * returned image paths. The final success copies the saved record into MilkSettingActivity's
 * static powderInfo, sets isPowderInfoChange and finishes with RESULT_OK.
 */
package com.pelvovex.imberry.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.biz.PowderInfoBiz;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.biz.UserBiz;
import com.pelvovex.imberry.biz.imp.PowderInfoBizImpl;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.dto.PowderInfoDTO;
import com.pelvovex.imberry.dto.UploadMilkInfoDTO;
import com.pelvovex.imberry.utils.BitmapUtil;
import com.pelvovex.imberry.utils.EmojiUtil;
import com.pelvovex.imberry.utils.FileUtil;
import com.pelvovex.imberry.utils.Log;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.widget.ClearEditText;
import com.pelvovex.imberry.widget.GetPictureWindow;
import com.pelvovex.imberry.widget.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

/**
 * 设置奶粉信息
 */
public class SetMilkInfoActivity extends BaseActivity {

    private static final String TAG = "SetMilkInfoActivity";
    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.view_shadow_bar)
    View viewShadowBar;
    @InjectView(R.id.et_brand)
    ClearEditText etBrand;
    @InjectView(R.id.et_series)
    ClearEditText etSeries;
    @InjectView(R.id.et_level)
    ClearEditText etLevel;
    @InjectView(R.id.et_bar_num)
    ClearEditText etBarNum;
    @InjectView(R.id.et_g)
    ClearEditText etG;
    @InjectView(R.id.et_spoon)
    ClearEditText etSpoon;
    @InjectView(R.id.et_ml)
    ClearEditText etMl;
    @InjectView(R.id.iv_show_front)
    ImageView ivShowFront;
    @InjectView(R.id.iv_front)
    ImageView ivFront;
    @InjectView(R.id.tv_front)
    TextView tvFront;
    @InjectView(R.id.rl_front)
    RelativeLayout rlFront;
    @InjectView(R.id.iv_show_bar_code)
    ImageView ivShowBarCode;
    @InjectView(R.id.iv_bar_code)
    ImageView ivBarCode;
    @InjectView(R.id.tv_bar_code)
    TextView tvBarCode;
    @InjectView(R.id.rl_bar_code)
    RelativeLayout rlBarCode;
    @InjectView(R.id.iv_show_feeding_table)
    ImageView ivShowFeedingTable;
    @InjectView(R.id.iv_feeding_table)
    ImageView ivFeedingTable;
    @InjectView(R.id.tv_feeding_table)
    TextView tvFeedingTable;
    @InjectView(R.id.rl_feeding_table)
    RelativeLayout rlFeedingTable;
    @InjectView(R.id.ll_set_milk)
    LinearLayout llSetMilk;
    @InjectView(R.id.btn_commit)
    Button btnCommit;
    /**
     * powderInfoBiz performs both uploads in commit, and userBiz supplies the token for the second
     * one.
     */
    private PowderInfoBiz powderInfoBiz = new PowderInfoBizImpl();
    private UserBiz userBiz = new UserBizImp();
    /**
     * Created afresh by each commit that passes validation. Every callback path of both requests
     * dismisses it, and after the image upload succeeds it stays on screen while the second
     * request runs.
     */
    private LoadingDialog myDialog;
    /**
     * 奶粉包装正面
     */
    private File frontFile;
    /**
     * 奶粉罐条码
     */
    private File barcodeFile;
    /**
     * 奶粉罐喂养表
     */
    private File feedingTableFile;
    /**
     * 相机正在写入的照片; it takes its slot only once onActivityResult finds the photo in it
     */
    private File cameraFile;
    /**
     * 品牌
     */
    private String brand;
    /**
     * 系列
     */
    private String series;
    /**
     * 等级
     */
    private String level;
    /**
     * 奶粉号
     */
    private String powderNum;
    /**
     * 克数
     */
    private String et_g;
    /**
     * 勺数
     */
    private String et_spoon;
    /**
     * 毫升数
     */
    private String et_ml;
    /**
     * Static, so the value is shared by all instances and kept across activity restarts. onClick
     * sets 1001, 1003 or 1005, onGallery adds one before starting the picker, and onCamera uses
     * the value unchanged. For example, the barcode button sets 1003, choosing the gallery makes
     * it 1004, and the result arrives in case 1004.
     */
    private static int requestCode = 1000;

    @Override
    protected void onCreate() {
        // The layout must be set before inject, because the injector looks up every id in it and
        // throws if one is missing.
        setContentView(R.layout.activity_set_milk_info);
        ButterKnife.inject(this);

    }

    @Override
    public void initData() {
        // Uses the injected fields, so it must run after ButterKnife.inject in onCreate.
        ibtnLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.input_powder_info);

        // Only brand and series strip emoji while the user types; the other fields are filtered
        // only in commit.
        etBrand.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText below fires this watcher again with the filtered text. That second pass
                // finds no emoji and does nothing, so the loop ends after one extra call.
                // setSelection then puts the cursor at the end of the shorter text.
                if (!StringUtil.isBlank(s.toString()) && EmojiUtil.containsEmoji(s.toString())) {
                    String rightText = EmojiUtil.filterEmoji(s.toString());
                    etBrand.setText(rightText);
                    etBrand.setSelection(rightText.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etSeries.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtil.isBlank(s.toString()) && EmojiUtil.containsEmoji(s.toString())) {
                    String rightText = EmojiUtil.filterEmoji(s.toString());
                    etSeries.setText(rightText);
                    etSeries.setSelection(rightText.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick({R.id.btn_commit, R.id.ibtn_left,R.id.iv_show_front
            ,R.id.iv_show_bar_code,R.id.iv_show_feeding_table})
    public void onClick(View v) {
        // All five bound views arrive here. For example, a tap on iv_show_feeding_table sets
        // requestCode to 1005 before the picture window opens.
        switch (v.getId()) {
            case R.id.btn_commit:
                // 提交事件
                commit();
                break;

            case R.id.ibtn_left:
                // Leaving through the back button also reports RESULT_OK, the same result a
                // successful save gives.
                setResult(RESULT_OK);
                finish();
                break;

            case R.id.iv_show_front: //打开popup
                // Each photo button sets an odd code. The picture window's camera or gallery
                // choice reads it later, when it starts the next activity.
                requestCode = 1001;
                openPopup();
                break;

            case R.id.iv_show_bar_code: //打开popup
                requestCode = 1003;
                openPopup();
                break;

            case R.id.iv_show_feeding_table: //打开popup
                requestCode = 1005;
                openPopup();
                break;
        }
    }

    /**
     * 提交功能
     */
    private void commit() {
        // Each field is trimmed, stripped of emoji and stored in a member field. The nested
        // callbacks read these members when they build the second request.
        powderNum = EmojiUtil.filterEmoji(etBarNum.getText().toString().trim());
        brand = EmojiUtil.filterEmoji(etBrand.getText().toString().trim());
        series = EmojiUtil.filterEmoji(etSeries.getText().toString().trim());
        level = EmojiUtil.filterEmoji(etLevel.getText().toString().trim());
        et_ml = EmojiUtil.filterEmoji(etMl.getText().toString().trim());
        et_spoon = EmojiUtil.filterEmoji(etSpoon.getText().toString().trim());
        et_g = EmojiUtil.filterEmoji(etG.getText().toString().trim());

        // The checks run in this order, and the first failure shows its toast and ends commit
        // without sending anything. Example: brand, series, level and barcode are filled and grams
        // is "20". number gives 20.0, which is above 18, so spoon_count_error shows and the spoon
        // and ml fields are not checked.
        if (StringUtil.isBlank(brand)) {
            ToastUtil.showMessage(this, R.string.please_input_brand);
        } else if (StringUtil.isBlank(series)) {
            ToastUtil.showMessage(this, R.string.please_input_series);
        } else if (StringUtil.isBlank(level)) {
            ToastUtil.showMessage(this, R.string.please_input_level);
        } else if (StringUtil.isBlank(powderNum)) {
            ToastUtil.showMessage(this, getString(R.string.barcode_number));
        } else if (StringUtil.isBlank(et_g)) {
            ToastUtil.showMessage(this, R.string.please_input_spoon_count);
        } else if (number(et_g) < 2 || number(et_g) > 18) {
            ToastUtil.showMessage(this, R.string.spoon_count_error);
        } else if (StringUtil.isBlank(et_spoon)) {
            ToastUtil.showMessage(this, R.string.please_input_spoon);
        } else if (number(et_spoon) < 1 || number(et_spoon) > 10) {
            ToastUtil.showMessage(this, R.string.spoon_error);
        } else if (StringUtil.isBlank(et_ml)) {
            ToastUtil.showMessage(this, R.string.please_input_ml);
        } else if (number(et_ml) < 30 || number(et_ml) > 300) {
            ToastUtil.showMessage(this, R.string.ml_error);
        } else if (frontFile == null || barcodeFile == null || feedingTableFile == null) {
            ToastUtil.showMessage(this, R.string.set_milk_image);
        } else {
            myDialog = new LoadingDialog(SetMilkInfoActivity.this);
            myDialog.showDialog(R.string.uploading);
            // Images go first. The info request starts only from this success callback, so a
            // failed image upload never sends the text fields.
            powderInfoBiz.addPowerInfoImage(this, frontFile, barcodeFile, feedingTableFile,
                    new UICallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            ToastUtil.showMessage(SetMilkInfoActivity.this, "图片上传成功");
                            //得到上传以后的三个图片路径
                            final UploadMilkInfoDTO jsonDTO = (UploadMilkInfoDTO) data;
                            // The three paths from the image response are passed as file0, file1
                            // and file2, after the token and the seven text fields.
                            powderInfoBiz.addPowerInfo(SetMilkInfoActivity.this, userBiz.getToken(SetMilkInfoActivity.this)
                                    , powderNum, brand, series, level, et_g, et_spoon, et_ml
                                    , jsonDTO.getData().getFile0(), jsonDTO.getData().getFile1(), jsonDTO.getData().getFile2()
                                    , new UICallBack() {

                                        /**
                                         * 执行到这个地方才表示奶粉信息设置成功
                                         */
                                        @Override
                                        public void onSuccess(Object data) {
                                            myDialog.dismissDialog();
                                            ToastUtil.showMessage(SetMilkInfoActivity.this, R.string.set_milk_info_success);
                                            //保存数据
                                            final Gson gson = new Gson();
                                            // Writing data back to JSON and parsing it as
                                            // PowderInfoDTO turns whatever object the callback
                                            // delivers into the typed record, as long as the JSON
                                            // names match.
                                            final PowderInfoDTO powder = gson.fromJson(gson.toJson(data), PowderInfoDTO.class);
                                            // Seven values are copied into the shared static
                                            // record, and isPowderInfoChange is then set to true.
                                            MilkSettingActivity.powderInfo.setBrand(powder.getBrand());
                                            MilkSettingActivity.powderInfo.setSeries(powder.getSeries());
                                            MilkSettingActivity.powderInfo.setLevel(powder.getLevel());
                                            MilkSettingActivity.powderInfo.setType(powder.getType());
                                            MilkSettingActivity.powderInfo.setPowder_ratio(powder.getPowder_ratio());
                                            MilkSettingActivity.powderInfo.setId(powder.getId());
                                            MilkSettingActivity.powderInfo.setWeight_per_spoon(powder.getWeight_per_spoon());
                                            MilkSettingActivity.isPowderInfoChange = true;
                                            setResult(RESULT_OK);
                                            finish();
                                        }

                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            Log.e(TAG, e.getMessage());
                                            ToastUtil.showMessage(SetMilkInfoActivity.this, R.string.set_milk_info_error);
                                            myDialog.dismissDialog();
                                        }

                                        @Override
                                        public void onFailure(int status) {
                                            Log.e(TAG, "status:" + status);
                                            // Status 2011 gets the power_repeat message. Any other
                                            // status is only logged, and the dialog closes in
                                            // every case.
                                            if (status == 2011) {
                                                ToastUtil.showMessage(SetMilkInfoActivity.this, getString(R.string.power_repeat));
                                            }
                                            myDialog.dismissDialog();
                                        }
                                    });



                        }

                        // An error or a non-success status on the image request shows the same
                        // message and leaves the three slots as they were, so commit can be tried
                        // again.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtil.showMessage(SetMilkInfoActivity.this, R.string.set_milk_image_error);
                            Log.e(TAG, e.getMessage());
                            myDialog.dismissDialog();
                        }

                        @Override
                        public void onFailure(int status) {
                            Log.e(TAG, "status:" + status);
                            ToastUtil.showMessage(SetMilkInfoActivity.this, R.string.set_milk_image_error);
                            myDialog.dismissDialog();
                        }
                    });
        }
    }

    /**
     * 输入框里的数字. A value that is not a number, such as a lone ".", reads as -1, below every
     * range checked in commit, so the field gets its range message.
     */
    private double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void openPopup() {// 开启属性弹出框
        // The listener is built on each click and reads the static requestCode when the user
        // chooses, so it uses the code that onClick set just before.
        GetPictureWindow.getInstance(this, new GetPictureWindow.OnPopuClickListener() {
            @Override
            public void onCamera() {

                // The File is kept aside as soon as the camera starts, before any photo has been
                // written to it. onActivityResult moves it into the slot once it exists().
                cameraFile = saveFullImage(requestCode);
            }

            @Override
            public void onGallery() {
                Intent getImg = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // 相册的请求码比拍照的大1
                requestCode = requestCode + 1;
                // The incremented value stays in the static field after the picker returns; the
                // next photo button overwrites it before it is used.
                startActivityForResult(getImg, requestCode);
            }

            @Override
            public void onCancel() {
            }
        }).init();
    }

    //启动相机拍照，返回照片保存的文件
    private File saveFullImage(int type) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = null;
        String fname = "iamberry";
        // Photos go into a folder named iamberry at the root of external storage; mkdirs creates
        // it, and any missing parents, when absent.
        final String dirPath = Environment.getExternalStorageDirectory().toString() + "/" + fname;
        File path = new File(dirPath);
        if (!path.exists()) {
            path.mkdirs();
        }
        // The name is the current time in milliseconds, so each camera start gets a new file.
        file = new File(path, System.currentTimeMillis() + ".jpg");
        final Uri mOutPutFileUri = Uri.fromFile(file);
        // EXTRA_OUTPUT makes the camera write the full picture into this file rather than return
        // it in the result Intent. That is why the camera cases check the file and not data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
        startActivityForResult(intent, type);

        // Returned at once, before the camera has written anything, so the file does not exist if
        // no photo is taken.
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parameter hides the static requestCode. Odd cases are camera results, and they
        // ignore resultCode and rely on the file existing. Even cases are gallery results.
        switch (requestCode) {
            case 1001:
                try {
                    // The whole front-photo branch sits inside one try. If reading or re-saving
                    // throws, frontFile still points at the raw camera file and the placeholder
                    // views stay visible.
                    if (cameraFile != null && cameraFile.exists()) {
                        frontFile = cameraFile;
                        ivShowFront.setImageBitmap(getBitmap(frontFile.getPath()));
                        Bitmap bitmap = BitmapUtil.getBitmapFormUri(SetMilkInfoActivity.this, Uri.fromFile(frontFile));
                        // The photo is read back through BitmapUtil and saved again under a new
                        // name, and from then on the slot points at that copy.
                        frontFile = new File(FileUtil.saveBitMapToFile(SetMilkInfoActivity.this, getPhotoFileName(), bitmap, false));
                        hideView(ivFront);
                        hideView(tvFront);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1002: //相册选择奶粉包装正面照片  调用本地相册的方式
                // Backing out of the gallery keeps the slot as it was.
                if (resultCode != RESULT_OK) break;
                // When the Intent carries no Uri, uri2Bitmap returns the bundled milk_avatar image
                // instead.
                frontFile = new File(FileUtil.saveBitMapToFile(this, getPhotoFileName(), uri2Bitmap(data, SetMilkInfoActivity.this), false));
                ivShowFront.setImageBitmap(getBitmap(frontFile.getPath()));
                hideView(ivFront);
                hideView(tvFront);
                break;
            case 1003:
                // False when no photo was written to the file, e.g. the camera was closed without
                // taking one, or when the process was restarted meanwhile. The slot then keeps
                // what it had.
                if (cameraFile != null && cameraFile.exists()) {
                    barcodeFile = cameraFile;
                    ivShowBarCode.setImageBitmap(getBitmap(barcodeFile.getPath()));
                    // Only the re-save is inside the try here. On an IOException the slot keeps
                    // the raw camera file, and the placeholders are still hidden.
                    try {
                        Bitmap bitmap = BitmapUtil.getBitmapFormUri(SetMilkInfoActivity.this, Uri.fromFile(barcodeFile));
                        barcodeFile = new File(FileUtil.saveBitMapToFile(SetMilkInfoActivity.this, getPhotoFileName(), bitmap, false));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    hideView(ivBarCode);
                    hideView(tvBarCode);
                }
                break;
            case 1004: //相册选择奶粉条码照片 调用本地相册的方式
                if (resultCode != RESULT_OK) break;
                barcodeFile = new File(FileUtil.saveBitMapToFile(SetMilkInfoActivity.this, getPhotoFileName(), uri2Bitmap(data, SetMilkInfoActivity.this), false));
                ivShowBarCode.setImageBitmap(getBitmap(barcodeFile.getPath()));
                hideView(ivBarCode);
                hideView(tvBarCode);
                break;
            case 1005:
                // Same steps as case 1003, for the feeding-table slot.
                if (cameraFile != null && cameraFile.exists()) {
                    feedingTableFile = cameraFile;
                    ivShowFeedingTable.setImageBitmap(getBitmap(feedingTableFile.getPath()));
                    try {
                        Bitmap bitmap = BitmapUtil.getBitmapFormUri(SetMilkInfoActivity.this, Uri.fromFile(feedingTableFile));
                        feedingTableFile = new File(FileUtil.saveBitMapToFile(SetMilkInfoActivity.this, getPhotoFileName(), bitmap, false));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    hideView(ivFeedingTable);
                    hideView(tvFeedingTable);
                }
                break;
            case 1006: //相册选择奶粉喂养表照片 调用本地相册的方式
                if (resultCode != RESULT_OK) break;
                feedingTableFile = new File(FileUtil.saveBitMapToFile(SetMilkInfoActivity.this, getPhotoFileName(), uri2Bitmap(data, SetMilkInfoActivity.this), false));
                ivShowFeedingTable.setImageBitmap(getBitmap(feedingTableFile.getPath()));
                hideView(ivFeedingTable);
                hideView(tvFeedingTable);
                break;
        }
        // The super call runs for every request code, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps the picked Uri to a file when BitmapUtil can, and decodes from that file or else from
     * the Uri itself. If decoding throws IOException, photoBmp stays null and is still passed to
     * rotateBitmapByDegree.
     */
    public Bitmap uri2Bitmap(Intent data, Activity activity) {
        Bitmap photoBmp = null;
        Bitmap resultMap = null;
        if (data == null || data.getData() == null) {
            resultMap = BitmapFactory.decodeResource(getResources(), R.drawable.milk_avatar);
        } else {
            Uri originalUri = data.getData();
            File originalFile = BitmapUtil.getFileFromMediaUri(activity, originalUri);
            try {
                photoBmp = BitmapUtil.getBitmapFormUri(activity, originalFile == null ? originalUri : Uri.fromFile(originalFile));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The decoded bitmap is turned by the angle read from the original file, so the result
            // is upright. A picture with no file behind it is decoded from its Uri and not turned.
            int degree = originalFile == null ? 0 : BitmapUtil.getBitmapDegree(originalFile.getAbsolutePath());
            resultMap = BitmapUtil.rotateBitmapByDegree(photoBmp, degree);
        }
        return resultMap;
    }


    /**
     * 创建文件名称
     */
    private String getPhotoFileName() {
        // The name is IMG_ followed by the date and the time to the second, so two saves in the
        // same second produce the same name.
        final Date date = new Date(System.currentTimeMillis());
        final SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 压缩bitmap,使得在低端机不会because Bitmap too large to be uploaded into a texture
     */
    private Bitmap getBitmap(String filePath) {
        // Two-pass decode: with inJustDecodeBounds the first call only fills in the image's width
        // and height without loading pixels. The sample size can then be chosen before the real
        // decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // inSampleSize from BitmapUtil makes the second decode read only every n-th pixel in each
        // direction.
        options.inSampleSize = BitmapUtil.computeSampleSize(options, -1, 16384);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 隐藏View视图
     */
    private void hideView(View view) {
        // GONE also removes the view from layout, so it takes no space, unlike INVISIBLE.
        view.setVisibility(View.GONE);
    }
}
