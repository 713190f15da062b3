/*
 * Shows the user's machines as pages of a ViewPager with left and right arrow buttons, and keeps
 * the machine list in step with device events from the SDK. onCreate binds the views, registers
 * for those events and shows a loading dialog. initData sets up the header and the adapter
 * according to the "flag" extra. onResume asks the SDK to query the gateway list, and each
 * resulting event runs updateData, which refills the shared list, uploads every machine's online
 * state and calls loadFinish to choose between the list and the empty layout. The "updateMachine",
 * "chooseRecord" and "selectMachine" flags share one mode that hides sharing and adding; any other
 * value, including none, uses the full mode.
 */
package com.pelvovex.imberry.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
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

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseFragmentActivity;
import com.pelvovex.imberry.adapter.MachineListAdapter;
import com.pelvovex.imberry.biz.MilkMachineBiz;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.biz.UserBiz;
import com.pelvovex.imberry.biz.imp.MilkMachineBizImpl;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.fragment.TranslatePageTransformer;
import com.pelvovex.imberry.utils.Log;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.utils.Utils;
import com.pelvovex.imberry.widget.LoadingDialog;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.device.TuyaSmartDevice;
import com.tuya.smart.android.device.bean.GwWrapperBean;
import com.tuya.smart.android.device.event.GwRelationEvent;
import com.tuya.smart.android.device.event.GwRelationUpdateEventModel;
import com.tuya.smart.android.device.event.GwUpdateEvent;
import com.tuya.smart.android.device.event.GwUpdateEventModel;
import com.tuya.smart.android.user.TuyaSmartUserManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMachineListActivity extends BaseFragmentActivity implements GwRelationEvent, GwUpdateEvent {

    @InjectView(R.id.tv_shared_machine)
    TextView tvSharedMachine;
    @InjectView(R.id.tv_shared_machine_list)
    TextView tvSharedMachineList;
    @InjectView(R.id.ll_share)
    LinearLayout llShare;
    @InjectView(R.id.vp_my_machine)
    ViewPager vpMyMachine;
    @InjectView(R.id.ll_show_machine)
    LinearLayout llShowMachine;
    @InjectView(R.id.iv_to_left)
    ImageView ivToLeft;
    @InjectView(R.id.iv_to_right)
    ImageView ivToRight;
    @InjectView(R.id.iv_no1)
    ImageView ivNo1;
    @InjectView(R.id.no_facility)
    TextView noFacility;
    @InjectView(R.id.tv_virtual_experience)
    TextView tvVirtualExperience;
    @InjectView(R.id.bt_add_facility)
    Button btAddFacility;
    @InjectView(R.id.bt_virtual_facility)
    Button btVirtualFacility;
    @InjectView(R.id.rl_no_facility)
    RelativeLayout rlNoFacility;
    @InjectView(R.id.tv_tip)
    TextView tvTip;
    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.view_shadow_bar)
    View viewShadowBar;
    /**
     * Shown in onCreate; only loadFinish dismisses it.
     */
    private LoadingDialog mDialog;
    /**
     * The same list instance is handed to the adapter, so updateData changes it in place instead
     * of replacing it.
     */
    private List<GwWrapperBean> myMachineList = new ArrayList<>();
    private MachineListAdapter mAdapter;
    /**
     * Scratch value for the arrow clicks only.
     */
    private int currentItem;
    /**
     * Read from the intent in initData; may be null when no extra was given, which selects the
     * full mode.
     */
    private String flag;
    private MilkMachineBiz milkMachineBiz = new MilkMachineBizImpl();

    /**
     * ButterKnife.inject must run before any field is touched. The event bus registration here is
     * paired with the unregister in onDestroy.
     */
    @Override
    protected void onCreate() {
        Utils.setSystemBarTint(this, R.color.white);
        setContentView(R.layout.activity_my_machine_list);
        ButterKnife.inject(this);
        TuyaSmartSdk.getEventBus().register(this);
        mDialog = new LoadingDialog(this);
        mDialog.showDialog();
    }

    @Override
    public void initData() {
        ibtnLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_add), null);
        tvTitle.setText(R.string.my_machine);
        // Set before the adapter is built and read again by the page listener, loadFinish and
        // onClick.
        flag = getIntent().getStringExtra("flag");
        // The three picker modes hide the share row.
        if (StringUtil.isEquals("selectMachine", flag) || StringUtil.isEquals("chooseRecord", flag) || StringUtil.isEquals("updateMachine", flag)) {
            llShare.setVisibility(View.GONE);
        } else {
            llShare.setVisibility(View.VISIBLE);
        }

        // The add button in the header is hidden in the three flag modes as well.
        if (StringUtil.isEquals("updateMachine", flag) || StringUtil.isEquals("chooseRecord", flag) || StringUtil.isEquals("selectMachine", flag)) {
            tvRight.setVisibility(View.GONE);
        }

        // The mapping is updateMachine 1, chooseRecord 2, selectMachine 3, and anything else,
        // including null, 4. Calling equals on the literal keeps a null flag safe.
        int status;
        if ("updateMachine".equals(flag)) {
            status = 1;
        } else if ("chooseRecord".equals(flag)) {
            status = 2;
        } else if ("selectMachine".equals(flag)) {
            status = 3;
        } else {
            status = 4;
        }

        mAdapter = new MachineListAdapter(getSupportFragmentManager(), myMachineList, this, status);
        vpMyMachine.setPageTransformer(true, new TranslatePageTransformer());
        vpMyMachine.setAdapter(mAdapter);
        // The first page is shown at start, so the left arrow starts with its b icon to match
        // position 0.
        vpMyMachine.setCurrentItem(0);
        ivToLeft.setImageResource(R.drawable.equipment_icon_left_b);
        vpMyMachine.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The left arrow shows b only on the first page.
                if (position == 0) {
                    ivToLeft.setImageResource(R.drawable.equipment_icon_left_b);
                } else {
                    ivToLeft.setImageResource(R.drawable.equipment_icon_left_a);
                }
                // In full mode the right arrow's end is position size, one past the last machine
                // index; in the flag modes it is size-1. With 3 machines, the b icon appears at
                // position 3 in full mode and at position 2 otherwise.
                if (!StringUtil.isEquals("updateMachine", flag)&& !StringUtil.isEquals("chooseRecord", flag) && !StringUtil.isEquals("selectMachine", flag)) {
                if (position == myMachineList.size()) {
                    ivToRight.setImageResource(R.drawable.equipment_icon_right_b);
                } else {
                    ivToRight.setImageResource(R.drawable.equipment_icon_right_a);
                }
                }else {
                    if (position == myMachineList.size()-1) {
                        ivToRight.setImageResource(R.drawable.equipment_icon_right_b);
                    } else {
                        ivToRight.setImageResource(R.drawable.equipment_icon_right_a);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 根据是否有设备，来确定页面展示。
     */
    public void loadFinish() {
        // With no machines, the pager and both arrows are hidden and the empty layout with the add
        // and virtual buttons is shown.
        if (myMachineList.size() <= 0) {
            llShowMachine.setVisibility(View.GONE);
            ivToRight.setVisibility(View.GONE);
            ivToLeft.setVisibility(View.GONE);
            rlNoFacility.setVisibility(View.VISIBLE);
        } else {
            llShowMachine.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the empty layout's space, while GONE on the pager side does not.
            rlNoFacility.setVisibility(View.INVISIBLE);
            // Full mode always shows both arrows. In the flag modes one machine gives nothing to
            // page to, so the arrows are hidden.
            if (!StringUtil.isEquals("updateMachine", flag) && !StringUtil.isEquals("chooseRecord", flag) && !StringUtil.isEquals("selectMachine", flag)) {
                ivToRight.setVisibility(View.VISIBLE);
                ivToLeft.setVisibility(View.VISIBLE);
            } else {
                if (myMachineList.size() <= 1) {
                    ivToRight.setVisibility(View.GONE);
                    ivToLeft.setVisibility(View.GONE);
                } else {
                    ivToRight.setVisibility(View.VISIBLE);
                    ivToLeft.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs on every call and in both branches, so the first update after onCreate closes the
        // loading dialog.
        mDialog.dismissDialog();
    }


    /**
     * Both event handlers ignore the event model and re-read the whole gateway list from the SDK.
     */
    @Override
    public void onEventMainThread(GwRelationUpdateEventModel eventModel) {
        List<GwWrapperBean> gwWrapperBeans = TuyaSmartDevice.getInstance().getGws();
        updateData(gwWrapperBeans);
    }

    @Override
    public void onEventMainThread(GwUpdateEventModel eventModel) {
        List<GwWrapperBean> gwWrapperBeans = TuyaSmartDevice.getInstance().getGws();
        updateData(gwWrapperBeans);
    }

    private void updateData(List<GwWrapperBean> gwWrapperBeans) {
        // While mAdapter is null (initData has not run yet), the list is left alone but loadFinish
        // still runs.
        if (mAdapter != null) {
            // clear plus addAll keeps the adapter's list reference valid before it is notified.
            myMachineList.clear();
            myMachineList.addAll(gwWrapperBeans);
            mAdapter.notifyDataSetChanged();
            Log.e("myMachineList", myMachineList.size() + "");
            // 上传设备状态
            JSONObject statusObject = new JSONObject();
            // Builds one JSON object keyed by gateway id, with 0 for online and 1 for offline, for
            // example two machines giving {"a":0,"b":1}. A repeated id overwrites its earlier
            // value.
            for (GwWrapperBean gwWrapperBean : myMachineList) {
                String machineId = gwWrapperBean.getGwBean().getGwId();
                boolean online = gwWrapperBean.getGwBean().isOnline;
                int status = online ? 0 : 1;
                try {
                    // A null id makes put throw; that machine is skipped and the loop goes on.
                    statusObject.put(machineId, status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The upload runs on every update, and its outcome is ignored by all three callbacks.
            milkMachineBiz.updateStatus(this, statusObject.toString(), new UICallBack() {
                @Override
                public void onSuccess(Object response) {
                }

                @Override
                public void onFailure(int status) {
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        }
        loadFinish();

    }

    @OnClick({R.id.tv_shared_machine, R.id.tv_shared_machine_list, R.id.iv_to_left, R.id.iv_to_right, R.id.ibtn_left, R.id.tv_right, R.id.bt_add_facility, R.id.bt_virtual_facility})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_shared_machine_list: //设备共享列表
                Intent shareList = new Intent(this, ShareDeviceListActivity.class);
                startActivity(shareList);
                break;
            case R.id.tv_shared_machine: //共享设备
                UserBiz userBiz = new UserBizImp();
                // Sharing needs a username on the logged-in user; a blank one shows a toast and
                // stops before opening the share screen.
                if (StringUtil.isBlank(userBiz.getLoginUser(this).getUsername())) {
                    ToastUtil.showMessage(this,"请先完善手机号再共享设备~");
                    return;
                }
                Intent share = new Intent(this, AddShareMachineActivity.class);
                startActivity(share);
                break;
            case R.id.ibtn_left:
                finish();
                break;
            // The header add button falls through to the add-machine case. Without an SDK login
            // the user is sent to LoginActivity instead of the connect hint screen.
            case R.id.tv_right:
            case R.id.bt_add_facility://添加设备
                if (!TuyaSmartUserManager.getInstance().isLogin()) {
                    Intent toLoginActivity = new Intent(MyMachineListActivity.this, LoginActivity.class);
                    startActivity(toLoginActivity);
                    return;
                }
                Intent intent = new Intent(this, EZConnectMachineHintActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_to_left://左移
                // Moves one page left unless the pager is already at 0.
                currentItem = vpMyMachine.getCurrentItem();
                if (currentItem != 0) {
                    vpMyMachine.setCurrentItem(currentItem - 1);
                }
                break;
            case R.id.iv_to_right: //右移
                currentItem = vpMyMachine.getCurrentItem();
                // Uses the same end position as the page listener. With 3 machines in full mode,
                // position 2 moves to 3 and position 3 stays; in the flag modes, position 2 stays.
                if (!StringUtil.isEquals("updateMachine", flag) && !StringUtil.isEquals("chooseRecord", flag) && !StringUtil.isEquals("selectMachine", flag)) {
                    if (currentItem != myMachineList.size()) {
                        vpMyMachine.setCurrentItem(currentItem + 1);
                    }
                }else{
                    if (currentItem != myMachineList.size()-1) {
                        vpMyMachine.setCurrentItem(currentItem + 1);
                    }
                }
                break;
            case R.id.bt_virtual_facility://虚拟设备
                ToastUtil.showMessage(this, "虚拟设备");
                Intent virtualExperience = new Intent(this, VirtualExperienceActivity.class);
                // Tells VirtualExperienceActivity it was opened in "Virtual" mode.
                virtualExperience.putExtra("flag", "Virtual");
                startActivity(virtualExperience);
                break;
        }
    }

    @Override
    protected void onResume() {
        // The query's results come back as the events above, so the list refreshes each time the
        // activity returns to the front.
        TuyaSmartDevice.getInstance().queryGwList();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the bus stops calling into the destroyed activity.
        TuyaSmartSdk.getEventBus().unregister(this);
        super.onDestroy();
    }
}
