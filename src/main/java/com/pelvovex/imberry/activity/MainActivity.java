/*
 * Runs the app's home screen: the baby's age, brewing totals, up to two upcoming feeding
 * reminders, a pulsing prepare-milk button and a sliding side menu, with taps routed to other
 * screens. onCreate builds layout, menu and bindings, sets up the Tuya SDK and its event bus, and
 * checks for a newer app version. Each onResume re-checks the login token and refreshes profile,
 * totals, unread badge and devices. getBrewPlanAlarm gathers every device's timers asynchronously,
 * using the shared count field to detect the last reply. SDK device events repeat that refresh,
 * and onDestroy undoes the registrations.
 */
package com.pelvovex.imberry.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.pelvovex.imberry.Constants;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.adapter.CommonListAdapter;
import com.pelvovex.imberry.adapter.ViewHolder;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.biz.UserBiz;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.db.DBManager;
import com.pelvovex.imberry.dto.AuthCodeDTO;
import com.pelvovex.imberry.dto.MilkMachineScheduleDTO;
import com.pelvovex.imberry.dto.TotalAndCountDTO;
import com.pelvovex.imberry.dto.UserDTO;
import com.pelvovex.imberry.receiver.AlarmBehavior;
import com.pelvovex.imberry.receiver.AlarmReceiver;
import com.pelvovex.imberry.service.DownloadService;
import com.pelvovex.imberry.utils.Log;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.widget.CircleImageView;
import com.pelvovex.imberry.widget.ConfirmDialog;
import com.pelvovex.imberry.widget.LoadingDialog;
import com.pelvovex.imberry.widget.NoScrollListView;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.device.TuyaSmartDevice;
import com.tuya.smart.android.device.bean.GwWrapperBean;
import com.tuya.smart.android.device.event.GwRelationEvent;
import com.tuya.smart.android.device.event.GwRelationUpdateEventModel;
import com.tuya.smart.android.device.event.GwUpdateEvent;
import com.tuya.smart.android.device.event.GwUpdateEventModel;
import com.tuya.smart.android.device.mqtt.IMqttCallback;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.sdk.TuyaTimerManager;
import com.tuya.smart.sdk.api.IGetAllTimerWithDevIdCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Function:主页界面
 */

