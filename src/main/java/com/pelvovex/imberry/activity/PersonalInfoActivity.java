/*
 * Shows and edits the signed-in user's profile, and starts checks for app and device firmware
 * updates. Views are injected in onCreate, and initData sets up the dialogs, the avatar picker and
 * the installed version label. onResume redraws every field from userBiz.getLoginUser through
 * refreshUserInfo. All clicks arrive at onClick, which either opens another screen or starts a
 * flow, and screens opened for a result report back through onActivityResult. For firmware,
 * onActivityResult builds the static device panel, the panel's update info callback posts a code
 * to handler, and handler starts the update with iHardwareUpdateAction reporting back.
 */
package com.pelvovex.imberry.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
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

import com.bumptech.glide.Glide;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.biz.UserBiz;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.db.DBManager;
import com.pelvovex.imberry.dto.AuthCodeDTO;
import com.pelvovex.imberry.dto.LocationDTO;
import com.pelvovex.imberry.dto.UserDTO;
import com.pelvovex.imberry.service.DownloadService;
import com.pelvovex.imberry.utils.BitmapUtil;
import com.pelvovex.imberry.utils.JPushUtil;
import com.pelvovex.imberry.utils.PictureSelectUtil;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.utils.Utils;
import com.pelvovex.imberry.widget.CircleImageView;
import com.pelvovex.imberry.widget.ConfirmDialog;
import com.pelvovex.imberry.widget.GetPictureWindow;
import com.pelvovex.imberry.widget.LoadingDialog;
import com.tuya.smart.android.device.TuyaSmartPanel;
import com.tuya.smart.android.device.api.IDevicePanelCallback;
import com.tuya.smart.android.device.api.IHardwareUpdateAction;
import com.tuya.smart.android.device.api.IHardwareUpdateInfo;
import com.tuya.smart.android.device.bean.HardwareUpgradeBean;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

/**
 * The injected fields below are package-private so the injector class in this package can assign
 * them directly.
 */
