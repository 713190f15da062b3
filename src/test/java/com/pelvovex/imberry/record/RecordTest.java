/*
 * Drives the record screens as one logged-in user whose account owns machine gw1. It seeds
 * feedings into the backend Store with timestamps relative to now, then reads the screens' text
 * views and chart data. Each test logs in first, then adds its records, then opens a screen, so
 * the screen loads records that already exist. The day screen is reached through the machine list
 * in openDay, and the line-chart screen through the day screen's tv_right button. Checks on
 * freshly loaded data are polled with waitFor rather than read at once.
 */
package com.pelvovex.imberry.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.pelvovex.imberry.AppTest;
import com.pelvovex.imberry.Constants;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.LoginActivity;
import com.pelvovex.imberry.activity.MyMachineListActivity;
import com.pelvovex.imberry.activity.MyPrepareMilkRecordActivity;
import com.pelvovex.imberry.activity.PrepareMilkInfoActivity;
import com.pelvovex.imberry.activity.PrepareMilkRecordActivity;
import com.pelvovex.imberry.widget.wheelview.WheelView;
import com.tuya.smart.sdk.TuyaCloud;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import backend.Store;

/** Records: the day's feedings, its share, the month/year line chart and the day/week/year bar chart. */
public class RecordTest extends AppTest {

	/**
	 * Login phone of the one account every test here uses; register creates it and logIn types it.
	 */
	private static final String PHONE = "13800138011";

	/** A user with a baby and a machine "gw1". */
	@Before
	public void register() {
		Store.Account account = store.addUser(PHONE, "secret11");
		account.baby_dob = 1500000000000L;
		// Registers gw1 under the account's encryptUsername, so the machine list shown after login
		// has gw1 in it; openDay checks that this id is handed on.
		TuyaCloud.addMachine(account.encryptUsername, "gw1", "Kitchen");
	}

	/** Logs in through the login screen (the main screen it opens is left out: its wave animation never ends here). */
	private void logIn() throws Exception {
		final LoginActivity login = start(LoginActivity.class, new Intent());
		type(login, R.id.et_phone, PHONE);
		type(login, R.id.et_password, "secret11");
		click(login, R.id.btn_login);
		// The wait ends once next(login) yields an intent, meaning the login screen has started
		// another screen; only then do the tests seed records and open screens.
		waitFor(() -> next(login) != null);
	}

