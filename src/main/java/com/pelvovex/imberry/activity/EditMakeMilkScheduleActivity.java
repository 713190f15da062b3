/*
 * Creates or edits a timer, through the Tuya timer manager, that has a chosen machine make milk at
 * a set hour and minute on chosen weekdays. initData fills the form from the launching intent: a
 * timerId extra means edit mode, with the old time, machine name and a seven-character repeat
 * string preloaded, and without it the screen adds a new plan. The day dialog and the default
 * branch of onClick keep repeatDay in step with the checkboxes, and the machine row returns a
 * machineId through onActivityResult. The save button builds the repeat string and the time, then
 * either adds or updates the timer.
 */
package com.pelvovex.imberry.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.receiver.AlarmBehavior;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.widget.wheelview.NumericWheelAdapter;
import com.pelvovex.imberry.widget.wheelview.WheelView;
import com.tuya.smart.sdk.TuyaTimerManager;
import com.tuya.smart.sdk.api.IResultStatusCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑智能制浆闹钟
 */
public class EditMakeMilkScheduleActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.view_shadow_bar)
    View viewShadowBar;
    @InjectView(R.id.tv_selected_machine_name)
    TextView tvSelectedMachineName;
    @InjectView(R.id.rl_machine)
    RelativeLayout rlMachine;
    @InjectView(R.id.tv_repeat_day)
    TextView tvRepeatDay;
    @InjectView(R.id.rl_repeat_day)
    RelativeLayout rlRepeatDay;

    /**
     * Request code for the machine picker; onActivityResult reads machineId only from a result
     * that arrives under this code.
     */
    private static final int CHOOSE_MACHINE = 1638;
    private String timerId;// 定时器ID
    private String machineId;//机器ID
    private WheelView wv_hours;
    private WheelView wv_mins;
    private TuyaTimerManager tuyaTimerManager;
    private Map<String, Integer> weekMap = new HashMap<String, Integer>();
    private AlarmBehavior alarmBehavior;
    /**
     * Slot i holds i+1 when that weekday repeats and 0 when it does not, Sunday first; for
     * example, Monday and Friday give {0,2,0,0,0,6,0}.
     */
    private int[] repeatDay = new int[7];// 周日~周六 1-7
    /**
     * Day labels in the same Sunday-first order; they are also weekMap's keys and must match the
     * content descriptions of the dialog's checkboxes.
     */
    private String[] weekString = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    private final Context mContext = this;
    /**
     * Starts at the current time, so in add mode the wheels open on the present hour and minute.
     */
    private Calendar calendar = Calendar.getInstance();
    private Intent intent;

    /**
     * Set only in edit mode, from the old time parsed as HH:mm; it is passed on when the old alarm
     * is cancelled after a successful update.
     */
    private long oldAlarmTime = 0;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_edit_make_milk_schedule);
        ButterKnife.inject(this);
        alarmBehavior = AlarmBehavior.getInstance(this);
    }

    @Override
    public void initData() {
        ibtnLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.save));
        // weekMap turns a day label into its 1-based slot value; for example, "三" maps to 4, which
        // onClick stores at repeatDay[3].
        weekMap.put(weekString[0], 1);
        weekMap.put(weekString[1], 2);
        weekMap.put(weekString[2], 3);
        weekMap.put(weekString[3], 4);
        weekMap.put(weekString[4], 5);
        weekMap.put(weekString[5], 6);
        weekMap.put(weekString[6], 7);
        ibtnLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        rlMachine.setOnClickListener(this);
        rlRepeatDay.setOnClickListener(this);
        intent = getIntent();
        timerId = intent.getStringExtra("timerId");
        machineId = intent.getStringExtra("machineId");
        // A blank timerId means add mode: repeatDay stays all zeros, and a machine must be picked
        // before saving.
        if (!StringUtil.isBlank(timerId)) {   //编辑
            tvTitle.setText(R.string.edit_brew_plan);
            tvSelectedMachineName.setText(intent.getStringExtra("machineName"));
            try {
                // If parsing throws ParseException, the stack trace is printed and calendar keeps
                // the current time, so the wheels show now and not the old time.
                oldAlarmTime = StringUtil.strToDate(intent.getStringExtra("time"), "HH:mm").getTime();
                calendar.setTimeInMillis(oldAlarmTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String repeatDayStr = getIntent().getStringExtra("repeatDays");
            // Only a seven-character string that is not all zeros is read; for example, "0100010"
            // sets slots 1 and 5 to 2 and 6 and shows " 一 五". Any other value shows the no-repeat
            // text.
            if (repeatDayStr != null && repeatDayStr.length() == 7 && !StringUtil.isEquals(repeatDayStr, "0000000")) {
                StringBuffer dayString = new StringBuffer();
                char[] loop = repeatDayStr.toCharArray();
                for (int j = 0; j < loop.length; j++) {
                    // parseInt reads one character at a time, so a non-digit character in the
                    // string throws NumberFormatException here.
                    if (Integer.parseInt(String.valueOf(loop[j])) != 0) {
                        // keep the existing repeat days so saving does not clear them
                        repeatDay[j] = j + 1;
                        dayString.append(" ").append(weekString[j]);
                    }
                }
                tvRepeatDay.setText(dayString);
            } else {
                tvRepeatDay.setText(R.string.no_repeat);
            }
        } else {   //添加
            tvTitle.setText(R.string.add_plan);
        }
        // The wheels must be found and given their adapters before adjustView and setDate use
        // them.
        findView();
        adjustView();
        setDate(calendar);
        // 创建定时任务管理对象
        tuyaTimerManager = new TuyaTimerManager();
    }

    private void adjustView() {
        // TEXT_SIZE is written straight onto each wheel as 25 dp converted to pixels for this
        // screen.
        int textSize = dipToPixels(mContext.getResources(), 25);
        wv_hours.TEXT_SIZE = textSize;
        wv_mins.TEXT_SIZE = textSize;
    }

    public static int dipToPixels(Resources res, int dip) {
        // dp -> px
        final float scale = res.getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 25 dp at
        // density 1.5 gives 37.5 + 0.5 = 38, and at density 2.0 it gives 50.
        return (int) (dip * scale + 0.5f);
    }

    private void findView() {
        wv_hours = findViewById(R.id.hour);
        // Both adapters start at 0, so a wheel's item index equals the hour or minute it shows,
        // which setDate and getCalendar rely on.
        wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
        wv_hours.setLabel("时");

        wv_mins = findViewById(R.id.mins);
        // The "%02d" format pads minutes to two digits, so 5 shows as 05.
        wv_mins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        wv_mins.setLabel("分");
    }

    public void setDate(Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        wv_hours.setCurrentItem(hour);
        wv_mins.setCurrentItem(minute);
    }

    private void onCompleteClick() {
        // Saving needs a machine; without one, only a toast is shown.
        if (StringUtil.isBlank(machineId)){
            ToastUtil.showMessage(this, getString(R.string.please_choose_machine));
            return;
        }
        long systemTime = System.currentTimeMillis();
        Calendar selectCal = getCalendar();
        long selectTime = selectCal.getTimeInMillis();
        // A time that has already passed today moves to tomorrow; for example, choosing 07:30 at
        // 09:00 gives tomorrow at 07:30. Only HH:mm is sent, so the shifted day does not change
        // the string.
        if (systemTime > selectTime) {
            selectCal.add(Calendar.DAY_OF_MONTH, 1);
            selectTime = selectCal.getTimeInMillis();
        }
        // repeatDay转成list
        List<Integer> list = new ArrayList<>();
        for (int i : repeatDay) {
            if (i == 0){
                continue;
            }
            list.add(i);
        }
        // 周日到周六，每位1表示重复，0表示不重复
        String loop = "";
        if (repeatDay.length != 0) {
            // Builds one character per day, Sunday first; for example, {0,2,0,0,0,6,0} becomes
            // "0100010", the same format initData reads back.
            for (int i = 0; i < 7; i++) {
                if (repeatDay[i] == 0){
                    loop += "0";
                }else{
                    loop += "1";
                }
            }
        }else{
            loop = "0000000";
        }

        if (!StringUtil.isBlank(machineId)) {
            if (StringUtil.isBlank(timerId)) {   //添加定时器
                // Both the add and the update report back through IResultStatusCallback: only
                // onSuccess sets RESULT_OK and closes the screen, while onError leaves the form
                // open for another try.
                tuyaTimerManager.addTimerWithTask("iamberry_make_milk_schedule",
                        machineId, loop, "11",
                        new SimpleDateFormat("HH:mm").format(selectTime), new IResultStatusCallback() {
                            @Override
                            public void onSuccess() {
                                ToastUtil.showMessage(EditMakeMilkScheduleActivity.this, getString(R.string.success_add));
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                               ToastUtil.showMessage(EditMakeMilkScheduleActivity.this, getString(R.string.fail_add));
                            }
                        });
            } else {  //编辑定时器
                tuyaTimerManager.updateTimerStatus("iamberry_make_milk_schedule",
                        machineId, timerId, loop,
                        new SimpleDateFormat("HH:mm").format(selectTime), true, new IResultStatusCallback() {
                            @Override
                            public void onSuccess() {
                                try {
                                    // A failure to cancel the old local alarm is only logged, so
                                    // the update is still reported as a success.
                                    alarmBehavior.cancelAlarm(EditMakeMilkScheduleActivity.this, (int) oldAlarmTime);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ToastUtil.showMessage(EditMakeMilkScheduleActivity.this, getString(R.string.modify_success));
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                ToastUtil.showMessage(EditMakeMilkScheduleActivity.this, getString(R.string.fail_modify));
                            }
                        });
            }
        }
    }

    public Calendar getCalendar() {
        // Uses today's date with the wheels' hour and minute and zeroes the seconds and
        // milliseconds, so the comparison with the current time in onCompleteClick works to the
        // minute.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, wv_hours.getCurrentItem());
        c.set(Calendar.MINUTE, wv_mins.getCurrentItem());
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Each day checkbox routes to onClick, which updates repeatDay at once. The left button, the
     * back key and a touch outside cancel the dialog, which puts back the days it opened with. The
     * right button refreshes the summary text.
     */
    private void onRepeatDayChooseClick() {
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The snapshot is taken before any checkbox can change repeatDay, and cancelling assigns
        // this snapshot array itself back to the field.
        final int[] shownRepeatDay = repeatDay.clone();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                repeatDay = shownRepeatDay;
            }
        });
        dialog.show();
        View repeatView = View.inflate(this , R.layout.layout_repeat_dialog, null);
        Button mLeftBtn = repeatView.findViewById(R.id.btn_left);
        Button mRightBtn = repeatView.findViewById(R.id.tv_right);
        CheckBox sunCb = repeatView.findViewById(R.id.cb_su);
        CheckBox monCb = repeatView.findViewById(R.id.cb_mo);
        CheckBox tueCb = repeatView.findViewById(R.id.cb_tu);
        CheckBox wedCb = repeatView.findViewById(R.id.cb_we);
        CheckBox thuCb = repeatView.findViewById(R.id.cb_th);
        CheckBox friCb = repeatView.findViewById(R.id.cb_fr);
        CheckBox satCb = repeatView.findViewById(R.id.cb_sa);
        sunCb.setOnClickListener(this);
        monCb.setOnClickListener(this);
        tueCb.setOnClickListener(this);
        wedCb.setOnClickListener(this);
        thuCb.setOnClickListener(this);
        friCb.setOnClickListener(this);
        satCb.setOnClickListener(this);
        List<CheckBox> checkBoxList = new ArrayList<>();
        checkBoxList.add(sunCb);
        checkBoxList.add(monCb);
        checkBoxList.add(tueCb);
        checkBoxList.add(wedCb);
        checkBoxList.add(thuCb);
        checkBoxList.add(friCb);
        checkBoxList.add(satCb);
        // Checkbox j mirrors slot j, so the dialog opens showing the days currently held.
        for (int j = 0; j < repeatDay.length; j++) {
            if (repeatDay[j] != 0){
                checkBoxList.get(j).setChecked(true);
            }else{
                checkBoxList.get(j).setChecked(false);
            }
        }
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuffer dayString = new StringBuffer();
                // Confirming only rebuilds the summary from repeatDay, which the checkbox clicks
                // have already updated; for example, slots 1 and 5 set show " 一 五", and no slot
                // set shows the no-repeat text.
                for (int j = 0; j < repeatDay.length; j++) {
                    if (repeatDay[j] != 0)
                        dayString.append(" ").append(weekString[j]);
                }
                tvRepeatDay.setText("");
                if (StringUtil.isEmpty(dayString.toString())){
                    tvRepeatDay.setText(getString(R.string.no_repeat));
                }else{
                    tvRepeatDay.setText(dayString);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(repeatView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.tv_right:
                onCompleteClick();
                break;
            case R.id.rl_machine:   //选择机器
                onChooseMachineClick();
                break;
            case R.id.rl_repeat_day:
                onRepeatDayChooseClick();
                break;
            // Any other id is treated as a day checkbox from the repeat dialog; its content
            // description must be one of weekString's labels, or weekMap.get returns null and
            // unboxing it throws.
            default:
                CheckBox checkBox = (CheckBox) view;
                String day = checkBox.getContentDescription().toString(); // 周日到周六
                if (checkBox.isChecked()) {
                    checkBox.setChecked(true);
                    // The stored value is the 1-based day number; for example, "六" puts 7 at
                    // repeatDay[6], and unchecking writes 0 there.
                    repeatDay[weekMap.get(day) - 1] = weekMap.get(day);
                }else{
                    checkBox.setChecked(false);
                    repeatDay[weekMap.get(day) - 1] = 0;
                }
        }
    }

    private void onChooseMachineClick() {
        Intent intent = new Intent(this, MyMachineListActivity.class);
        // The flag extra marks this launch as a machine selection, and the result comes back under
        // CHOOSE_MACHINE.
        intent.putExtra("flag", "selectMachine");
        startActivityForResult(intent, CHOOSE_MACHINE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A cancelled pick or a result without data leaves the current machine unchanged.
            if (data == null){
                return;
            }
            switch (requestCode){
                case CHOOSE_MACHINE:
                    machineId = data.getStringExtra("machineId");
                    String machineName = data.getStringExtra("machineName");
                    tvSelectedMachineName.setText(machineName);
                    break;
            }
        }
    }
}
