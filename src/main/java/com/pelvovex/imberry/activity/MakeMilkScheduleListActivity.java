/*
 * Lists the brewing schedule timers of every gateway in the SDK's gateway list and lets each one
 * be switched on or off, opened for editing or deleted, keeping local alarms in step. onCreate
 * registers with the SDK event bus and onDestroy unregisters. Gateway events lead to updateData,
 * which asks the timer manager for each gateway's timers and replaces scheduleList once all of
 * them have answered. The adapter renders scheduleList and sets or cancels each row's alarm
 * through AlarmBehavior as the row is bound. Toggling and deleting change the server first, and
 * only then the list and the alarms.
 */
package com.pelvovex.imberry.activity;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.adapter.CommonListAdapter;
import com.pelvovex.imberry.adapter.ViewHolder;
import com.pelvovex.imberry.biz.UserBiz;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.dto.MilkMachineScheduleDTO;
import com.pelvovex.imberry.receiver.AlarmBehavior;
import com.pelvovex.imberry.receiver.AlarmReceiver;
import com.pelvovex.imberry.utils.Log;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.widget.ConfirmDialog;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.device.TuyaSmartDevice;
import com.tuya.smart.android.device.bean.GwWrapperBean;
import com.tuya.smart.android.device.event.GwRelationEvent;
import com.tuya.smart.android.device.event.GwRelationUpdateEventModel;
import com.tuya.smart.android.device.event.GwUpdateEvent;
import com.tuya.smart.android.device.event.GwUpdateEventModel;
import com.tuya.smart.sdk.TuyaTimerManager;
import com.tuya.smart.sdk.api.IGetAllTimerWithDevIdCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

//制作奶粉计划表，也可以直接手动增加计划，可以使计划生效或失效
public class MakeMilkScheduleListActivity extends BaseActivity implements GwRelationEvent, GwUpdateEvent {

