/*
 * Drives the milk-schedule screens end to end in Robolectric. Each test logs in through the login
 * screen against the fake Store and TuyaCloud, and seeds timers for machine gw1 and sometimes gw2.
 * It then opens the list or edit screen and checks the rows, the timers kept in TuyaCloud, the
 * alarms held by the shadow AlarmManager and the posted notifications. The helpers lay the list
 * out so rows exist, find alarms by request code and replay the notification buttons' broadcasts.
 * Actions are followed by advance(0) before anything is asserted.
 */
package com.pelvovex.imberry.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pelvovex.imberry.AppTest;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.EditMakeMilkScheduleActivity;
import com.pelvovex.imberry.activity.LoginActivity;
import com.pelvovex.imberry.activity.MakeMilkScheduleListActivity;
import com.pelvovex.imberry.activity.MyMachineListActivity;
import com.pelvovex.imberry.receiver.AgainReceiver;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.widget.wheelview.WheelView;
import com.tuya.smart.sdk.TuyaCloud;
import com.tuya.smart.sdk.TuyaTimerManager;
import com.tuya.smart.sdk.api.IGetAllTimerWithDevIdCallback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import backend.Store;

public class PlanTest extends AppTest {

    /**
     * Task name given to every seeded timer, so the screens treat the seeded timers as milk plans.
     */
    private static final String TASK = "iamberry_make_milk_schedule";

    /**
     * Application context whose AlarmManager and NotificationManager shadows the helpers read.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** A user with a born baby and the machine gw1 "Kitchen" logs in; gives the main screen's intent. */
    private Intent login() throws Exception {
        // The account is seeded in the backend Store before the login screen starts, so the login
        // call finds it.
        Store.Account a = store.addUser("13812345678", "secret");
        a.baby_dob = 1500000000000L;
        // gw1 is bound to the account's encryptUsername, so the machine belongs to the logged-in
        // user.
        TuyaCloud.addMachine(a.encryptUsername, "gw1", "Kitchen");
        LoginActivity screen = start(LoginActivity.class, new Intent());
        type(screen, R.id.et_phone, "13812345678");
        type(screen, R.id.et_password, "secret");
        click(screen, R.id.btn_login);
        // Blocks until the login screen has started its next activity, so next() below has an
        // intent to return.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return next(screen);
    }

    private static TuyaCloud.TimerRecord timer(String gwId) throws Exception {
        // Only the first timer of the machine is read, so each test here keeps at most one timer
        // on gw1 when it uses this; an empty list throws.
        return TuyaCloud.machine(gwId).timers.get(0);
    }

    private MakeMilkScheduleListActivity list() {
        MakeMilkScheduleListActivity screen = start(MakeMilkScheduleListActivity.class, new Intent());
        // Lets the screen's queued timer loading run, so the adapter is filled before rows are
        // read.
        advance(0);
        return screen;
    }

    private static View row(Activity screen, int i) {
        ListView lv = screen.findViewById(R.id.lv_make_milk_schedule);
        // A ListView only creates child views during layout, so the list is measured and laid out
        // at 480 by 2000 first; without this getChildAt returns null.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 2000);
        return lv.getChildAt(i);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * Matches on the PendingIntent request code cast to int; the tests pass trigger times in
     * milliseconds, so they expect follow-up reminders to carry their truncated trigger time as
     * request code.
     */
    private ScheduledAlarm alarm(long requestCode) {
        for (ScheduledAlarm a : alarms()) {
            if (shadowOf(a.operation).getRequestCode() == (int) requestCode) {
                return a;
            }
        }
        // null means no scheduled alarm carries that code, which the tests use to prove an alarm
        // was cancelled.
        return null;
    }

    private int notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    /**
     * Calls the long-click listener directly with row i and id i, then confirms the dialog it
     * opened with its tv_right button.
     */
    private void longPressAndConfirm(Activity screen, int i) {
        ListView lv = screen.findViewById(R.id.lv_make_milk_schedule);
        lv.getOnItemLongClickListener().onItemLongClick(lv, row(screen, i), i, i);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_right).performClick();
        advance(0);
    }