	/**
	 * Builds a timestamp daysAgo days before now at hour:minute, keeping the current seconds and
	 * milliseconds; at(1, 9, 0) is yesterday at 09:00, and at(0, 0, 0) is used only to name
	 * today's date through day.
	 */
	private static long at(int daysAgo, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -daysAgo);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		return c.getTimeInMillis();
	}

	/**
	 * Formats as yyyy-MM-dd in the default time zone, the form that the date labels tv_date and
	 * tv_show_date are compared against.
	 */
	private static String day(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the y value at an x index of the first data set, the only set these tests read from
	 * any chart.
	 */
	private static float y(ChartData<?> data, int index) {
		return ((DataSet<?>) data.getDataSetByIndex(0)).getYValForXIndex(index);
	}

	/** The day screen as the side menu's records (MainActivity) and the machine picker open it. */
	private PrepareMilkInfoActivity openDay() throws Exception {
		// Opens the machine list with flag chooseRecord and waits until a row's btn_start_milk
		// exists; the intent that click produces must name gw1 before it starts the day screen.
		final MyMachineListActivity list = start(MyMachineListActivity.class, new Intent().putExtra("flag", "chooseRecord"));
		waitFor(() -> list.findViewById(R.id.btn_start_milk) != null);
		click(list, R.id.btn_start_milk);
		Intent dayIntent = next(list);
		assertEquals("gw1", dayIntent.getStringExtra("machineId"));
		return start(PrepareMilkInfoActivity.class, dayIntent);
	}

	@Test
	public void dayFeedingsWithArrows() throws Exception {
		logIn();
		store.addRecord(PHONE, "gw1", 120, at(0, 0, 5));
		store.addRecord(PHONE, "gw1", 90, at(0, 0, 30));
		// A feeding on another machine: the day total below is 120 + 90 = 210 from the two gw1
		// records, with this 70 left out, and the list has two rows.
		store.addRecord(PHONE, "gw2", 70, at(0, 0, 40));
		// Yesterday's only gw1 feeding, the 150 shown after one step left.
		store.addRecord(PHONE, "gw1", 150, at(1, 9, 0));
		final PrepareMilkInfoActivity day = openDay();
		waitFor(() -> "210".equals(text(day, R.id.tv_milk_ml)));
		assertEquals(day(at(0, 0, 0)), text(day, R.id.tv_date));
		ListView feedings = (ListView) day.findViewById(R.id.ll_milk_info);
		assertEquals(2, feedings.getAdapter().getCount());

		// Today is the newest day, so the right arrow only shows the_end toast and the date stays
		// on today.
		click(day, R.id.iv_to_right);
		assertEquals(day.getString(R.string.the_end), lastToast());
		assertEquals(day(at(0, 0, 0)), text(day, R.id.tv_date));

		click(day, R.id.iv_to_left);
		waitFor(() -> "150".equals(text(day, R.id.tv_milk_ml)));
		assertEquals(day(at(1, 0, 0)), text(day, R.id.tv_date));
		// Two days back has no feedings: the empty view shows, the total reads 0 and tv_baby shows
		// milk_count_value_no; the right arrow then returns to yesterday's 150.
		click(day, R.id.iv_to_left);
		waitFor(() -> day.findViewById(R.id.rl_no_content).getVisibility() == View.VISIBLE);
		assertEquals("0", text(day, R.id.tv_milk_ml));
		assertEquals(day.getString(R.string.milk_count_value_no), text(day, R.id.tv_baby));
		click(day, R.id.iv_to_right);
		waitFor(() -> "150".equals(text(day, R.id.tv_milk_ml)));
	}

	@Test
	public void shareDayRecord() throws Exception {
		logIn();
		PrepareMilkInfoActivity day = openDay();
		click(day, R.id.iv_share_milk);
		// The share sheet is the latest dialog; after the WeChat share succeeds, the sheet must be
		// dismissed.
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.tv_share_wechat).performClick();
		waitFor(() -> lastToast() != null && lastToast().equals(day.getString(R.string.success_share_)));
		// The expected URL takes its times and vol values from the same Constants totals the
		// screen uses, so the check holds whatever those totals are; this test seeds no records.
		assertEquals("http://app.milkshare.example/share_web_page/share_page.html?display_url=\"\"&times="
				+ Constants.getTotalCount(day) + "&vol=" + Constants.getTotalMilkVolume(day),
				ShareAction.getLastShare().getTargetUrl());
		assertFalse(sheet.isShowing());
	}

	@Test
	public void monthAndYearLineCharts() throws Exception {
		logIn();
		Calendar now = Calendar.getInstance();
		// Two feedings today make the month chart's point for today 120 + 80 = 200.
		store.addRecord(PHONE, "gw1", 120, at(0, 0, 5));
		store.addRecord(PHONE, "gw1", 80, at(0, 0, 6));
		Calendar january = Calendar.getInstance();
		// Day 2 of this year at the current time of day, read back later from January in the month
		// picker.
		january.set(Calendar.DAY_OF_YEAR, 2);
		store.addRecord(PHONE, "gw1", 60, january.getTimeInMillis());
		Calendar lastYear = Calendar.getInstance();
		lastYear.add(Calendar.YEAR, -1);
		// The same moment a year back, the only record of last year, so that year's chart shows 50
		// at its month.
		store.addRecord(PHONE, "gw1", 50, lastYear.getTimeInMillis());
		PrepareMilkInfoActivity day = openDay();
		click(day, R.id.tv_right);
		final MyPrepareMilkRecordActivity chart = start(MyPrepareMilkRecordActivity.class, next(day));
		final Chart<?> month = (Chart<?>) chart.findViewById(R.id.chart_month);
		final Chart<?> year = (Chart<?>) chart.findViewById(R.id.chart_year);
		waitFor(() -> month.getData() != null);
		assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), month.getData().getXValCount());
		// Month x values run one per day from index 0, so today's index is the day of month minus
		// 1; on the 15th it is 14.
		int today = now.get(Calendar.DAY_OF_MONTH) - 1;
		assertEquals(new SimpleDateFormat("MM-dd").format(now.getTime()), month.getData().getXVals().get(today));
		assertEquals(200f, y(month.getData(), today), 0);

		click(chart, R.id.tv_year);
		waitFor(() -> year.getData() != null);
		assertEquals(12, year.getData().getXValCount());
		assertEquals(new SimpleDateFormat("yyyy-MM").format(now.getTime()), year.getData().getXVals().get(now.get(Calendar.MONTH)));
		// the active tab opens the picker: last year
		click(chart, R.id.tv_year);
		Dialog picker = ShadowDialog.getLatestDialog();
		WheelView wheel = (WheelView) picker.findViewById(R.id.wl_date);
		// The picker's wheel index is the year minus 2016, so subtracting gives last year's item.
		wheel.setCurrentItem(lastYear.get(Calendar.YEAR) - 2016);
		picker.findViewById(R.id.bt_confirm).performClick();
		// The chart has switched once its first label starts with last year's number; the 50 then
		// sits at that record's month index.
		waitFor(() -> year.getData().getXVals().get(0).startsWith(String.valueOf(lastYear.get(Calendar.YEAR))));
		assertEquals(50f, y(year.getData(), lastYear.get(Calendar.MONTH)), 0);

		// back to this month (reloaded), then the picker's January
		Object stale = month.getData();
		// Keeping the old data object lets the wait tell a reload apart from the chart merely
		// becoming visible again; the month tab brings back the current month with fresh data.
		click(chart, R.id.tv_month);
		waitFor(() -> month.getVisibility() == View.VISIBLE && month.getData() != stale);
		assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), month.getData().getXValCount());
		// A second click on the now active month tab opens the month picker; item 0 is January,
		// which the wait for a first label of 01-01 confirms.
		click(chart, R.id.tv_month);
		picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.wl_date)).setCurrentItem(0);
		picker.findViewById(R.id.bt_confirm).performClick();
		waitFor(() -> month.getData().getXVals().get(0).equals("01-01"));
		// Index 1 of January is the 2nd, the day the 60 record was put on.
		assertEquals(now.get(Calendar.MONTH) == 0 ? 260f : 60f, y(month.getData(), 1), 0);
	}

	@Test
	public void dayWeekYearBarCharts() throws Exception {
		logIn();
		// 00:05 and 00:50 both fall in hour 0, so today's first bar is 120 + 30 = 150; yesterday's
		// 90 at 13:30 lands in bar 13.
		store.addRecord(PHONE, "gw1", 120, at(0, 0, 5));
		store.addRecord(PHONE, "gw1", 30, at(0, 0, 50));
		store.addRecord(PHONE, "gw1", 90, at(1, 13, 30));
		final PrepareMilkRecordActivity bars = start(PrepareMilkRecordActivity.class,
				new Intent().putExtra("machineId", "gw1"));
		final BarChart dayChart = (BarChart) bars.findViewById(R.id.chart_day);
		waitFor(() -> dayChart.getBarData() != null);
		assertEquals(24, dayChart.getBarData().getXValCount());
		assertEquals("00:00", dayChart.getBarData().getXVals().get(0));
		assertEquals(150f, y(dayChart.getBarData(), 0), 0);
		// On today the next arrow is hidden; it shows after stepping back one day and hides again
		// on return.
		assertEquals(View.GONE, bars.findViewById(R.id.iv_next).getVisibility());

		click(bars, R.id.iv_before);
		assertEquals(day(at(1, 0, 0)), text(bars, R.id.tv_show_date));
		waitFor(() -> y(dayChart.getBarData(), 13) == 90f);
		assertEquals(View.VISIBLE, bars.findViewById(R.id.iv_next).getVisibility());
		click(bars, R.id.iv_next);
		waitFor(() -> y(dayChart.getBarData(), 0) == 150f);
		assertEquals(View.GONE, bars.findViewById(R.id.iv_next).getVisibility());

		final BarChart week = (BarChart) bars.findViewById(R.id.chart_week);
		click(bars, R.id.tv_week);
		// The week chart ends on today: index 6 holds today's 150 and index 5 yesterday's 90.
		waitFor(() -> week.getVisibility() == View.VISIBLE && week.getBarData() != null);
		assertEquals(7, week.getBarData().getXValCount());
		assertEquals(new SimpleDateFormat("MM/dd").format(new Date()), week.getBarData().getXVals().get(6));
		assertEquals(90f, y(week.getBarData(), 5), 0);
		assertEquals(150f, y(week.getBarData(), 6), 0);

		// The year bars live in the view with id chart_month and open from tv_month.
		final BarChart year = (BarChart) bars.findViewById(R.id.chart_month);
		click(bars, R.id.tv_month);
		waitFor(() -> year.getVisibility() == View.VISIBLE && year.getBarData() != null);
		assertEquals(12, year.getBarData().getXValCount());
		int month = Calendar.getInstance().get(Calendar.MONTH);
		assertEquals((month + 1) + "月", year.getBarData().getXVals().get(month));
		// At least 150 because today's feedings fall in this month; yesterday's 90 adds to it only
		// when yesterday was in the same month, giving 240.
		assertTrue(y(year.getBarData(), month) >= 150f);
	}

	/** A week that ends early in a month takes its first days from the month before. */
	@Test
	public void weekAcrossTwoMonths() throws Exception {
		logIn();
		int weeks = 0;
		// Counts whole weeks back until the week's end day has a day of month of 6 or less
		// (substring(8) is the dd part), so the six days before it lie in the previous month; from
		// the 20th, 20 and 13 fail and 6 stops at weeks = 2.
		while (Integer.parseInt(day(at(7 * weeks, 0, 0)).substring(8)) > 6) {
			weeks++;
		}
		// One feeding on the first day of that week, in the earlier month, and one on its last
		// day.
		store.addRecord(PHONE, "gw1", 40, at(7 * weeks + 6, 12, 0));
		store.addRecord(PHONE, "gw1", 70, at(7 * weeks, 12, 0));
		final PrepareMilkRecordActivity bars = start(PrepareMilkRecordActivity.class,
				new Intent().putExtra("machineId", "gw1"));
		final BarChart week = (BarChart) bars.findViewById(R.id.chart_week);
		click(bars, R.id.tv_week);
		waitFor(() -> week.getVisibility() == View.VISIBLE);
		// Each left click moves the week window back seven days, so the label ends on the chosen
		// end day.
		for (int i = 0; i < weeks; i++) {
			click(bars, R.id.iv_before);
		}
		assertEquals(day(at(7 * weeks, 0, 0)), text(bars, R.id.tv_show_date));
		waitFor(() -> week.getBarData() != null && y(week.getBarData(), 6) == 70f);
		// Index 0 is the first of the seven days, six days before the end, and holds the earlier
		// month's 40.
		assertEquals(40f, y(week.getBarData(), 0), 0);
	}
}