    /**
     * Package-private so the injector can assign them; they stay null until ButterKnife.inject
     * runs in onCreate.
     */
    @InjectView(R.id.lv_make_milk_schedule)
    ListView lvMakeMilkSchedule;
    @InjectView(R.id.tv_un_plan)
    TextView tvUnPlan;
    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.view_shadow_bar)
    View viewShadowBar;

    /**
     * Created near the end of initData; the toggle, delete and loading paths dereference it, so
     * they rely on initData having run first.
     */
    private TuyaTimerManager tuyaTimerManager;
    private CommonListAdapter adapter;
    private ConfirmDialog dialog;
    /**
     * One list shared with the adapter; loading clears and refills it in place, and deletion
     * removes from it by position.
     */
    private List<MilkMachineScheduleDTO> scheduleList = new ArrayList<>();

    private Intent intent;
    private AlarmBehavior alarmBehavior;
    private UserBiz userBiz = new UserBizImp();
    private AlarmManager alarmManager;   // 闹钟服务

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_make_milk_schedule_list);
        ButterKnife.inject(this);
        TuyaSmartSdk.getEventBus().register(this);
        alarmBehavior = AlarmBehavior.getInstance(this);


    }

    /**
     * Counts the gateway timer queries answered in the current load, by success or error; it goes
     * back to 0 once it equals the number of gateways queried.
     */
    private int count = 0;

    @Override
    public void initData() {
        ibtnLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.brew_plan);
        tvRight.setVisibility(View.VISIBLE);
        // Puts the add icon at the right end of the right-hand text button, which opens the editor
        // for a new schedule.
        tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_add), null);

        // 获取闹钟管理的实例
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        intent = new Intent(MakeMilkScheduleListActivity.this, AlarmReceiver.class);
        intent.setAction("com.pelvovex.imberry.alarm.action");
        // Each row binding re-applies the alarm for its item: an open timer sets its alarm and a
        // closed one cancels it, so drawing the list keeps the alarms in line with the loaded
        // timer states.
        adapter = new CommonListAdapter<MilkMachineScheduleDTO>(this, scheduleList, R.layout.layout_plan_item) {
            @Override
            public void convert(final ViewHolder helper, final MilkMachineScheduleDTO item, final int position) {
                try {
                    // Reformats the stored HH:mm time for display, e.g. "07:30" becomes "07时30分";
                    // if parsing fails, the exception is only printed and no time text is set in
                    // this call.
                    helper.setText(R.id.tv_time, new SimpleDateFormat("HH时mm分").format(StringUtil.strToDate(item.getTimer().getTime(), "HH:mm")));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                final ToggleButton isOpenTbtn = helper.getView(R.id.tbtn_active);
                if (item.getTimer().isOpen()) {
                    isOpenTbtn.setChecked(true);
                    try {
                        alarmBehavior.setAlarmTime(MakeMilkScheduleListActivity.this, item);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    isOpenTbtn.setChecked(false);
                    try {
                        // A closed timer's alarm is keyed by the parsed time's millisecond value
                        // cast to int; the toggle-off and delete paths compute the same key from
                        // the same time string.
                        alarmBehavior.cancelAlarm(MakeMilkScheduleListActivity.this, (int) (StringUtil.strToDate(item.getTimer().getTime(), "HH:mm").getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                isOpenTbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The timer is read by position when the click happens and set back on the
                        // item, with its new open state, only after the server confirms.
                        final Timer timer = scheduleList.get(position).getTimer();

                        // A ToggleButton flips its own checked state before the click listener
                        // runs, so isChecked here is the state the user asked for, and the
                        // server's answer decides whether it stays.
                        if (isOpenTbtn.isChecked()) {
                            tuyaTimerManager.operateTimer("iamberry_make_milk_schedule", item.getMachineId(), item.getTimer().getTimerId(),
                                    true, new IResultStatusCallback() {
                                        @Override
                                        public void onSuccess() {
                                            isOpenTbtn.setChecked(true);
                                            timer.setOpen(true);
                                            item.setTimer(timer);
                                            try {
                                                alarmBehavior.setAlarmTime(MakeMilkScheduleListActivity.this, item);
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError(String code, String error) {
                                            // The server refused to open the timer, so the button
                                            // goes back to off and the item and its alarm are left
                                            // unchanged.
                                            isOpenTbtn.setChecked(false);
                                        }
                                    });
                        } else {
                            tuyaTimerManager.operateTimer("iamberry_make_milk_schedule", item.getMachineId(), item.getTimer().getTimerId(),
                                    false, new IResultStatusCallback() {
                                        @Override
                                        public void onSuccess() {
                                            isOpenTbtn.setChecked(false);
                                            timer.setOpen(false);
                                            item.setTimer(timer);
                                            try {
                                                alarmBehavior.cancelAlarm(MakeMilkScheduleListActivity.this, (int) (StringUtil.strToDate(item.getTimer().getTime(), "HH:mm").getTime()));
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        @Override
                                        public void onError(String code, String error) {
                                            // The server refused to close the timer, so the button
                                            // returns to on and the alarm is kept.
                                            isOpenTbtn.setChecked(true);
                                        }
                                    });
                        }

                    }
                });
                helper.setText(R.id.tv_machine, item.getMachineName());
            }
        };
        lvMakeMilkSchedule.setAdapter(adapter);

        tuyaTimerManager = new TuyaTimerManager();
        lvMakeMilkSchedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onScheduleListItemClick(parent, view, position, id);
            }
        });
        lvMakeMilkSchedule.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so the item click does not also fire.
                return onScheduleListItemLongClick(parent, view, position, id);
            }
        });

    }

    @Override
    protected void onResume() {
        // Asks the SDK to refresh the gateway list; the list itself is read in the two event
        // handlers below, not here.
        TuyaSmartDevice.getInstance().queryGwList();
        super.onResume();
    }

    /**
     * The right button opens the editor with no extras, for a new schedule, and the left button
     * closes this screen.
     */
    @OnClick({R.id.tv_right, R.id.ibtn_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                Intent intent = new Intent(MakeMilkScheduleListActivity.this, EditMakeMilkScheduleActivity.class);
                startActivity(intent);
                break;
            case R.id.ibtn_left:
                finish();
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both gateway events reload all schedules from the SDK's current gateway list.
     */
    @Override
    public void onEventMainThread(GwRelationUpdateEventModel gwRelationUpdateEventModel) {
        updateData(TuyaSmartDevice.getInstance().getGws());
    }

    @Override
    public void onEventMainThread(GwUpdateEventModel gwUpdateEventModel) {
        updateData(TuyaSmartDevice.getInstance().getGws());
    }

    /**
     * Opens the editor for the tapped row, passing its timer id, gateway id, gateway name, repeat
     * days and time as extras.
     */
    public void onScheduleListItemClick(final AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(MakeMilkScheduleListActivity.this, EditMakeMilkScheduleActivity.class);
        MilkMachineScheduleDTO machineScheduleDTO = scheduleList.get(position);
        intent.putExtra("timerId", machineScheduleDTO.getTimer().getTimerId());
        intent.putExtra("machineId", machineScheduleDTO.getMachineId());
        intent.putExtra("machineName", machineScheduleDTO.getMachineName());
        intent.putExtra("repeatDays", machineScheduleDTO.getTimer().getLoops());
        intent.putExtra("time", machineScheduleDTO.getTimer().getTime());
        startActivity(intent);
    }

    /**
     * Asks for confirmation, and only the right button deletes. The row is removed locally only
     * after the server confirms; its alarm is then cancelled with the same time-based key and the
     * empty-state view is refreshed. On error a toast is shown and the list is left as it was.
     */
    public boolean onScheduleListItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
        dialog = new ConfirmDialog(MakeMilkScheduleListActivity.this, new ConfirmDialog.OnBottomButtonClickListener() {
            @Override
            public void onLeftButtonclick(View view) {
                dialog.dismissDialog();
            }

            @Override
            public void onRightButtonClick(View view) {
                // position is the one captured at the long press, read only when the confirm
                // button is pressed.
                final MilkMachineScheduleDTO milkMachineScheduleDTO = scheduleList.get(position);
                tuyaTimerManager.removeTimer("iamberry_make_milk_schedule", milkMachineScheduleDTO.getMachineId(), milkMachineScheduleDTO.getTimer().getTimerId(), new IResultStatusCallback() {
                    @Override
                    public void onSuccess() {
                        scheduleList.remove(position);
                        adapter.notifyDataSetChanged(scheduleList);
                        try {
                            alarmBehavior.cancelAlarm(MakeMilkScheduleListActivity.this, (int) (StringUtil.strToDate(milkMachineScheduleDTO.getTimer().getTime(), "HH:mm").getTime()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        updataUI();
                        dialog.dismissDialog();
                    }

                    @Override
                    public void onError(String code, String error) {
                        ToastUtil.showMessage(MakeMilkScheduleListActivity.this, getString(R.string.fail_delete));
                        dialog.dismissDialog();
                    }
                });
            }
        });
        dialog.showDialog(getString(R.string.want_to_delete_), getString(R.string.cancel), getString(R.string.confirm));
        return true;
    }

    /**
     * A null or empty gateway list starts no load, so the rows on screen stay as they were.
     */
    private void updateData(List<GwWrapperBean> gws) {
        if (gws != null && gws.size() > 0) {
            getBrewPlanAlarm(gws);
        }
    }

    /**
     * With no rows, the empty hint is shown and the list is hidden; INVISIBLE keeps the list's
     * layout space.
     */
    private void updataUI() {
        int size = scheduleList.size();
        if (size <= 0) {
            tvUnPlan.setVisibility(View.VISIBLE);
            lvMakeMilkSchedule.setVisibility(View.INVISIBLE);
        } else {
            tvUnPlan.setVisibility(View.INVISIBLE);
            lvMakeMilkSchedule.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Queries each gateway's timers asynchronously into one local list and swaps it into
     * scheduleList only when the last answer arrives. For example, with 3 gateways count goes 1,
     * 2, 3; at 3 the list is replaced, the adapter is notified and count is reset to 0. A gateway
     * whose query fails adds no rows but still counts as answered.
     */
    private void getBrewPlanAlarm(final List<GwWrapperBean> gwWrapperBeans) {
        //得到提前设置好的闹钟
        final List<MilkMachineScheduleDTO> milkMachineScheduleList = new ArrayList<>();
        for (int i = 0; i < gwWrapperBeans.size(); i++) {

            final GwWrapperBean gwWrapperBean = gwWrapperBeans.get(i);
            Log.e("getBrewPlanAlarm", gwWrapperBean.getGwId());
            tuyaTimerManager.getAllTimerWithDeviceId(gwWrapperBean.getGwId(), new IGetAllTimerWithDevIdCallback() {
                @Override
                public void onSuccess(ArrayList<TimerTask> timerTasks) {
                    if (timerTasks != null) {
                        for (int i = 0; i < timerTasks.size(); i++) {
                            // Null task entries and tasks without a timer list are skipped.
                            if (timerTasks.get(i) == null || timerTasks.get(i).getTimerList() == null) {
                                continue;
                            }
                            for (int j = 0; j < timerTasks.get(i).getTimerList().size(); j++) {
                                // One row per timer, tagged with the gateway's id and name so that
                                // toggling and deleting address the right device.
                                MilkMachineScheduleDTO milkMachineScheduleDTO = new MilkMachineScheduleDTO(gwWrapperBean.getGwId(),
                                        gwWrapperBean.getGwBean().getName(), timerTasks.get(i).getTimerList().get(j));
                                milkMachineScheduleList.add(milkMachineScheduleDTO);
                            }
                        }
                    }
                    // A null task list still counts as answered, with no rows.
                    count += 1;
                    if (count == gwWrapperBeans.size()) {
                        scheduleList.clear();
                        scheduleList.addAll(milkMachineScheduleList);
                        adapter.notifyDataSetChanged(scheduleList);
                        count = 0;
                    }
                    // Called after every answer, so before the last one the empty hint still
                    // reflects the previous scheduleList.
                    updataUI();
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    count += 1;
                    if (count == gwWrapperBeans.size()) {
                        scheduleList.clear();
                        scheduleList.addAll(milkMachineScheduleList);
                        adapter.notifyDataSetChanged(scheduleList);
                        count = 0;
                    }
                    updataUI();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the event bus stops delivering gateway events to this finished activity.
        TuyaSmartSdk.getEventBus().unregister(this);
        super.onDestroy();
    }

}
