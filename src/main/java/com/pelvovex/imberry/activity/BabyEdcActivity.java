/*
 * Screen where the user changes the baby's birth date and avatar, starting from the UserJsonDTO
 * passed in the "user" intent extra. The date comes back from DatePickerActivity, and the avatar
 * comes from the camera or gallery through GetPictureWindow and PictureSelectUtil as a Base64
 * string. Both results arrive through onActivityResult. Commit uploads any new avatar, sends the
 * profile with the new date and logs in to TuyaSmartUserManager. It then caches the user and the
 * milk totals and opens MainActivity. The user object is shared state: the date result, the avatar
 * upload and the final cache all read or write it.
 */
package com.pelvovex.imberry.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelvovex.imberry.Constants;
import com.pelvovex.imberry.SysApplication;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.biz.UserBiz;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.dto.AuthCodeDTO;
import com.pelvovex.imberry.dto.TotalAndCountDTO;
import com.pelvovex.imberry.dto.UserJsonDTO;
import com.pelvovex.imberry.utils.BitmapUtil;
import com.pelvovex.imberry.utils.PictureSelectUtil;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.utils.Utils;
import com.pelvovex.imberry.widget.CircleImageView;
import com.pelvovex.imberry.widget.GetPictureWindow;
import com.tuya.smart.android.user.TuyaSmartUserManager;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;

import okhttp3.Call;

/**
 * 宝贝生日
 */
public class BabyEdcActivity extends BaseActivity {