    /** Sends the broadcast of the button that AlarmReceiver put on the notification. */
    private void press(int requestCode, String action) throws Exception {
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so send() then throws
        // and the test fails if the notification button was never registered. Matching uses the
        // request code, action and component, not extras.
        PendingIntent.getBroadcast(app, requestCode, new Intent(app, AgainReceiver.class).setAction(action), PendingIntent.FLAG_NO_CREATE).send();
        advance(0);
    }

    @Test
    public void listsEveryPlanOfEveryMachine() throws Exception {
        login();
        TuyaCloud.addMachine(TuyaCloud.user(), "gw2", "Bedroom");
        TuyaCloud.addTimer("gw1", TASK, "0000000", "11", "07:30");
        TuyaCloud.addTimer("gw2", TASK, "1111111", "11", "21:05");
        MakeMilkScheduleListActivity screen = list();

        // INVISIBLE, not VISIBLE, shows the empty-list label is hidden once plans exist.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tv_un_plan).getVisibility());
        assertEquals("07时30分", text(row(screen, 0), R.id.tv_time));
        assertEquals("Kitchen", text(row(screen, 0), R.id.tv_machine));
        assertEquals("21时05分", text(row(screen, 1), R.id.tv_time));
        assertEquals("Bedroom", text(row(screen, 1), R.id.tv_machine));
        // An open plan gets an alarm; the daily one, one a week for each of its seven days.
        Set<Integer> days = new TreeSet<>();
        for (ScheduledAlarm a : alarms()) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(a.triggerAtTime);
            // 7 × 24 × 3600 × 1000 = 604,800,000 ms, one week.
            if (a.interval == 7 * 24 * 3600 * 1000L) {
                days.add(c.get(Calendar.DAY_OF_WEEK));
            }
        }
        assertEquals(7, days.size());
        assertEquals(8, alarms().size());
    }

    @Test
    public void aMachineAnsweringWithNoTaskListStillLetsTheListReload() throws Exception {
        login();
        TuyaCloud.addMachine(TuyaCloud.user(), "gw2", "Bedroom");
        TuyaCloud.addTimer("gw1", TASK, "0000000", "11", "07:30");
        MakeMilkScheduleListActivity screen = list();
        // The private tuyaTimerManager field is swapped by reflection for a manager whose callback
        // gets a null list for gw2, while gw1 still goes to the real lookup.
        Field manager = MakeMilkScheduleListActivity.class.getDeclaredField("tuyaTimerManager");
        manager.setAccessible(true);
        manager.set(screen, new TuyaTimerManager() {
            @Override
            public void getAllTimerWithDeviceId(String devId, IGetAllTimerWithDevIdCallback callback) {
                if ("gw2".equals(devId)) {
                    callback.onSuccess(null);
                } else {
                    super.getAllTimerWithDeviceId(devId, callback);
                }
            }
        });
        // A second gw1 timer is added after the screen loaded, so a count of 2 after reloading
        // proves the reload got past gw2's null answer.
        TuyaCloud.addTimer("gw1", TASK, "0000000", "11", "21:05");
        // The test relies on this to make the open list reload, with advance(0) running the
        // reload.
        TuyaCloud.changed(false);
        advance(0);
        assertEquals(2, ((ListView) screen.findViewById(R.id.lv_make_milk_schedule)).getAdapter().getCount());
    }

    @Test
    public void switchesAPlanAndItsAlarmOnAndOff() throws Exception {
        login();
        TuyaCloud.addTimer("gw1", TASK, "0000000", "11", "23:59");
        MakeMilkScheduleListActivity screen = list();
        // The toggle is kept so later clicks act on this same view.
        ToggleButton toggle = row(screen, 0).findViewById(R.id.tbtn_active);
        assertTrue(toggle.isChecked());
        assertEquals(1, alarms().size());

        toggle.performClick();
        advance(0);
        // Switching off is written to the cloud timer and its alarm is cancelled.
        assertFalse(timer("gw1").open);
        assertEquals(0, alarms().size());
        // a redraw of the row keeps it off, with no alarm
        ((BaseAdapter) ((ListView) screen.findViewById(R.id.lv_make_milk_schedule)).getAdapter()).notifyDataSetChanged();
        assertFalse(((ToggleButton) row(screen, 0).findViewById(R.id.tbtn_active)).isChecked());
        assertEquals(0, alarms().size());
        toggle.performClick();
        advance(0);
        assertTrue(timer("gw1").open);
        assertEquals(1, alarms().size());

        // The cloud refuses (the plan is gone): the toggle goes back.
        TuyaCloud.machine("gw1").timers.clear();
        toggle.performClick();
        advance(0);
        // The toggle was on before the click, so staying checked shows the failed change was
        // undone.
        assertTrue(toggle.isChecked());
    }

    @Test
    public void deletesAPlanByLongPress() throws Exception {
        login();
        TuyaCloud.addTimer("gw1", TASK, "0000000", "11", "23:59");
        MakeMilkScheduleListActivity screen = list();
        // The plan was replaced behind the screen: its old id fails.
        TuyaCloud.machine("gw1").timers.clear();
        TuyaCloud.addTimer("gw1", TASK, "0000000", "11", "23:59");
        longPressAndConfirm(screen, 0);
        // The delete used the id loaded before the swap, so it fails, the fail_delete toast shows
        // and the row stays.
        assertEquals(screen.getString(R.string.fail_delete), lastToast());
        assertEquals(1, ((ListView) screen.findViewById(R.id.lv_make_milk_schedule)).getAdapter().getCount());

        // Reloading picks up the new timer's id, so the second delete can succeed.
        TuyaCloud.changed(false);
        advance(0);
        // Lays the list out again after the reload before counting alarms.
        row(screen, 0);
        assertEquals(1, alarms().size());
        longPressAndConfirm(screen, 0);
        assertTrue(TuyaCloud.machine("gw1").timers.isEmpty());
        // With no plans left the empty label shows and the plan's alarm is cancelled.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_un_plan).getVisibility());
        assertEquals(0, alarms().size());
    }

    @Test
    public void addsAPlanWithMachineTimeAndDays() throws Exception {
        login();
        // An intent with no plan opens the screen for adding.
        EditMakeMilkScheduleActivity screen = start(EditMakeMilkScheduleActivity.class, new Intent());
        // Saving before a machine is picked is refused with the please_choose_machine toast.
        click(screen, R.id.tv_right);
        assertEquals(screen.getString(R.string.please_choose_machine), lastToast());

        click(screen, R.id.rl_machine);
        // The machine row starts the picker for a result, flagged "selectMachine".
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("selectMachine", pick.getStringExtra("flag"));
        MyMachineListActivity picker = start(MyMachineListActivity.class, pick);
        advance(0);
        // The picker's start button returns the chosen machine and finishes the picker.
        picker.findViewById(R.id.btn_start_milk).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result is handed to the edit screen as if the picker had returned.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Kitchen", ((TextView) screen.findViewById(R.id.tv_selected_machine_name)).getText().toString());

        ((WheelView) screen.findViewById(R.id.hour)).setCurrentItem(6);
        ((WheelView) screen.findViewById(R.id.mins)).setCurrentItem(45);
        click(screen, R.id.rl_repeat_day);
        Dialog days = ShadowDialog.getLatestDialog();
        days.findViewById(R.id.cb_mo).performClick();
        days.findViewById(R.id.cb_fr).performClick();
        days.findViewById(R.id.tv_right).performClick();
        // Only the Monday and Friday boxes are ticked, and the label lists those two days.
        assertEquals(" 一 五", ((TextView) screen.findViewById(R.id.tv_repeat_day)).getText().toString());
        click(screen, R.id.tv_right);
        advance(0);

        assertEquals(screen.getString(R.string.success_add), lastToast());
        assertTrue(screen.isFinishing());
        TuyaCloud.TimerRecord t = timer("gw1");
        assertEquals("06:45", t.time);
        // Loop strings hold one digit per day; with Monday and Friday chosen, positions 1 and 5
        // are set, giving 0100010.
        assertEquals("0100010", t.loops);
        assertTrue(t.open);
    }

    @Test
    public void editsAPlanFromItsRow() throws Exception {
        login();
        TuyaCloud.addTimer("gw1", TASK, "0100010", "11", "07:30");
        MakeMilkScheduleListActivity list = list();
        ListView lv = list.findViewById(R.id.lv_make_milk_schedule);
        // A click on row 0 starts the edit screen with the plan; next(list) takes that intent.
        lv.performItemClick(row(list, 0), 0, 0);
        EditMakeMilkScheduleActivity screen = start(EditMakeMilkScheduleActivity.class, next(list));
        assertEquals("Kitchen", ((TextView) screen.findViewById(R.id.tv_selected_machine_name)).getText().toString());
        // The wheels start at the plan's 07:30: hour item 7, minute item 30.
        assertEquals(7, ((WheelView) screen.findViewById(R.id.hour)).getCurrentItem());
        assertEquals(30, ((WheelView) screen.findViewById(R.id.mins)).getCurrentItem());
        assertEquals(" 一 五", ((TextView) screen.findViewById(R.id.tv_repeat_day)).getText().toString());
        // Days toggled in the repeat dialog and then cancelled are not saved.
        click(screen, R.id.rl_repeat_day);
        Dialog days = ShadowDialog.getLatestDialog();
        days.findViewById(R.id.cb_mo).performClick();
        // btn_left closes the days dialog without keeping the Monday toggle.
        days.findViewById(R.id.btn_left).performClick();
        advance(0);

        ((WheelView) screen.findViewById(R.id.mins)).setCurrentItem(45);
        click(screen, R.id.tv_right);
        advance(0);
        assertEquals(screen.getString(R.string.modify_success), lastToast());
        TuyaCloud.TimerRecord t = timer("gw1");
        assertEquals("07:45", t.time);
        // Days stay 0100010 because the cancelled dialog changed nothing.
        assertEquals("0100010", t.loops);
        // Saving keeps the plan on.
        assertTrue(t.open);
    }

    @Test
    public void remindsWithLaterAndDismiss() throws Exception {
        login();
        TuyaCloud.addTimer("gw1", TASK, "0000000", "11", "23:59");
        list();
        // The one-shot plan has a single alarm, the one the screen set for it.
        ScheduledAlarm plan = alarms().get(0);
        long time = StringUtil.strToDate("23:59", "HH:mm").getTime();
        // Follow-ups are expected 3 and 6 minutes after the plan time: 180,000 and 360,000 ms on.
        long first = time + 3 * 60 * 1000, second = time + 6 * 60 * 1000;

        // Firing the plan's alarm posts the notification and schedules both follow-ups.
        plan.operation.send();
        advance(0);
        assertEquals(1, notifications());
        assertNotNull(alarm(first));
        assertNotNull(alarm(second));
        // A one-shot plan is switched off in the cloud once it has reminded.
        assertFalse(timer("gw1").open);

        // Later: the follow-ups go, a reminder three minutes on comes, without follow-ups of its own.
        press(33, AgainReceiver.LATER_REMIND);
        assertEquals(0, notifications());
        // The second follow-up is cancelled, and the first code is reused for the later reminder.
        assertNull(alarm(second));
        ScheduledAlarm later = alarm(first);
        assertNotNull(later);
        // getIntExtra falls back to -1 when the extra is missing, so -1 shows the later reminder
        // carries no repeatCount.
        assertEquals(-1, shadowOf(later.operation).getSavedIntent().getIntExtra("repeatCount", -1));

        // The plan's alarm is fired again, so dismiss is tested on fresh follow-ups.
        plan.operation.send();
        advance(0);
        assertEquals(1, notifications());
        // Dismiss clears the notification and cancels both follow-ups.
        press(44, AgainReceiver.DISMISS_REMIND);
        assertEquals(0, notifications());
        assertNull(alarm(first));
        assertNull(alarm(second));
    }

    @Test
    public void lateReminderPostsNothingAndNoFollowUps() throws Exception {
        login();
        TuyaCloud.addTimer("gw1", TASK, "0000000", "11", "00:00");
        list();
        // delivered after its minute (the phone was off at midnight)
        alarms().get(0).operation.send();
        advance(0);
        // No notification is posted for the late delivery.
        assertEquals(0, notifications());
        // The plan's own alarm is the only one left, so no follow-ups were scheduled.
        assertEquals(1, alarms().size());
    }
}