public class PersonalInfoActivity extends BaseActivity {

    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.view_shadow_bar)
    View viewShadowBar;
    @InjectView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @InjectView(R.id.tv_baby_nickname)
    TextView tvBabyNickname;
    @InjectView(R.id.ll_baby_info)
    LinearLayout llBabyInfo;
    @InjectView(R.id.tv_location)
    TextView tvLocation;
    @InjectView(R.id.iv_arrow2)
    ImageView ivArrow2;
    @InjectView(R.id.tv_gender)
    TextView tvGender;
    @InjectView(R.id.rl_baby_gender)
    RelativeLayout rlBabyGender;
    @InjectView(R.id.tv_baby_birthday)
    TextView tvBabyBirthday;
    @InjectView(R.id.tv_baby_expected_date)
    TextView tvBabyExpectedDate;
    @InjectView(R.id.iv_arrow3)
    ImageView ivArrow3;
    @InjectView(R.id.tv_birthday)
    TextView tvBirthday;
    @InjectView(R.id.rl_baby_birthday)
    RelativeLayout rlBabyBirthday;
    @InjectView(R.id.iv_arrow1)
    ImageView ivArrow1;
    @InjectView(R.id.tv_user_display_name)
    TextView tvUserDisplayName;
    @InjectView(R.id.rl_user_nickname)
    RelativeLayout rlUserNickname;
    @InjectView(R.id.tv_phone)
    TextView tvPhone;
    @InjectView(R.id.iv_arrow4)
    ImageView ivArrow4;
    @InjectView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @InjectView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @InjectView(R.id.rl_change_password)
    RelativeLayout rlChangePassword;
    @InjectView(R.id.rl_to_buy)
    RelativeLayout rlToBuy;
    @InjectView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @InjectView(R.id.rl_hardware_update)
    RelativeLayout rlHardwareUpdate;
    @InjectView(R.id.rl_check_version)
    RelativeLayout rlCheckVersion;
    @InjectView(R.id.tv_versionName)
    TextView tvVersionName;
    @InjectView(R.id.rl_version_name)
    RelativeLayout rlVersionName;
    @InjectView(R.id.btn_logout)
    Button btnLogout;

    /**
     * Rebuilt for each app update or logout prompt; the listeners dismiss whichever dialog is
     * stored here at the time of the click.
     */
    private ConfirmDialog confirmDialog;

    /**
     * Created in initData and used in onActivityResult, which therefore relies on initData having
     * run first.
     */
    private PictureSelectUtil pictureSelectUtil;
    private UserBiz userBiz = new UserBizImp();
    /**
     * Static, so it is shared by all instances of this activity. handler reads it, and
     * onActivityResult assigns it before the update info request that leads to any handler
     * message.
     */
    private static TuyaSmartPanel tuyaSmartPanel;
    /**
     * Separate from the inherited mLoadingDialog, so the firmware update dialog can be shown and
     * dismissed on its own.
     */
    private LoadingDialog updateDialog;

    @Override
    protected void onCreate() {
        Utils.setSystemBarTint(this, R.color.white);
        // setContentView must come before ButterKnife.inject, because the injector finds every
        // field by id in the inflated layout.
        setContentView(R.layout.activity_personal_info);
        ButterKnife.inject(this);
    }

    /**
     * Uses tvTitle, ibtnLeft, civAvatar and tvVersionName, so it depends on the injection done in
     * onCreate.
     */
    @Override
    public void initData() {
        mLoadingDialog = new LoadingDialog(this);
        updateDialog = new LoadingDialog(this);
        tvTitle.setText(R.string.personal_ifno);
        ibtnLeft.setVisibility(View.VISIBLE);

        // The callback ignores the bitmap and view and uploads only the string form of the photo;
        // civAvatar shows the new picture once uploadAvatar's request succeeds.
        pictureSelectUtil = new PictureSelectUtil(this, new PictureSelectUtil.ResultCallBack() {
            @Override
            public void getResult(Bitmap photo, String baseString, ImageView view) {
                uploadAvatar(baseString);
            }
        }, civAvatar);

        // get package info
        PackageManager pm = getPackageManager();
        // If the package lookup fails, pi stays null and the version label keeps its layout text.
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi != null) {
            tvVersionName.setText(pi.versionName);
        }
    }

    /**
     * Runs each time the screen becomes visible again, so the fields are re-read from the stored
     * login user, including after returning from any screen opened in onClick.
     */
    @Override
    protected void onResume() {
        super.onResume();

        refreshUserInfo(userBiz.getLoginUser(this));
    }

    /**
     * All fourteen ids listed here share this handler, and the switch below has one case for each
     * of them.
     */
    @OnClick({R.id.civ_avatar, R.id.rl_baby_gender, R.id.ibtn_left, R.id.tv_baby_nickname, R.id.tv_location, R.id.rl_baby_birthday, R.id.rl_user_nickname, R.id.rl_phone, R.id.rl_change_password, R.id.rl_to_buy, R.id.rl_about_us, R.id.rl_hardware_update, R.id.rl_check_version, R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.civ_avatar:
                onChangeAvatarClick();
                break;
            // Passes "baby" as the type together with the nickname currently shown; the user
            // nickname row opens the same screen with type "user".
            case R.id.tv_baby_nickname:
                Intent intent = new Intent(PersonalInfoActivity.this, SetNickNameActivity.class);
                intent.putExtra("type", "baby");
                intent.putExtra("nickName", tvBabyNickname.getText().toString());
                startActivity(intent);
                break;
            case R.id.tv_location:
                Intent intent1 = new Intent(PersonalInfoActivity.this, SelectLocationActivity.class);
                startActivityForResult(intent1, 2);
                break;
            case R.id.rl_baby_gender:
                Intent intent8 = new Intent(this, SetGenderActivity.class);
                startActivity(intent8);
                break;
            case R.id.rl_baby_birthday:
                Intent intent2 = new Intent(PersonalInfoActivity.this, DatePickerActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_user_nickname:
                Intent intent3 = new Intent(PersonalInfoActivity.this, SetNickNameActivity.class);
                intent3.putExtra("type", "user");
                intent3.putExtra("nickName", tvUserDisplayName.getText().toString());
                startActivity(intent3);
                break;
            // The flag extra "changePhone" goes to AddPhoneActivity. refreshUserInfo hides this
            // row for users with an external open id.
            case R.id.rl_phone:
                Intent intent4 = new Intent(PersonalInfoActivity.this, AddPhoneActivity.class);
                intent4.putExtra("flag", "changePhone");
                startActivity(intent4);
                break;
            case R.id.rl_change_password:
                Intent intent5 = new Intent(PersonalInfoActivity.this, ChangePasswordActivity.class);
                startActivity(intent5);
                break;
            case R.id.rl_to_buy:
                Intent intent6 = new Intent(PersonalInfoActivity.this, WantBuyActivity.class);
                startActivity(intent6);
                break;
            case R.id.rl_about_us:
                Intent intent7 = new Intent(PersonalInfoActivity.this, AboutUsActivity.class);
                startActivity(intent7);
                break;
            case R.id.rl_hardware_update:
                onHardwareUpdateClick();
                break;
            case R.id.rl_check_version:
                detectAppUpdate();
                break;
            case R.id.btn_logout:
                onLogoutClick();
                break;
        }
    }

    /**
     * Does nothing when user is null. Each text field shows the stored value or falls back to a
     * default string resource; only the location may trigger a network lookup.
     */
    private void refreshUserInfo(final UserDTO user) {
        if (user != null) {
            if (!StringUtil.isBlank(user.getLocation())) {
                tvLocation.setText(user.getLocation());
            } else {
                // When no location is stored, asks userBiz for the current location. A non-empty
                // city is saved on the server with the user's other profile values unchanged, and
                // is then shown.
                userBiz.getLocation(PersonalInfoActivity.this, new UICallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        LocationDTO locationDTO = (LocationDTO) data;
                        if (locationDTO.getData().getCity() != null && locationDTO.getData().getCity().length() > 0) {
                            // Resends the display name, baby nickname, birthday and gender as they
                            // stand, so only the location changes. The birthday is formatted
                            // yyyy/MM/dd here, unlike the yyyy-MM-dd display format below. The
                            // callbacks are empty, so tvLocation shows the city whatever the
                            // server replies.
                            userBiz.updataUserInfo(PersonalInfoActivity.this,
                                    user.getDisplay_name(),
                                    locationDTO.getData().getCity(),
                                    user.getBaby_nickname(),
                                    new SimpleDateFormat("yyyy/MM/dd").format(new Date(user.getBaby_dob())),
                                    user.getBaby_gender(),
                                    user.getToken(),
                                    new UICallBack() {
                                        @Override
                                        public void onSuccess(Object data) {

                                        }

                                        @Override
                                        public void onError(Call call, Exception e, int id) {

                                        }

                                        @Override
                                        public void onFailure(int status) {

                                        }
                                    });
                            tvLocation.setText(locationDTO.getData().getCity());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    // onFailure shows the failure text, while onError leaves tvLocation unchanged.
                    @Override
                    public void onFailure(int status) {
                        tvLocation.setText(R.string.fail_locat);
                    }
                });
            }
            if (!StringUtil.isBlank(user.getBaby_nickname())) {
                tvBabyNickname.setText(user.getBaby_nickname());
            } else {
                tvBabyNickname.setText(R.string.baby);
            }
            if (!StringUtil.isBlank(user.getDisplay_name())) {
                tvUserDisplayName.setText(user.getDisplay_name());
            } else {
                tvUserDisplayName.setText(R.string.user_nickname);
            }
            // Only the exact values "male" and "female" change tvGender; any other value leaves
            // the text it already had.
            if (StringUtil.isEquals(user.getBaby_gender(), "male")) {
                tvGender.setText(R.string.princekin);
            } else if (StringUtil.isEquals(user.getBaby_gender(), "female")) {
                tvGender.setText(R.string.little_princess);
            }
            // getBaby_dob is passed to new Date as epoch milliseconds and is shown in the default
            // time zone.
            tvBirthday.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(user.getBaby_dob())));
            try {
                // The whole-day difference from the birthday to today decides tvBabyExpectedDate.
                // A birthday after today gives a negative count and shows the view; today or
                // earlier gives zero or more and hides it. For a birthday tomorrow, apartDate is
                // -1, so the view is VISIBLE.
                long apartDate = getBeApartDate(new Date(user.getBaby_dob()), new Date());
                if (apartDate >= 0) {
                    tvBabyExpectedDate.setVisibility(View.INVISIBLE);
                }
                if (apartDate < 0) {
                    tvBabyExpectedDate.setVisibility(View.VISIBLE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Shows the username only when it passes isMobileNo; otherwise the number text is
            // cleared.
            if (StringUtil.isMobileNo(user.getUsername())) {
                tvPhoneNum.setText(user.getUsername());
            } else {
                tvPhoneNum.setText("");
            }
            if (!StringUtil.isBlank(user.getDisplay_picture())) {
                Glide.with(PersonalInfoActivity.this).load(user.getDisplay_picture()).into(civAvatar);
            } else {
                civAvatar.setImageResource(R.drawable.icon_default_avatar);
            }
            // Reads the login user again rather than the user parameter. A non-blank external open
            // id hides the password and phone rows, and any other value shows them.
            if (!StringUtil.isBlank(userBiz.getLoginUser(this).getExt_open_id())) {
                rlChangePassword.setVisibility(View.GONE);
                rlPhone.setVisibility(View.GONE);
            } else {
                rlChangePassword.setVisibility(View.VISIBLE);
                rlPhone.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both dates are formatted to yyyy-MM-dd and parsed back, which drops the time of day, so the
     * result counts calendar days in the default time zone. Example: 2:00 on day N and 23:00 on
     * day N+2 become midnight of N and of N+2, giving 172,800,000 ms / 86,400,000 = 2. The long
     * division truncates toward zero.
     */
    private long getBeApartDate(Date startDate, Date endDate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        startDate = sdf.parse(sdf.format(startDate));
        endDate = sdf.parse(sdf.format(endDate));
        long apartDate = (endDate.getTime() - startDate.getTime()) / (1000 * 60 * 60 * 24);
        return apartDate;
    }

    /**
     * Asks the server for the newest version name and compares it with the installed one as
     * numbers. A newer server version opens a confirm dialog whose right button starts
     * DownloadService; every other outcome shows a toast.
     */
    private void detectAppUpdate() {
        userBiz.getVersion(this, new UICallBack() {
            @Override
            public void onSuccess(Object data) {
                AuthCodeDTO authCodeDTO = (AuthCodeDTO) data;
                final String versionName = authCodeDTO.getData();
                // The server string needs at least three dot-separated numeric parts, and each
                // part is zero-padded to three digits. Example: "2.1.0" becomes "002001000", which
                // Integer.valueOf reads as 2001000.
                String[] strs = versionName.split("\\.");
                // Each part takes three digits, so 1.1.0 stays above 1.0.10.
                String versionStr = String.format("%03d%03d%03d", Integer.valueOf(strs[0]), Integer.valueOf(strs[1]), Integer.valueOf(strs[2]));
                int version = Integer.valueOf(versionStr);

                PackageManager pm = PersonalInfoActivity.this.getPackageManager();
                String packageVersionStr = null;
                try {
                    String[] temps = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName.split("\\.");
                    packageVersionStr = String.format("%03d%03d%03d", Integer.valueOf(temps[0]), Integer.valueOf(temps[1]), Integer.valueOf(temps[2]));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // An installed "2.0.12" becomes 2000012, which is below 2001000, so the dialog
                // opens. If the package lookup failed, packageVersionStr is null and the latest
                // version toast is shown instead.
                if (packageVersionStr != null && version > Integer.valueOf(packageVersionStr)) {
                    confirmDialog = new ConfirmDialog(PersonalInfoActivity.this, new ConfirmDialog.OnBottomButtonClickListener() {
                        @Override
                        public void onLeftButtonclick(View view) {
                            confirmDialog.dismissDialog();
                        }

                        @Override
                        public void onRightButtonClick(View view) {
                            Intent intent = new Intent(PersonalInfoActivity.this, DownloadService.class);

                            intent.putExtra("version_url", "http://downloads.example/app/download/app_release.apk");
                            // The file name appends the server version name to a fixed prefix, so
                            // each version gets its own name.
                            intent.putExtra("app_name", "iamberry_release_" + versionName);
                            startService(intent);

                            confirmDialog.dismissDialog();
                        }
                    });
                    confirmDialog.showDialog(getString(R.string.find_new_version), getString(R.string.cancel), getString(R.string.confirm));
                } else {
                    ToastUtil.showMessage(PersonalInfoActivity.this, getString(R.string.the_lastest_version));
                }
            }

            // onError shows the same toast as an up-to-date result, while onFailure asks the user
            // to check the network.
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showMessage(PersonalInfoActivity.this, getString(R.string.the_lastest_version));
            }

            @Override
            public void onFailure(int status) {
                ToastUtil.showMessage(PersonalInfoActivity.this, getString(R.string.check_internet));
            }
        });
    }

    /**
     * Acts only when resultCode is RESULT_OK. The avatar picker sees each such result first; the
     * firmware flow then runs only for UPDATE_HARDWARE, using the machine id the machine list
     * sends back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Called for every successful result regardless of requestCode, including the location
            // and hardware results.
            pictureSelectUtil.dealWithResult(requestCode, data);
            if (requestCode == UPDATE_HARDWARE) {
                final String machineId = data.getStringExtra("machineId");
                // The same machine id is passed for both constructor arguments, and all device
                // callbacks are empty. The panel is stored in the static field before the info
                // request, so handler can reach it once a code is posted.
                tuyaSmartPanel = new TuyaSmartPanel(machineId, machineId, new IDevicePanelCallback() {
                    @Override
                    public void onDpUpdate(String devId, String dpStr) {

                    }

                    @Override
                    public void onRemoved() {

                    }

                    @Override
                    public void onStatusChanged(boolean online) {

                    }

                    @Override
                    public void onNetworkStatusChanged(boolean status) {

                    }

                    @Override
                    public void onGWRelationUpdate() {

                    }

                    @Override
                    public void onDevInfoUpdate(String devInfoStr) {

                    }
                });
                tuyaSmartPanel.getHardwareUpdateInfo(new IHardwareUpdateInfo() {
                    @Override
                    public void onError(String s, String s1) {
                        ToastUtil.showMessage(PersonalInfoActivity.this, "固件检测失败！");
                    }

                    @Override
                    public void onSuccess(HardwareUpgradeBean hardwareUpgradeBean) {
                        UpgradeInfoBean devInfo = hardwareUpgradeBean.getDev();
                        UpgradeInfoBean gwInfo = hardwareUpgradeBean.getGw();

                        // Status 1 selects a part for update: the device alone posts 0, the
                        // gateway alone posts 1, and both post 2. Both statuses 0 show a toast;
                        // any other mix posts nothing and shows nothing.
                        if (devInfo.getUpgradeStatus() == 1 && gwInfo.getUpgradeStatus() != 1) {
                            //dev
                            handler.sendEmptyMessage(0);
                        } else if (devInfo.getUpgradeStatus() != 1 && gwInfo.getUpgradeStatus() == 1) {
                            //gw
                            handler.sendEmptyMessage(1);
                        } else if (devInfo.getUpgradeStatus() == 1 && gwInfo.getUpgradeStatus() == 1) {
                            //dev and gw
                            handler.sendEmptyMessage(2);
                        } else if (devInfo.getUpgradeStatus() == 0 && gwInfo.getUpgradeStatus() == 0) {
                            //no upgrade
                            ToastUtil.showMessage(PersonalInfoActivity.this, "当前版本已是最新版");
                        }
                    }
                });
            }
        }
    }

    /**
     * Asks for confirmation first; only the right button logs out.
     */
    public void onLogoutClick() {
        confirmDialog = new ConfirmDialog(this, new ConfirmDialog.OnBottomButtonClickListener() {
            @Override
            public void onLeftButtonclick(View view) {
                confirmDialog.dismissDialog();
            }

            @Override
            public void onRightButtonClick(View view) {
                // Clears the local database through DBManager, removes the push alias and opens
                // LoginActivity. finish then removes this screen, so back does not return to it.
                confirmDialog.dismissDialog();

                Intent intent = new Intent(PersonalInfoActivity.this, LoginActivity.class);
                DBManager.getInstance(PersonalInfoActivity.this).deleteAll();
                JPushUtil.setUnAlias(PersonalInfoActivity.this);
                startActivity(intent);
                finish();
            }
        });
        confirmDialog.showDialog(getString(R.string.want_to_logout), getString(R.string.cancel), getString(R.string.confirm));
    }

    /**
     * Shows the picture source popup. Each chosen branch starts an activity for a result, and
     * pictureSelectUtil handles the returned image in onActivityResult.
     */
    public void onChangeAvatarClick() {
        GetPictureWindow.getInstance(this, new GetPictureWindow.OnPopuClickListener() {
            @Override
            public void onCamera() {
                // Without camera permission, a toast is shown and no activity is started.
                if (!Utils.isCameraPermission()) {
                    ToastUtil.showMessage(PersonalInfoActivity.this, getString(R.string.please_open_camera));
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 调用android自带的照相机
                    // The camera writes the photo into PictureSelectUtil.tempFile and uses request
                    // code 1; the gallery pick below uses request code 2.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(PictureSelectUtil.tempFile));
                    startActivityForResult(intent, 1);
                }
            }

            @Override
            public void onGallery() {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 2);
            }

            @Override
            public void onCancel() {

            }
        }).init();
    }

    /**
     * On success, the view shows the bitmap decoded from the same string that was uploaded, so
     * nothing is downloaded. Errors and failures leave the old avatar in place.
     */
    private void uploadAvatar(final String pictureString) {
        userBiz.changeAvatar(PersonalInfoActivity.this, pictureString, userBiz.getToken(PersonalInfoActivity.this), new UICallBack() {
            @Override
            public void onSuccess(Object data) {
                civAvatar.setImageBitmap(BitmapUtil.convertStringToBitmap(pictureString));
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onFailure(int status) {

            }
        });
    }

    /**
     * Request code for the machine list: 0x1005 is 4101, apart from codes 1 and 2 used by the
     * avatar picker.
     */
    public static final int UPDATE_HARDWARE = 0x1005;

    /**
     * The "updateMachine" flag goes to the machine list, and the chosen machine returns in
     * onActivityResult as the "machineId" extra.
     */
    public void onHardwareUpdateClick() {
        Intent selectMachineIntent = new Intent(PersonalInfoActivity.this, MyMachineListActivity.class);
        selectMachineIntent.putExtra("flag", "updateMachine");
        startActivityForResult(selectMachineIntent, UPDATE_HARDWARE);
    }

    /**
     * Receives the codes posted from the update info callback. Each case registers
     * iHardwareUpdateAction on the static panel before starting the update, so callbacks reach it
     * from the start. Other codes fall through the switch with no effect.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    tuyaSmartPanel.setHardwareUpdateAction(iHardwareUpdateAction);
                    tuyaSmartPanel.startHardwareUpdate();
                    updateDialog.showDialog("正在升级...");
                    break;
                case 1:
                    tuyaSmartPanel.setHardwareUpdateGWAction(iHardwareUpdateAction);
                    tuyaSmartPanel.startHardwareGWUpdate();
                    updateDialog.showDialog("正在升级...");
                    break;
                // Starts the device update and then the gateway update with the same action
                // object, so both report through one set of callbacks and one dialog.
                case 2:
                    tuyaSmartPanel.setHardwareUpdateAction(iHardwareUpdateAction);
                    tuyaSmartPanel.startHardwareUpdate();

                    tuyaSmartPanel.setHardwareUpdateGWAction(iHardwareUpdateAction);
                    tuyaSmartPanel.startHardwareGWUpdate();
                    updateDialog.showDialog("正在升级...");
                    break;
            }
        }
    };

    /**
     * Shared by device and gateway updates. onError and onUpdated dismiss updateDialog and show a
     * result toast, sendUpgradeCommandSuccess shows the dialog again, and the remaining callbacks
     * only log.
     */
    IHardwareUpdateAction iHardwareUpdateAction = new IHardwareUpdateAction() {
        @Override
        public void onError(String s, String s1) {
            updateDialog.dismissDialog();
            ToastUtil.showMessage(PersonalInfoActivity.this, getString(R.string.fail_update_hardware));
            Log.e(IHardwareUpdateAction.class.getSimpleName(), "-------------onError");
        }

        @Override
        public void sendUpgradeCommandSuccess() {
            Log.e(IHardwareUpdateAction.class.getSimpleName(), "--------------sendUpgradeCommandSuccess");
            updateDialog.showDialog();
        }

        @Override
        public void onReady() {
            Log.e(IHardwareUpdateAction.class.getSimpleName(), "--------------onReady");
        }

        @Override
        public void onUpdating() {
            Log.e(IHardwareUpdateAction.class.getSimpleName(), "-------------onUpdating");
        }

        @Override
        public void onUpdated() {
            Log.e(IHardwareUpdateAction.class.getSimpleName(), "--------------------onUpdated");
            updateDialog.dismissDialog();

            ToastUtil.showMessage(PersonalInfoActivity.this, getString(R.string.hardware_success));
        }

        // Packs the progress value under the key "update_progress" into a message whose what is 9,
        // and posts it to handler.
        @Override
        public void onProgress(int i) {
            Bundle bundle = new Bundle();
            Message message = new Message();
            bundle.putInt("update_progress", i);
            message.setData(bundle);
            message.what = 9;
            handler.sendMessage(message);

            Log.e(IHardwareUpdateAction.class.getSimpleName(), "--------------onProgress");
        }
    };
}