    @InjectView(R.id.ibtn_left)
    ImageButton leftBtn;
    @InjectView(R.id.tv_title)
    TextView titleTv;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.view_shadow_bar)
    View viewShadowBar;
    @InjectView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @InjectView(R.id.btn_commit)
    Button btnCommit;
    @InjectView(R.id.tv_baby_edc)
    TextView babyEdcTv;
    /**
     * Starts as the "avatar_img" intent extra and is replaced by any newly picked picture;
     * whenever it is not null at commit, it is uploaded.
     */
    private String avatorImgStr;
    /**
     * Request code for DatePickerActivity, matched in onActivityResult before the result is read
     * as a date.
     */
    public static int INTENT_PICK_DATE = 0x1005;

    private PictureSelectUtil pictureSelectUtil;
    private UserBiz userBiz = new UserBizImp();
    private UserJsonDTO user;
    /**
     * Birth date as epoch milliseconds; it is shown as yyyy-MM-dd but sent to the server as
     * yyyy/MM/dd.
     */
    private long babyBirthdayMillis;


    @Override
    protected void onCreate() {
        Utils.setSystemBarTint(this, R.color.white);
        setContentView(R.layout.activity_my_edc);
        ButterKnife.inject(this);
        SysApplication.addActivity(this);
    }

    @Override
    public void initData() {
        leftBtn.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(getString(R.string.edc_));

        // initData needs the "user" extra; getBaby_dob on its data supplies the starting date.
        user = (UserJsonDTO) getIntent().getSerializableExtra("user");
        avatorImgStr = getIntent().getStringExtra("avatar_img");
        babyBirthdayMillis = user.getData().getBaby_dob();
        // Avatar source by priority: a Base64 string passed in, then the remote display_picture
        // loaded with Glide, then the bundled default drawable.
        if (!StringUtil.isBlank(avatorImgStr)) {
            civAvatar.setImageBitmap(BitmapUtil.convertStringToBitmap(avatorImgStr));
        } else if (!StringUtil.isBlank(user.getData().getDisplay_picture())) {
            Glide.with(this).load(user.getData().getDisplay_picture()).into(civAvatar);
        } else {
            civAvatar.setImageResource(R.drawable.milk_avatar);
        }

        // Formatting uses the device's default time zone; for example, 0 ms shows as 1970-01-01
        // where the offset is zero.
        babyEdcTv.setText(new SimpleDateFormat("yyyy-MM-dd").format(babyBirthdayMillis));

        // Results reach this callback only after onActivityResult forwards them to dealWithResult.
        // The callback keeps the Base64 string for commit and shows it at once.
        pictureSelectUtil = new PictureSelectUtil(this, new PictureSelectUtil.ResultCallBack() {
            @Override
            public void getResult(Bitmap photo, String photoBase64, ImageView iv) {
                avatorImgStr = photoBase64;
                civAvatar.setImageBitmap(BitmapUtil.convertStringToBitmap(photoBase64));
            }
        }, civAvatar);
    }


    private void uploadAvatar(String avatar) {
        // On success the returned picture address replaces display_picture in the shared user
        // object and in the cached copy.
        userBiz.changeAvatar(this, avatar, user.getData().getToken(), new UICallBack() {
            @Override
            public void onFailure(int code) {
            }

            @Override
            public void onSuccess(Object data) {
                AuthCodeDTO authCodeDTO = (AuthCodeDTO) data;
                user.getData().setDisplay_picture(authCodeDTO.getData());
                userBiz.cacheUserInfo(BabyEdcActivity.this, user.getData());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    private void onSelectAvator() {

        // Camera uses request code 1 and gallery uses 2; onActivityResult passes both to
        // pictureSelectUtil together with their code.
        GetPictureWindow.getInstance(this, new GetPictureWindow.OnPopuClickListener() {
            @Override
            public void onCamera() {
                if (!Utils.isCameraPermission()) {
                    ToastUtil.showMessage(BabyEdcActivity.this, getString(R.string.please_open_camera));
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The capture is written into PictureSelectUtil.tempFile rather than returned
                    // in the result intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(PictureSelectUtil.tempFile));
                    startActivityForResult(intent, 1);
                }

            }

            @Override
            public void onGallery() {
                Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
                getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(getAlbum, 2);
            }

            @Override
            public void onCancel() {

            }
        }).init();

    }


    private void onCommitClick() {
        // The avatar upload and the profile update are started independently; neither waits for
        // the other to finish.
        if (avatorImgStr != null) {
            uploadAvatar(avatorImgStr);
        }
        // Name, location, nickname, gender and token are resent unchanged from user; only the date
        // is new, formatted for example as 2020/05/01.
        userBiz.updataUserInfo(BabyEdcActivity.this, user.getData().getDisplay_name(),
                user.getData().getLocation(), user.getData().getBaby_nickname(), new SimpleDateFormat("yyyy/MM/dd").format(babyBirthdayMillis),
                user.getData().getBaby_gender(), user.getData().getToken(), new UICallBack() {
                    @Override
                    public void onFailure(int code) {

                    }

                    @Override
                    public void onSuccess(Object data) {
                        final UserJsonDTO userJsonDTO = (UserJsonDTO) data;
                        // The second login uses the encrypted username and the user code returned
                        // by the update, not values held on this screen.
                        TuyaSmartUserManager.getInstance()
                                .loginWithUid("86", userJsonDTO.getData().getEncryptUsername(),
                                userJsonDTO.getData().getUserCode(), new ILoginCallback() {
                                    @Override
                                    public void onSuccess(User user) {
                                        // Analytics sign-in uses the numeric user id when there is
                                        // no external open id. Otherwise it uses the open id under
                                        // "WX" when ext_type is "wechat" and "QQ" for any other
                                        // type.
                                        if (StringUtil.isBlank(userJsonDTO.getData().getExt_open_id())){
                                            MobclickAgent.onProfileSignIn(String.valueOf(userJsonDTO.getData().getId()));
                                        }else {
                                            MobclickAgent.onProfileSignIn(StringUtil.isEquals(userJsonDTO.getData().getExt_type(), "wechat") ? "WX" : "QQ",userJsonDTO.getData().getExt_open_id());
                                        }
                                        // The qualified field is needed because the callback's
                                        // User parameter shadows it; the locally edited object,
                                        // which holds the new date, is what gets cached.
                                        userBiz.cacheUserInfo(BabyEdcActivity.this, BabyEdcActivity.this.user.getData());

                                        // The totals request is asynchronous; MainActivity is
                                        // started straight after and does not wait for the counts
                                        // to be cached.
                                        userBiz.getUserTotalMilkVolume(BabyEdcActivity.this, userJsonDTO.getData().getId(), new UICallBack() {
                                            @Override
                                            public void onSuccess(Object data) {
                                                TotalAndCountDTO totalAndCountDTO = (TotalAndCountDTO) data;
                                                Constants.cacheTotalCount(BabyEdcActivity.this, totalAndCountDTO.getData().getCount());
                                                Constants.cacheTotalMilkVolume(BabyEdcActivity.this, totalAndCountDTO.getData().getTotal());
                                            }

                                            @Override
                                            public void onFailure(int code) {

                                            }

                                            @Override
                                            public void onError(Call call, Exception e, int id) {

                                            }
                                        });
                                        startActivity(new Intent(BabyEdcActivity.this, MainActivity.class));
                                        MobclickAgent.onProfileSignOff();
                                        finish();
                                    }

                                    @Override
                                    public void onError(final String s, final String errorMsg) {
                                        // A failed login only shows a toast and leaves this screen
                                        // open, even though the profile update already succeeded.
                                        ToastUtil.showMessage(BabyEdcActivity.this, getString(R.string.fail_login));
                                    }
                                });
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are used; a cancelled picker or camera leaves the date and the
        // avatar unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == INTENT_PICK_DATE && data != null) {
                // If the extra is missing, the current time is used as the birth date.
                babyBirthdayMillis = data.getLongExtra("baby_dob", System.currentTimeMillis());
                // The new date is written into the shared user object at once, so it is both shown
                // and sent on commit.
                user.getData().setBaby_dob(babyBirthdayMillis);
                babyEdcTv.setText(new SimpleDateFormat("yyyy-MM-dd").format(babyBirthdayMillis));
            }
            // Every successful result is forwarded with its request code, the date result
            // included.
            pictureSelectUtil.dealWithResult(requestCode, data);
        }
    }

    @OnClick({R.id.ibtn_left, R.id.civ_avatar, R.id.btn_commit, R.id.tv_baby_edc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.civ_avatar:
                onSelectAvator();
                break;
            case R.id.btn_commit:
                onCommitClick();
                break;
            case R.id.tv_baby_edc:
                Intent intent = new Intent(this, DatePickerActivity.class);
                // The current user is passed to the picker; the chosen date comes back as the
                // "baby_dob" extra under INTENT_PICK_DATE.
                intent.putExtra("user", user);
                startActivityForResult(intent, INTENT_PICK_DATE);
                break;
        }
    }


}