public class MainActivity extends BaseActivity implements GwRelationEvent,
        GwUpdateEvent {
    private static final String TAG = "MainActivity";
    /**
     * Message codes for mHandler; each one starts one of the delayed wave animations.
     */
    private static final int MSG_WAVE2_ANIMATION = 0x2;
    private static final int MSG_WAVE3_ANIMATION = 0x3;
    /**
     * Equals 600 ms. Wave 2 starts 600 ms after wave 1 and wave 3 at 700 ms, and each scale and
     * fade cycle lasts 3 × 600 = 1800 ms.
     */
    private static final int OFFSET = (1000 * 6) / 10;
    /**
     * The fields below are filled by MainActivity$$ViewInjector when ButterKnife.inject runs. They
     * are package-private because the injector assigns them directly, and they are null before
     * injection and after reset.
     */
    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.view_shadow_bar)
    View viewShadowBar;
    @InjectView(R.id.tv_birth_description)
    TextView tvBirthDescription;
    @InjectView(R.id.tv_baby_year)
    TextView tvBabyYear;
    @InjectView(R.id.tv_year_text)
    TextView tvYearText;
    @InjectView(R.id.tv_baby_month)
    TextView tvBabyMonth;
    @InjectView(R.id.tv_month_text)
    TextView tvMonthText;
    @InjectView(R.id.tv_baby_day)
    TextView tvBabyDay;
    @InjectView(R.id.tv_brew_count)
    TextView tvBrewCount;
    @InjectView(R.id.tv_brew_amount)
    TextView tvBrewAmount;
    @InjectView(R.id.tv_drink_volume)
    TextView tvDrinkVolume;
    @InjectView(R.id.iv_share)
    ImageView ivShare;
    @InjectView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @InjectView(R.id.lv_notifycation)
    NoScrollListView lvNotifycation;
    @InjectView(R.id.tv_nodata)
    TextView tvNodata;
    @InjectView(R.id.rl_make_milk_plan)
    RelativeLayout rlMakeMilkPlan;
    @InjectView(R.id.rl_plan)
    RelativeLayout rlPlan;
    @InjectView(R.id.iv_prepare_milk_wave1)
    ImageView ivPrepareMilkWave1;
    @InjectView(R.id.iv_prepare_milk_wave2)
    ImageView ivPrepareMilkWave2;
    @InjectView(R.id.iv_prepare_milk_wave3)
    ImageView ivPrepareMilkWave3;
    @InjectView(R.id.tv_prepare_milk)
    TextView tvPrepareMilk;
    @InjectView(R.id.civ_menu_avatar)
    CircleImageView civMenuAvatar;
    @InjectView(R.id.tv_menu_username)
    TextView tvMenuUsername;
    @InjectView(R.id.ll_menu_profile)
    LinearLayout llMenuProfile;
    @InjectView(R.id.tv_menu_my_machine)
    TextView tvMenuMyMachine;
    @InjectView(R.id.tv_menu_my_plan)
    TextView tvMenuMyPlan;
    @InjectView(R.id.tv_menu_my_record)
    TextView tvMenuMyRecord;

    /**
     * Built in initSlidingMenu before injection; the left title button and the back key both
     * toggle it.
     */
    private SlidingMenu slidingMenu;
    private CommonListAdapter adapter;
    /**
     * The last device list passed to updateData, which may be null or empty. The prepare-milk tap
     * reads it to decide whether to open a single online machine directly.
     */
    private List<DeviceBean> devList;
    private ConfirmDialog confirmDialog;
    /**
     * Registered in initData and unregistered in onDestroy.
     */
    private AlarmReceiver alarmReceiver;
    private AlarmBehavior alarmBehavior;
    /**
     * Separate from the base class's mLoadingDialog. A new one is made for each share, and every
     * share callback dismisses whichever one the field holds at that moment.
     */
    private LoadingDialog loadingDialog;
    /**
     * The share sheet, kept in a field so each of its three buttons can close it after starting a
     * share.
     */
    private Dialog dialog;
    /**
     * Base address of the share page, ending in '?'. share copies it into a new buffer before
     * appending query parameters, so this static buffer itself is never appended to.
     */
    private static final StringBuffer shareUrl = new StringBuffer("http://app.vendor.example/share_web_page/share_page.html?");
    /**
     * The number of devices whose timer query has answered in the current round. getBrewPlanAlarm
     * compares it with the device count and resets it to 0 once the reminder list is built.
     */
    private int count = 0;//设备的数量
    /**
     * The adapter's backing list. It holds at most two reminder lines built from open timers, and
     * the row binder reads its size to hide the last divider.
     */
    private List<String> notificationList = new ArrayList<String>();
    private UserBiz userBiz = new UserBizImp();
    /**
     * Returned by initDeviceList on every resume and destroyed in onDestroy; null if onResume
     * never ran.
     */
    private TuyaSmartDevice tuyaSmartDevice;
    private List<GwWrapperBean> myMachineList;
    private TuyaTimerManager tuyaTimerManager;
    /**
     * Three separate but identical sets, one per wave image, so each image can run on its own
     * start offset.
     */
    private AnimationSet mAnimationSet1;
    private AnimationSet mAnimationSet2;
    private AnimationSet mAnimationSet3;

    /**
     * Created during construction on the activity's thread, so it runs there. It starts waves 2
     * and 3 when the delayed messages from showWaveAnimation arrive.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WAVE2_ANIMATION:
                    ivPrepareMilkWave2.startAnimation(mAnimationSet2);
                    break;
                case MSG_WAVE3_ANIMATION:
                    ivPrepareMilkWave3.startAnimation(mAnimationSet3);
                    break;
            }
        }
    };

    @Override
    protected void onCreate() {
        // The content view comes first, then the sliding menu wraps it, then injection runs. Every
        // bound id is required, so any id that comes from the menu layout has to be in place
        // before inject.
        setContentView(R.layout.activity_main);
        initSlidingMenu();
        ButterKnife.inject(this);
        // Used by getBrewPlanAlarm to schedule a device alarm for each open timer.
        alarmBehavior = AlarmBehavior.getInstance(this);

        // mLoadingDialog belongs to the base class. It must exist here because getUpdateVersion
        // shows it at the end of onCreate.
        mLoadingDialog = new LoadingDialog(this);
        // The network layer and the event-bus registration have to be ready before onResume asks
        // for devices and timers.
        initTuyaSDK();
        //统计用户id
        if (userBiz.getLoginUser(this) == null) {
            // no one logged in: onResume sends the user to the login screen
        } else if (StringUtil.isBlank(userBiz.getLoginUser(this).getExt_open_id())) {
            // Accounts without an external open id are reported to analytics under their numeric
            // user id.
            MobclickAgent.onProfileSignIn(String.valueOf(userBiz.getLoginUserId(this)));
        } else {
            // Only the ext type "wechat" maps to the "WX" tag; any other external login, including
            // an unrecognised type, is tagged "QQ", with the open id as the account.
            MobclickAgent.onProfileSignIn(StringUtil.isEquals(userBiz.getLoginUser(this).getExt_type(), "wechat") ? "WX" : "QQ", userBiz.getLoginUser(this).getExt_open_id());
        }

        // Runs once per creation, not on every resume.
        getUpdateVersion();
    }

    @Override
    public void initData() {
        super.setSwipe(false);
        // Built once and reused by showWaveAnimation on every resume.
        mAnimationSet1 = initAnimationSet();
        mAnimationSet2 = initAnimationSet();
        mAnimationSet3 = initAnimationSet();
        tvTitle.setText(R.string.iamberry);
        tvRight.setVisibility(View.VISIBLE);
        ibtnLeft.setVisibility(View.VISIBLE);
        ibtnLeft.setImageResource(R.drawable.icon_menu);
        // The unread-free mailbox icon stays until the unread-message request in onResume answers.
        tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.home_icon_mailbox), null);
        // Binds each reminder row and hides the divider under the last row, so the list ends
        // without a trailing line. It reads notificationList's size, so this adapter must always
        // be handed that same list.
        adapter = new CommonListAdapter<String>(this, notificationList, R.layout.layout_prepare_milk_plan_notification_list_item) {
            @Override
            public void convert(ViewHolder helper, String item, int position) {
                helper.setText(R.id.tv_message, item);
                if (position == notificationList.size() - 1) {
                    helper.getView(R.id.view_diliver_line).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.view_diliver_line).setVisibility(View.VISIBLE);
                }
            }
        };
        lvNotifycation.setAdapter(adapter);

        alarmReceiver = new AlarmReceiver();
        // Listens for this one action only. It is paired with the unregisterReceiver call in
        // onDestroy.
        IntentFilter filter = new IntentFilter("com.pelvovex.imberry.alarm.action");
        registerReceiver(alarmReceiver, filter);

    }

    private void initTuyaSDK() {
        TuyaSmartSdk.setDebugMode(true);
        TuyaSmartSdk.setTtid("android");
        // The app key and secret come from the SDK itself. This must run before any device or
        // timer request.
        TuyaSmartNetWork.initialize(this, TuyaSmartSdk.getAppkey(), TuyaSmartSdk.getAppSecret(), "1.3.4", TuyaSmartSdk.getTtid(), TuyaSmartNetWork.RegionConfig.AY);
        // Registers this activity so its two onEventMainThread methods receive gateway relation
        // and update events; onDestroy removes it.
        TuyaSmartSdk.getEventBus().register(this);

        // One timer manager is reused for the timer query of every device.
        tuyaTimerManager = new TuyaTimerManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The waves are restarted on every resume because onStop clears them.
        showWaveAnimation();
        DBManager.getInstance(this).queryUserList();
        // A blank token sends the user to login and finishes the activity. There is no return, so
        // the rest of onResume still runs on the finishing activity.
        if (StringUtil.isBlank(userBiz.getToken(this))) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            ToastUtil.showMessage(this, R.string.invalid_token);
            finish();
        } else {
            getBabyHasDrinkVolume();
        }
        // This only starts the asynchronous timer queries. The check below therefore shows the
        // previous round's reminders, or an empty list when there are no devices, and the view is
        // updated again once every timer reply is in.
        updateData(TuyaSmartDevice.getInstance().getDevList());
        if (notificationList.size() == 0) {
            adapter.notifyDataSetChanged(notificationList);
            tvNodata.setVisibility(View.VISIBLE);
            lvNotifycation.setVisibility(View.GONE);
        } else {
            adapter.notifyDataSetChanged(notificationList);
            lvNotifycation.setVisibility(View.VISIBLE);
            tvNodata.setVisibility(View.GONE);
        }

        // A cached value of -1 means nothing is cached yet and is shown as 0.
        // getBabyHasDrinkVolume overwrites both views when fresh totals arrive.
        tvBrewCount.setText(String.valueOf(Constants.getTotalCount(this) == -1 ? 0 : Constants.getTotalCount(this)));
        tvDrinkVolume.setText(String.valueOf(Constants.getTotalMilkVolume(this) == -1 ? 0 : Constants.getTotalMilkVolume(this)));
        UserDTO user = userBiz.getLoginUser(this);
        if (user != null) {
            if (!StringUtil.isBlank(user.getDisplay_picture())) {
                // Glide loads the same avatar address into both the header avatar and the menu
                // avatar.
                Glide.with(this).load(user.getDisplay_picture()).into(civAvatar);
                Glide.with(this).load(user.getDisplay_picture()).into(civMenuAvatar);
            } else {
                civAvatar.setImageResource(R.drawable.icon_default_avatar);
                civMenuAvatar.setImageResource(R.drawable.icon_default_avatar);
            }
            if (StringUtil.isBlank(user.getBaby_nickname())) {
                tvMenuUsername.setText(R.string.baby);
            } else {
                tvMenuUsername.setText(user.getBaby_nickname());
            }

            try {
                // Counts whole calendar days since birth plus one, so the birth day itself counts
                // as day 1.
                long day = getBeApartDate(new Date(user.getBaby_dob()), new Date()) + 1;
                if (day > 0) {
                    tvBirthDescription.setText(R.string.baby_th);
                    // Uses fixed 365-day years and 30-day months. For example, day 400 gives 400 /
                    // 365 = 1 year, 35 / 30 = 1 month and 35 % 30 = 5 days.
                    if (day > 364) {
                        tvBabyYear.setVisibility(View.VISIBLE);
                        tvYearText.setVisibility(View.VISIBLE);
                        tvBabyMonth.setVisibility(View.VISIBLE);
                        tvMonthText.setVisibility(View.VISIBLE);
                        tvBabyYear.setText(day / 365 + "");
                        tvBabyMonth.setText((day % 365) / 30 + "");
                        tvBabyDay.setText(((day % 365) % 30) + "");
                    } else if (day < 365 && day > 29) {
                        tvBabyYear.setVisibility(View.GONE);
                        tvYearText.setVisibility(View.GONE);
                        tvBabyMonth.setVisibility(View.VISIBLE);
                        tvMonthText.setVisibility(View.VISIBLE);
                        tvBabyMonth.setText(day / 30 + "");
                        tvBabyDay.setText(day % 30 + "");
                    } else if (day < 30) {
                        tvBabyYear.setVisibility(View.GONE);
                        tvYearText.setVisibility(View.GONE);
                        tvBabyMonth.setVisibility(View.GONE);
                        tvMonthText.setVisibility(View.GONE);
                        tvBabyDay.setText(day + "");
                    }
                    tvBrewAmount.setText(R.string.baby_drink);
                } else if (day <= 0) {
                    tvBabyYear.setVisibility(View.GONE);
                    tvYearText.setVisibility(View.GONE);
                    tvBabyMonth.setVisibility(View.GONE);
                    day -= 1;
                    tvBirthDescription.setText(R.string.apart_baby_birth);
                    tvBabyDay.setText(Math.abs(day) + "");
                    tvBrewAmount.setText(R.string.science_volume);
                }
            } catch (ParseException e) {
                // A parse failure is only printed, and the age views keep whatever they showed
                // before.
                e.printStackTrace();
            }
        } else {
            // No logged-in user is handled the same way as a blank token.
            startActivity(new Intent(this, LoginActivity.class));
            ToastUtil.showMessage(this, R.string.invalid_token);
            finish();
        }

        //获取未读消息
        userBiz.getUnreadMessages(this, userBiz.getToken(this), new UICallBack() {
            @Override
            public void onSuccess(Object data) {
                // An unread count of "0" or "0.0" means nothing unread and keeps the plain mailbox
                // icon; any other value shows the badged icon.
                AuthCodeDTO unread = (AuthCodeDTO) data;
                if ("0".equals(unread.getData()) || "0.0".equals(unread.getData())) {
                    tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.home_icon_mailbox), null);
                } else {
                    tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.home_icon_mailbox_a), null);
                }
            }

            // A network error leaves the current icon unchanged.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onFailure(int status) {
                // A failed request falls back to the plain mailbox icon.
                tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.home_icon_mailbox), null);
            }
        });

        // Runs on every resume. The connection callbacks ignore all events, and the returned
        // object is kept only so onDestroy can release it.
        tuyaSmartDevice = TuyaSmartDevice.getInstance().initDeviceList(new IMqttCallback() {
            @Override
            public void onConnectSuccess() {

            }

            @Override
            public void onConnectError(int code, String error) {

            }

            @Override
            public void onSubscribeSuccess(String topic) {

            }

            @Override
            public void onSubscribeError(String topic, int code, String error) {

            }
        });

        MobclickAgent.onResume(this);     //统计时长

    }

    /**
     * 初始化侧边滑动栏
     */
    private void initSlidingMenu() {
        // configure the SlidingMenu
        slidingMenu = new SlidingMenu(this);
        // The menu opens from the left, and a swipe anywhere on the screen can drag it open.
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.menu_shadow);
        slidingMenu.setFadeDegree(0.35f);
        // SLIDING_CONTENT wraps the activity's content view, so this must come after
        // setContentView.
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(R.layout.layout_left_menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key other than back gets the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back first closes an open menu. Otherwise it launches the home screen in a new task,
        // which leaves this activity alive instead of finishing it, and it returns false in both
        // cases.
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        } else {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
        }
        return false;

    }


    /**
     * Wave 1 starts now, wave 2 at 600 ms and wave 3 at 700 ms, so the three rings pulse out of
     * step.
     */
    private void showWaveAnimation() {
        ivPrepareMilkWave1.startAnimation(mAnimationSet1);
        mHandler.sendEmptyMessageDelayed(MSG_WAVE2_ANIMATION, OFFSET);
        mHandler.sendEmptyMessageDelayed(MSG_WAVE3_ANIMATION, OFFSET + (OFFSET / 6));

    }

    /**
     * The animations repeat without end, so they have to be cleared explicitly.
     */
    private void clearWaveAnimation() {
        ivPrepareMilkWave1.clearAnimation();
        ivPrepareMilkWave2.clearAnimation();
        ivPrepareMilkWave3.clearAnimation();
    }

    /**
     * Scales from 1.0 to 1.3 around the image centre while fading from full to 0.1 opacity. Both
     * parts last 1800 ms, repeat forever and share one interpolator.
     */
    private AnimationSet initAnimationSet() {
        AnimationSet as = new AnimationSet(true);
        ScaleAnimation sa = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(OFFSET * 3);
        sa.setRepeatCount(Animation.INFINITE);
        AlphaAnimation aa = new AlphaAnimation(1, 0.1f);
        aa.setDuration(OFFSET * 3);
        aa.setRepeatCount(Animation.INFINITE);
        as.addAnimation(sa);
        as.addAnimation(aa);
        return as;
    }

    @Override
    protected void onStop() {
        // Stops the endless waves while the screen is hidden; onResume starts them again.
        clearWaveAnimation();
        super.onStop();
    }

    /**
     * These ten ids match the listeners wired by the injector, and every one of them reaches this
     * method.
     */
    @OnClick({R.id.civ_avatar, R.id.ibtn_left, R.id.tv_right, R.id.iv_share, R.id.rl_make_milk_plan, R.id.tv_prepare_milk, R.id.tv_menu_my_machine,
            R.id.tv_menu_my_plan, R.id.tv_menu_my_record, R.id.ll_menu_profile})
    public void onClick(View view) {
        // Each branch that opens a user-specific screen re-checks the token first; a blank token
        // sends the user to login and finishes this activity.
        switch (view.getId()) {
            case R.id.civ_avatar:
            case R.id.ll_menu_profile:
                if (StringUtil.isBlank(userBiz.getToken(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                    ToastUtil.showMessage(this, R.string.invalid_token);
                    finish();
                } else {
                    startActivity(new Intent(this, PersonalInfoActivity.class));
                }
                break;
            case R.id.ibtn_left:
                slidingMenu.toggle();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, MessageCenterActivity.class));
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.rl_make_milk_plan:
            case R.id.tv_menu_my_plan:
                if (StringUtil.isBlank(userBiz.getToken(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                    ToastUtil.showMessage(this, R.string.invalid_token);
                    finish();
                } else {
                    startActivity(new Intent(this, MakeMilkScheduleListActivity.class));
                }
                break;
            case R.id.tv_prepare_milk:
                if (StringUtil.isBlank(userBiz.getToken(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                    ToastUtil.showMessage(this, R.string.invalid_token);
                    finish();
                } else {
                    // Exactly one device that is online opens its brewing settings directly, with
                    // its id and, if not blank, its name. Zero devices, several devices, a single
                    // offline device or a still-null list open the machine list with flag "ok".
                    if (devList != null && devList.size() == 1 && devList.get(0).getIsOnline()) {
                        Intent intent = new Intent(this, MilkSettingActivity.class);
                        intent.putExtra("machineId", devList.get(0).devId);
                        String machineName = devList.get(0).getName();
                        if (!StringUtil.isBlank(machineName)) {
                            intent.putExtra("machineName", machineName);
                        }
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, MyMachineListActivity.class);
                        intent.putExtra("flag", "ok");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_menu_my_machine:
                if (StringUtil.isBlank(userBiz.getToken(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                    ToastUtil.showMessage(this, R.string.invalid_token);
                    finish();
                } else {
                    Intent intent = new Intent(this, MyMachineListActivity.class);
                    intent.putExtra("flag", "ok");
                    startActivity(intent);
                }
                break;
            case R.id.tv_menu_my_record:
                if (StringUtil.isBlank(userBiz.getToken(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                    ToastUtil.showMessage(this, R.string.invalid_token);
                    finish();
                } else {
                    // The record menu reuses the machine list screen, with flag "chooseRecord" to
                    // set what a pick does there.
                    Intent chooseRecordIntent = new Intent(this, MyMachineListActivity.class);
                    chooseRecordIntent.putExtra("flag", "chooseRecord");
                    startActivity(chooseRecordIntent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 分享界面
     */
    private void showShareDialog() {
        // A new sheet is made on every tap and replaces the one held in the field.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);

        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_share_dialog, null);
        TextView share_wechat = inflate.findViewById(R.id.tv_share_wechat);
        TextView share_qq = inflate.findViewById(R.id.tv_share_qq);
        TextView share_wechat_circle = inflate.findViewById(R.id.tv_share_wechat_circle);
        share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button shares to its own platform and then closes the sheet, while the
                // loading dialog from share stays up until a share callback dismisses it.
                share(SHARE_MEDIA.WEIXIN);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(SHARE_MEDIA.QQ);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        share_wechat_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        //将布局设置给Dialog
        dialog.setContentView(inflate);
        //获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Places the sheet 1 px above the bottom edge of the window.
        lp.y = 1;//设置Dialog距离底部的距离
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        //显示对话框
        dialog.show();
    }

    private void share(SHARE_MEDIA share_media) {
        // A loading dialog is shown for the whole share, and each of the three listener outcomes
        // dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showDialog();
        String avatarUrl;
        // The avatar address is percent-encoded except for ':' and '/', so it fits as a query
        // value. With no avatar, the parameter holds two literal quote characters.
        if (!StringUtil.isBlank(userBiz.getLoginUser(this).getDisplay_picture())) {
            avatarUrl = "display_url=" + Uri.encode(userBiz.getLoginUser(MainActivity.this).getDisplay_picture(), ":/");
        } else {
            avatarUrl = "display_url=\"\"";
        }
        // Takes the counts as currently displayed, so the shared link matches the screen even when
        // it is still showing cached values.
        String times = "&times=" + tvBrewCount.getText().toString().trim();
        String vol = "&vol=" + tvDrinkVolume.getText().toString().trim();

        // For example, with no avatar, 12 brews and a volume of 900, the link is the base followed
        // by display_url="" then &times=12&vol=900.
        StringBuffer targetUrl = new StringBuffer(shareUrl).append(avatarUrl).append(times).append(vol);

        String imageUrl;
        // Without an avatar, a fixed remote image stands in as the share picture.
        if (StringUtil.isBlank(userBiz.getLoginUser(MainActivity.this).getDisplay_picture())) {
            imageUrl = "https://mmbiz.qlogo.cn/mmbiz/Z5lpUPBRa8YkJc232n8oyhvrFFpuGJrWYaMTQnmZo08PwPOicLfJja4O8xXazkRzoia2SDwqvkv4VwlleayOUhcA/0?wx_fmt=png";
        } else {
            imageUrl = userBiz.getLoginUser(MainActivity.this).getDisplay_picture();
        }

        // Success shows a success toast. Error and cancel both show the same failure toast.
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if (loadingDialog != null) {
                    loadingDialog.dismissDialog();
                }
                Toast.makeText(MainActivity.this, getString(R.string.success_share_), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                if (loadingDialog != null) {
                    loadingDialog.dismissDialog();
                }
                Toast.makeText(MainActivity.this, getString(R.string.fail_share_), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                if (loadingDialog != null) {
                    loadingDialog.dismissDialog();
                }
                Toast.makeText(MainActivity.this, getString(R.string.fail_share_), Toast.LENGTH_SHORT).show();
            }


        };


        // Logs the full link and the image address at error level.
        Log.e(TAG, "分享被点击" + ",shareUrl:" + targetUrl.toString() + "-----umImage:" + imageUrl);

        // The title fills the displayed drink volume into a format string resource.
        new ShareAction(MainActivity.this)
                //这一段是分享的文本内容
                .withText(getString(R.string.science_brew_))
                //这一段的文本内容是分享之后的显示内容标题
                .withTitle(getString(R.string.iamberry_machine, tvDrinkVolume.getText().toString().trim()))
                //这一段是分享的图片
                .withMedia(new UMImage(MainActivity.this, imageUrl))
                //这里是点击进入应用机型界面的URL
                .withTargetUrl(targetUrl.toString())
                .setPlatform(share_media)
                .setCallback(umShareListener)
                .share();


    }

    /**
     * 获取宝宝总冲奶次数和冲奶量
     */
    private void getBabyHasDrinkVolume() {
        // On success, caches count and total for the next resume and writes them into both views.
        // Errors and failures leave the cached values on screen.
        userBiz.getUserTotalMilkVolume(this, userBiz.getLoginUserId(this), new UICallBack() {
            @Override
            public void onSuccess(Object data) {
                TotalAndCountDTO volume = (TotalAndCountDTO) data;
                Constants.cacheTotalCount(MainActivity.this, volume.getData().getCount());
                Constants.cacheTotalMilkVolume(MainActivity.this, volume.getData().getTotal());
                Log.e(TAG, "次数:" + volume.getData().getCount() + "---冲奶总量:" + volume.getData().getTotal());
                tvBrewCount.setText(String.valueOf(volume.getData().getCount()));
                tvDrinkVolume.setText(String.valueOf(volume.getData().getTotal()));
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
     * Formats both dates to a day and parses them back in local time, which drops the time of day.
     * The result counts calendar days and is negative when the start is later than the end; for
     * example, 11 p.m. yesterday to 1 a.m. today gives 1.
     */
    private long getBeApartDate(Date startDate, Date endDate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date start = sdf.parse(sdf.format(startDate));
        Date end = sdf.parse(sdf.format(endDate));
        // Rounded, as a day with a daylight-saving change has 23 or 25 hours.
        return Math.round((end.getTime() - start.getTime()) / (1000.0 * 60 * 60 * 24));
    }

    private void updateData(List<DeviceBean> devices) {
        // A non-empty list starts the timer queries, and the reminders change later, in their
        // callbacks.
        if (devices != null && devices.size() > 0) {
            getBrewPlanAlarm(devices);
        } else {
            // no machines, so no feeds from their timers
            notificationList.clear();
        }
        // Stored whatever was passed in, including null, and read by the prepare-milk tap.
        devList = devices;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK so the share listener hears back after the user
        // returns from the share platform.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Sends one timer query per device, and the replies can arrive in any order. Each success adds
     * that device's timers to the list shared by all callbacks of this call, and every reply,
     * success or error, increments count. The reply that brings count up to the device count
     * builds the reminders from everything collected. For example, with three devices where one
     * fails, the third reply to arrive builds them from the other two devices' timers.
     */
    private void getBrewPlanAlarm(final List<DeviceBean> devices) {
        final List<MilkMachineScheduleDTO> milkMachineScheduleList = new ArrayList<MilkMachineScheduleDTO>();
        for (int i = 0; i < devices.size(); i++) {
            final DeviceBean device = devices.get(i);
            tuyaTimerManager.getAllTimerWithDeviceId(device.getDevId(), new IGetAllTimerWithDevIdCallback() {
                @Override
                public void onSuccess(ArrayList<TimerTask> taskArrayList) {
                    // A null reply is treated as empty, so this device is still counted as
                    // answered.
                    if (taskArrayList == null) {
                        // a machine without timers still counts towards the total
                        taskArrayList = new ArrayList<TimerTask>();
                    }
                    if (taskArrayList != null) {

                        for (int j = 0; j < taskArrayList.size(); j++) {
                            if (taskArrayList.get(j) != null && taskArrayList.get(j).getTimerList() != null) {
                                for (int k = 0; k < taskArrayList.get(j).getTimerList().size(); k++) {
                                    // Each timer is wrapped with its device's id and name so the
                                    // alarm knows which machine it belongs to.
                                    MilkMachineScheduleDTO milkMachineScheduleDTO  = new MilkMachineScheduleDTO(device.getDevId(), device.getName(), taskArrayList.get(j).getTimerList().get(k));
                                    milkMachineScheduleList.add(milkMachineScheduleDTO);
                                }
                            }
                        }

                        count++;
                        if (count == devices.size()) {
                            // The reminders are rebuilt from scratch each round.
                            notificationList.clear();
                            for (int i = 0; i < milkMachineScheduleList.size(); i++) {
                                Timer timer = milkMachineScheduleList.get(i).getTimer();

                                try {
                                    // Every open timer gets an alarm, including those beyond the
                                    // two reminders shown.
                                    if (timer.isOpen()) {
                                        alarmBehavior.setAlarmTime(MainActivity.this, milkMachineScheduleList.get(i));
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Each timer adds at most one line and this check comes before
                                // each one, so the list never exceeds two entries.
                                if (notificationList.size() < 2) {
                                    if (timer.isOpen()) {
                                        long time = 0;
                                        try {
                                            // The timer's "HH:mm" text becomes a Date. A parse
                                            // failure leaves time at 0, which then formats as the
                                            // epoch's local time of day.
                                            time = StringUtil.strToDate(timer.getTime(), "HH:mm").getTime();
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        // Compares clock times as HHmm integers. For example,
                                        // "07:30" gives 730, and at 14:05 (1405) it has passed and
                                        // is skipped, while "18:00" gives 1800 and is shown; only
                                        // times later today qualify.
                                        int newTime = Integer.parseInt(new SimpleDateFormat("HHmm").format(time));

                                        int nowTime = Integer.parseInt(new SimpleDateFormat("HHmm").format(System.currentTimeMillis()));
                                        if (newTime > nowTime) {
                                            // loops has one digit per weekday. Position j+1 is
                                            // matched with Calendar.DAY_OF_WEEK, where Sunday is 1
                                            // and Saturday is 7, so "0100000" shows only on
                                            // Mondays. The all-zero pattern adds the reminder
                                            // whatever the day.
                                            if (!StringUtil.isEquals(timer.getLoops(), "0000000")) {
                                                char[] weekdays = timer.getLoops().toCharArray();
                                                int day = 0;
                                                int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                                                for (int j = 0; j < weekdays.length; j++) {
                                                    day++;
                                                    if (Integer.parseInt(String.valueOf(weekdays[j])) != 0 && day == weekday) {
                                                        notificationList.add(timer.getTime() + getString(R.string.baby_feel_hungry));
                                                        break;
                                                    }
                                                }
                                            } else {
                                                notificationList.add(timer.getTime() + getString(R.string.baby_feel_hungry));
                                            }
                                        }

                                    }
                                }
                            }
                            // count is reset before the views are updated, so the next round
                            // starts from zero.
                            count = 0;
                            adapter.notifyDataSetChanged(notificationList);
                            tvNodata.setVisibility(notificationList.size() == 0 ? View.VISIBLE : View.GONE);
                            lvNotifycation.setVisibility(notificationList.size() == 0 ? View.GONE : View.VISIBLE);
                        }
                    }


                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    // A failed device counts as answered with no timers, so the other devices'
                    // reminders still get built.
                    count++;
                    if (count == devices.size()) {
                        notificationList.clear();
                        for (int i = 0; i < milkMachineScheduleList.size(); i++) {
                            Timer timer = milkMachineScheduleList.get(i).getTimer();

                            try {
                                if (timer.isOpen()) {
                                    alarmBehavior.setAlarmTime(MainActivity.this, milkMachineScheduleList.get(i));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (notificationList.size() < 2) {
                                if (timer.isOpen()) {
                                    long time = 0;
                                    try {
                                        time = StringUtil.strToDate(timer.getTime(), "HH:mm").getTime();
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    int newTime = Integer.parseInt(new SimpleDateFormat("HHmm").format(time));

                                    int nowTime = Integer.parseInt(new SimpleDateFormat("HHmm").format(System.currentTimeMillis()));
                                    if (newTime > nowTime) {
                                        if (!StringUtil.isEquals(timer.getLoops(), "0000000")) {
                                            char[] weekdays = timer.getLoops().toCharArray();
                                            int day = 0;
                                            int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                                            for (int j = 0; j < weekdays.length; j++) {
                                                day++;
                                                if (Integer.parseInt(String.valueOf(weekdays[j])) != 0 && day == weekday) {
                                                    notificationList.add(timer.getTime() + getString(R.string.baby_feel_hungry));
                                                    break;
                                                }
                                            }
                                        } else {
                                            notificationList.add(timer.getTime() + getString(R.string.baby_feel_hungry));
                                        }
                                    }


                                }
                            }
                        }
                        // count is reset here as well, so an error reply can end the round
                        // cleanly.
                        count = 0;
                        adapter.notifyDataSetChanged(notificationList);
                        tvNodata.setVisibility(notificationList.size() == 0 ? View.VISIBLE : View.GONE);
                        lvNotifycation.setVisibility(notificationList.size() == 0 ? View.GONE : View.VISIBLE);
                    }
                }
            });


        }


    }

    public void getUpdateVersion() {
        // Shown while the request is pending; every callback branch dismisses it.
        mLoadingDialog.showDialog(R.string.checking_update);
        userBiz.getVersion(this, new UICallBack() {
            @Override
            public void onSuccess(Object data) {
                mLoadingDialog.dismissDialog();
                AuthCodeDTO authCodeDTO = (AuthCodeDTO) data;
                final String versionName = authCodeDTO.getData();
                // The server value is split on dots and needs at least three numeric parts;
                // anything shorter or non-numeric throws inside this callback.
                String[] strs = versionName.split("\\.");
                // Each part takes three digits, so 1.1.0 stays above 1.0.10.
                String versionStr = String.format("%03d%03d%03d", Integer.valueOf(strs[0]), Integer.valueOf(strs[1]), Integer.valueOf(strs[2]));
                // For example, server 1.2.10 gives "001002010" = 1002010 and installed 1.2.9 gives
                // 1002009, so the update is offered.
                int version = Integer.valueOf(versionStr);

                PackageManager pm = MainActivity.this.getPackageManager();
                String packageVersionStr = null;
                try {
                    // The installed version name is parsed the same way. If the package lookup
                    // fails, the string stays null and no prompt appears.
                    String[] temps = pm.getPackageInfo(MainActivity.this.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName.split("\\.");
                    packageVersionStr = String.format("%03d%03d%03d", Integer.valueOf(temps[0]), Integer.valueOf(temps[1]), Integer.valueOf(temps[2]));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                if (packageVersionStr != null && version > Integer.valueOf(packageVersionStr)) {
                    // The right button starts the download service with a fixed APK address and a
                    // file name built from the server version; the left button only closes the
                    // dialog.
                    confirmDialog = new ConfirmDialog(MainActivity.this, new ConfirmDialog.OnBottomButtonClickListener() {
                        @Override
                        public void onLeftButtonclick(View view) {
                            confirmDialog.dismissDialog();
                        }

                        @Override
                        public void onRightButtonClick(View view) {
                            Intent intent = new Intent(MainActivity.this, DownloadService.class);
                            intent.putExtra("version_url", "http://app.vendor.example/download/app_release.apk");
                            intent.putExtra("app_name", "app_release_" + versionName);
                            startService(intent);
                            confirmDialog.dismissDialog();
                        }
                    });
                    confirmDialog.showDialog(getString(R.string.find_new_version), getString(R.string.cancel), getString(R.string.confirm));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                mLoadingDialog.dismissDialog();
            }

            @Override
            public void onFailure(int status) {
                // A failure shows a check-your-network toast, while the error branch above closes
                // without a message.
                mLoadingDialog.dismissDialog();
                ToastUtil.showMessage(MainActivity.this, getString(R.string.check_internet));
            }
        });

    }


    @Override
    public void onEventMainThread(GwRelationUpdateEventModel event) {
        // A change in gateway relations reruns the device refresh. The list view updates now from
        // the current list and again once the timer replies arrive.
        updateData(TuyaSmartDevice.getInstance().getDevList());
        if (notificationList.size() == 0) {
            adapter.notifyDataSetChanged(notificationList);
            tvNodata.setVisibility(View.VISIBLE);
            lvNotifycation.setVisibility(View.GONE);
        } else {
            adapter.notifyDataSetChanged(notificationList);
            lvNotifycation.setVisibility(View.VISIBLE);
            tvNodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEventMainThread(GwUpdateEventModel event) {
        // A gateway update reruns the same refresh as the relation event above.
        updateData(TuyaSmartDevice.getInstance().getDevList());
        if (notificationList.size() == 0) {
            adapter.notifyDataSetChanged(notificationList);
            tvNodata.setVisibility(View.VISIBLE);
            lvNotifycation.setVisibility(View.GONE);
        } else {
            adapter.notifyDataSetChanged(notificationList);
            lvNotifycation.setVisibility(View.VISIBLE);
            tvNodata.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initData.
        unregisterReceiver(alarmReceiver);
        // Null when onResume never ran, so the check avoids calling onDestroy on nothing.
        if (tuyaSmartDevice != null) {
            tuyaSmartDevice.onDestroy();
        }
        // 注销EventBus
        TuyaSmartSdk.getEventBus().unregister(this);
        super.onDestroy();

    }
}
