/*
 * Robolectric tests that drive the main screen end to end. Each test registers an account in the
 * backend Store, binds machines and feed timers to it in TuyaCloud and logs in through the login
 * screen. It then opens MainActivity and waits with settle and advance until the HTTP answers and
 * the machine data have arrived, before checking views, scheduled alarms, started intents and
 * dialogs. The @Before pins the default time zone so that the local hour is 12 and pauses frame
 * callbacks; the @After puts the zone back. The helpers read view text, visibility, the mailbox
 * drawable, the feed rows and the alarm trigger times.
 */
package com.pelvovex.imberry.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvovex.imberry.AppTest;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.LoginActivity;
import com.pelvovex.imberry.activity.MainActivity;
import com.pelvovex.imberry.activity.MakeMilkScheduleListActivity;
import com.pelvovex.imberry.activity.MessageCenterActivity;
import com.pelvovex.imberry.activity.MyMachineListActivity;
import com.pelvovex.imberry.activity.PersonalInfoActivity;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.dto.UserDTO;
import com.pelvovex.imberry.service.DownloadService;
import com.tuya.smart.android.device.TuyaSmartDevice;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.sdk.TuyaCloud;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import backend.Store;

/** The main screen: baby age or countdown, totals, unread icon, next feeds, side menu, share, update check. */
public class MainScreenTest extends AppTest {

	/**
	 * Used both as the login name and as the key for adding records and messages in the Store.
	 */
	private static final String PHONE = "13800138000";
	/**
	 * Every timer these tests add is registered under this task name.
	 */
	private static final String TASK = "iamberry_make_milk_schedule";
	/**
	 * The JVM-wide default zone as it was before the noon shift, kept so that restoreZone can put
	 * it back.
	 */
	private TimeZone zone;
	/**
	 * Set by logIn and read later to bind a second machine to the same user.
	 */
	private Store.Account account;

	@Before
	public void noonAndPausedFrames() {
		// The wave animations repeat forever: frames run only when the test moves the clock.
		ShadowChoreographer.setPaused(true);
		// A zone where it is now 12:xx, so that the feeds' times below are surely later or earlier today.
		zone = TimeZone.getDefault();
		// The current hour in UTC, from 0 to 23.
		int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// An offset of 12 minus that hour makes the local hour 12. For example, 03:xx UTC gives
		// GMT+09:00, and 23:xx UTC gives GMT-11:00. All offsets therefore lie between -11 and +12.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - hour)));
	}

	@After
	public void restoreZone() {
		// The default zone is shared by the whole JVM, so leaving it shifted would change the
		// clock of every later test.
		TimeZone.setDefault(zone);
	}

	/** A user whose baby is this many days old (negative: due in) logs in with the machine gw1. */
	private void logIn(int babyDays) throws Exception {
		// The returned account is changed in place before login, so the app reads these values on
		// its first fetch.
		account = store.addUser(PHONE, "secret1");
		// The sign is flipped, so a positive age puts the birth in the past and a negative one
		// puts it that many days ahead.
		account.baby_dob = day(-babyDays, 9, 0);
		account.baby_nickname = "豆豆";
		// The machine is bound to the account's encrypted user name, which is how the logged-in
		// user comes to see gw1.
		TuyaCloud.addMachine(account.encryptUsername, "gw1", "Kitchen");
		LoginActivity login = start(LoginActivity.class, new Intent());
		type(login, R.id.et_phone, PHONE);
		type(login, R.id.et_password, "secret1");
		click(login, R.id.btn_login);
		// Login answers asynchronously, so the test waits until the next activity has been started
		// before checking which one it is.
		settle(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
	}

	/** Today plus days, at the hour and minute, in this zone. */
	private static long day(int days, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static boolean shown(MainActivity main, int id) {
		return main.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The drawable resource of the unread-messages icon. */
	private static int mailbox(MainActivity main) {
		// The index 2 of getCompoundDrawables is the right-hand drawable (the order is left, top,
		// right, bottom). Its source resource id tells the empty icon from the unread one.
		return shadowOf(((TextView) main.findViewById(R.id.tv_right)).getCompoundDrawables()[2]).getCreatedFromResId();
	}

	private static String feeds(MainActivity main) {
		ListView list = main.findViewById(R.id.lv_notifycation);
		StringBuilder s = new StringBuilder();
		// A missing adapter yields an empty string. Otherwise each item's string form is followed
		// by '|', so a single 14:30 feed reads as "14:30" plus the hungry text, then "|".
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			s.append(list.getAdapter().getItem(i)).append('|');
		}
		return s.toString();
	}

	private static Set<Long> alarmTimes() {
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		Set<Long> times = new TreeSet<>();
		// A TreeSet drops duplicate trigger times and ignores each alarm's intent, so the tests
		// only check that an instant is scheduled.
		for (ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
			times.add(a.getTriggerAtMs());
		}
		return times;
	}

	/** Opens the main screen and waits for totals, the unread count and the update check to be answered. */
	private MainActivity main() throws Exception {
		// The latest dialog is the loading dialog. The test waits until it has closed, or until an
		// update AlertDialog has replaced it, and then advance(100) runs work posted just after
		// those answers.
		MainActivity main = start(MainActivity.class, new Intent());
		settle(() -> !ShadowDialog.getLatestDialog().isShowing() || ShadowDialog.getLatestDialog() instanceof AlertDialog);
		advance(100);
		return main;
	}

	@Test
	public void mainScreenShowsAgeTotalsUnreadAndNextFeeds() throws Exception {
		// A baby 44 days old is on its 45th day, since the birth day counts as the first. That
		// gives 1 month of 30 days plus 15 days, as asserted below.
		logIn(44);
		// Two records of 120 and 90 give a count of 2 and a volume of 210.
		store.addRecord(PHONE, "gw1", 120, System.currentTimeMillis());
		store.addRecord(PHONE, "gw1", 90, System.currentTimeMillis());
		// A single unread message switches the mailbox to its marked icon.
		store.addMessage(PHONE, "提醒", "该换奶粉了", null);
		// This one-shot timer at 14:30 is later than the local noon, so it is listed and also gets
		// an alarm for today.
		TuyaCloud.addTimer("gw1", TASK, "0000000", "11", "14:30");
		MainActivity main = main();
		String hungry = main.getString(R.string.baby_feel_hungry);
		// the totals and the unread count come over HTTP, the feeds from the machines: all are waited for
		settle(() -> feeds(main).equals("14:30" + hungry + "|") && "2".equals(text(main, R.id.tv_brew_count))
				&& mailbox(main) == R.drawable.home_icon_mailbox_a);

		assertEquals(main.getString(R.string.baby_th), text(main, R.id.tv_birth_description));
		assertEquals("1", text(main, R.id.tv_baby_month));
		assertEquals("15", text(main, R.id.tv_baby_day));
		assertEquals("2", text(main, R.id.tv_brew_count));
		assertEquals("210", text(main, R.id.tv_drink_volume));
		assertTrue(shown(main, R.id.lv_notifycation));
		assertTrue(alarmTimes().contains(day(0, 14, 30)));
		// the app is the newest version: no update dialog
		assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
	}

	@Test
	public void ageInYearsMonthsDaysOrDaysBeforeBirth() throws Exception {
		// The wait in main() covers the totals and the unread answer, so their zero values can be
		// read at once.
		logIn(400);
		MainActivity main = main();
		// the day of birth counts as the first day: 401 days are 1 year, 1 month (30 days), 6 days
		assertEquals("1", text(main, R.id.tv_baby_year));
		assertEquals("1", text(main, R.id.tv_baby_month));
		assertEquals("6", text(main, R.id.tv_baby_day));
		// The year and month labels show only once the age reaches a year. The day cases below
		// check that both are hidden under 30 days.
		assertTrue(shown(main, R.id.tv_year_text) && shown(main, R.id.tv_month_text));
		assertEquals(main.getString(R.string.baby_drink), text(main, R.id.tv_brew_amount));
		// no records and no unread messages yet
		assertEquals("0", text(main, R.id.tv_brew_count));
		assertEquals("0", text(main, R.id.tv_drink_volume));
		assertEquals(R.drawable.home_icon_mailbox, mailbox(main));
		assertTrue(shown(main, R.id.tv_nodata));

		// Each pair is the days since birth (negative means not yet born) and the number shown.
		// Birth day 0 shows 1, 28 shows 29, and before birth the count is the plain number of days
		// left.
		int[][] cases = {{0, 1}, {28, 29}, {-1, 1}, {-10, 10}};
		for (int[] c : cases) {
			// The screen reads the cached user, so each case rewrites the birth date in the cache
			// and restarts MainActivity without logging in again.
			UserDTO user = new UserBizImp().getLoginUser(main);
			user.setBaby_dob(day(-c[0], 9, 0));
			new UserBizImp().cacheUserInfo(main, user);
			main = start(MainActivity.class, new Intent());
			String days = String.valueOf(c[1]);
			assertEquals(days, text(main, R.id.tv_baby_day));
			assertFalse(shown(main, R.id.tv_baby_month) || shown(main, R.id.tv_baby_year));
			// Born babies get the age label; unborn ones get the countdown label and a different
			// brew line.
			if (c[0] >= 0) {
				assertEquals(main.getString(R.string.baby_th), text(main, R.id.tv_birth_description));
			} else {
				assertEquals(main.getString(R.string.apart_baby_birth), text(main, R.id.tv_birth_description));
				assertEquals(main.getString(R.string.science_volume), text(main, R.id.tv_brew_amount));
			}
		}

		// on summer time, born the day before its start: that day of 23 hours still counts as a day
		for (String id : new String[]{"Europe/Berlin", "Australia/Sydney"}) {
			// This takes whichever of the two zones is in summer time now, and Sydney wins if both
			// are.
			if (TimeZone.getTimeZone(id).inDaylightTime(new Date())) {
				TimeZone.setDefault(TimeZone.getTimeZone(id));
			}
		}
		// Because the zone is in summer time now, its previous transition is the start of this
		// summer. Its local date is the first summer day.
		LocalDate summer = ZoneId.systemDefault().getRules().previousTransition(Instant.now()).getDateTimeAfter().toLocalDate();
		// This is the age of a baby born the day before summer time began, when that day had only
		// 23 hours.
		int age = (int) ChronoUnit.DAYS.between(summer.minusDays(1), LocalDate.now());
		UserDTO user = new UserBizImp().getLoginUser(main);
		user.setBaby_dob(day(-age, 9, 0));
		new UserBizImp().cacheUserInfo(main, user);
		main = start(MainActivity.class, new Intent());
		// Counting the birth day gives age + 1 days, and the day part is what is left after 30-day
		// months. For example, 40 days old shows (41 % 30) = 11.
		assertEquals(String.valueOf((age + 1) % 30), text(main, R.id.tv_baby_day));
	}

	@Test
	public void withNoOneLoggedInTheMainScreenSendsToLogIn() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		// With no cached user, the screen redirects at once and finishes, so back cannot return to
		// it.
		assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void nextFeedsAreTheFirstTwoOpenTimersLaterToday() throws Exception {
		logIn(44);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so index today - 1 in a seven-character day mask
		// stands for today.
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		char[] only = "0000000".toCharArray();
		only[today - 1] = '1';
		char[] others = "1111111".toCharArray();
		others[today - 1] = '0';
		// This second machine's timers are merged with gw1's in the list and the alarms.
		TuyaCloud.addMachine(account.encryptUsername, "gw2", "Bedroom");
		// This one-shot timer at 10:00 is already past at the local noon.
		TuyaCloud.addTimer("gw1", TASK, "0000000", "11", "10:00");
		TuyaCloud.addTimer("gw1", TASK, new String(others), "11", "14:10");
		// addTimer returns the timer itself, and this one is switched off. It must appear neither
		// in the list nor in any alarm.
		TuyaCloud.addTimer("gw1", TASK, "0000000", "11", "14:20").open = false;
		// This timer repeats only on today, at 14:30, which is still ahead.
		TuyaCloud.addTimer("gw1", TASK, new String(only), "11", "14:30");
		TuyaCloud.addTimer("gw2", TASK, "0000000", "11", "15:00");
		// At 16:00 this is the third open time later today, so it gets an alarm but is left out of
		// the two listed feeds.
		TuyaCloud.addTimer("gw2", TASK, "0000000", "11", "16:00");
		MainActivity main = main();
		String hungry = main.getString(R.string.baby_feel_hungry);
		settle(() -> !feeds(main).isEmpty());

		// The 14:10 timer repeats on every day but today, so it is not listed. The list keeps the
		// first two later times across both machines, 14:30 and 15:00.
		assertEquals("14:30" + hungry + "|15:00" + hungry + "|", feeds(main));
		Set<Long> alarms = alarmTimes();
		// a one-shot time already past rings tomorrow; a repeat on other days rings on the next of them
		for (long t : new long[]{day(1, 10, 0), day(1, 14, 10), day(6, 14, 10), day(0, 14, 30), day(0, 15, 0), day(0, 16, 0)}) {
			assertTrue(alarms.contains(t));
		}
		// The closed 14:20 timer has no alarm on any of the next seven days.
		for (int d = 0; d < 7; d++) {
			assertFalse(alarms.contains(day(d, 14, 20)));
		}
		// A repeat that skips today schedules nothing for today.
		assertFalse(alarms.contains(day(0, 14, 10)));
	}

	@Test
	public void feedsFollowTheMachinesWhileTheScreenIsOpen() throws Exception {
		logIn(44);
		MainActivity main = main();
		String hungry = main.getString(R.string.baby_feel_hungry);
		assertTrue(shown(main, R.id.tv_nodata));
		// a plan added on the machine shows once the machine reports a change
		TuyaCloud.addTimer("gw1", TASK, "0000000", "11", "14:30");
		// Reporting the machine online is the change that makes the open screen read its timers
		// again.
		TuyaCloud.setOnline("gw1", true);
		settle(() -> shown(main, R.id.lv_notifycation));
		assertEquals("14:30" + hungry + "|", feeds(main));
		assertFalse(shown(main, R.id.tv_nodata));
		// its machine removed, its feed goes too
		TuyaSmartDevice.getInstance().removeDevice(main, "gw1", "gw1", new IControlCallback() {
			@Override
			public void onError(String code, String error) {
			}

			@Override
			public void onSuccess() {
			}
		});
		settle(() -> shown(main, R.id.tv_nodata));
		assertEquals("", feeds(main));
	}

	@Test
	public void onlyBackLeavesForTheHomeScreen() throws Exception {
		logIn(44);
		MainActivity main = main();
		// A key other than back starts nothing.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertNull(next(main));
		// This opens the side menu, so the first back below only closes it.
		click(main, R.id.ibtn_left);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.findViewById(R.id.ll_menu_profile).isShown());
		assertNull(next(main));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The second back leaves for the launcher through an intent with the HOME category.
		assertTrue(next(main).hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void sideMenuShowsBabyAndOpensItsScreens() throws Exception {
		logIn(44);
		// Setting the only machine offline before opening makes the make-milk entry send the user
		// to the machine list instead of the settings.
		TuyaCloud.setOnline("gw1", false);
		MainActivity main = main();
		// The menu shows the baby's nickname, not the phone number.
		assertEquals("豆豆", text(main, R.id.tv_menu_username));
		assertEquals(R.drawable.icon_default_avatar,
				shadowOf(((ImageView) main.findViewById(R.id.civ_menu_avatar)).getDrawable()).getCreatedFromResId());
		assertFalse(main.findViewById(R.id.ll_menu_profile).isShown());
		click(main, R.id.ibtn_left);
		assertTrue(main.findViewById(R.id.ll_menu_profile).isShown());

		// Each row holds the view to click, the activity that should start and the expected "flag"
		// extra (null when there is none).
		Object[][] entries = {
				{R.id.ll_menu_profile, PersonalInfoActivity.class, null},
				{R.id.civ_avatar, PersonalInfoActivity.class, null},
				{R.id.tv_menu_my_plan, MakeMilkScheduleListActivity.class, null},
				{R.id.tv_menu_my_machine, MyMachineListActivity.class, "ok"},
				{R.id.tv_menu_my_record, MyMachineListActivity.class, "chooseRecord"},
				{R.id.tv_right, MessageCenterActivity.class, null},
				// with its one machine offline, making milk asks for one from the list
				{R.id.tv_prepare_milk, MyMachineListActivity.class, "ok"}};
		for (Object[] e : entries) {
			click(main, (Integer) e[0]);
			Intent intent = next(main);
			assertEquals(((Class<?>) e[1]).getName(), intent.getComponent().getClassName());
			assertEquals(e[2], intent.getStringExtra("flag"));
		}
	}

	@Test
	public void shareSendsTotalsToTheChosenPlatform() throws Exception {
		logIn(44);
		// One record of 150 makes the share title carry 150 and the link carry times=1 and
		// vol=150.
		store.addRecord(PHONE, "gw1", 150, System.currentTimeMillis());
		String picture = "http://backend.example/imberry/files/avatar.png";
		// The display picture is written into the cached user before the screen opens, so the
		// screen picks it up for the share image and link.
		UserDTO user = new UserBizImp().getLoginUser(RuntimeEnvironment.getApplication());
		user.setDisplay_picture(picture);
		new UserBizImp().cacheUserInfo(RuntimeEnvironment.getApplication(), user);
		MainActivity main = main();
		// Sharing is only tried once the volume has arrived, so the totals sent are the loaded
		// ones.
		settle(() -> "150".equals(text(main, R.id.tv_drink_volume)));
		click(main, R.id.iv_share);
		Dialog board = ShadowDialog.getLatestDialog();
		board.findViewById(R.id.tv_share_qq).performClick();
		// Picking a platform closes the share board before anything is sent.
		assertFalse(board.isShowing());
		advance(100);

		// getLastShare returns the most recent share that was built, holding its platform, texts,
		// image and link.
		ShareAction share = ShareAction.getLastShare();
		assertEquals(SHARE_MEDIA.QQ, share.getPlatform());
		assertEquals(main.getString(R.string.iamberry_machine, "150"), share.getTitle());
		assertEquals(main.getString(R.string.science_brew_), share.getText());
		assertEquals(picture, share.getMedia().getUrl());
		// The link carries the display picture, the count and the volume as query parameters.
		assertEquals("http://app.vendor.example/share_web_page/share_page.html?display_url=" + picture
				+ "&times=1&vol=150", share.getTargetUrl());
		assertEquals(main.getString(R.string.success_share_), lastToast());
	}

	@Test
	public void newerVersionOffersTheDownload() throws Exception {
		logIn(44);
		// Setting a newer version on the server makes the update check answer with an update
		// dialog.
		store.newestVersion = "1.1.0";
		MainActivity main = main();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
		assertEquals(main.getString(R.string.find_new_version), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		// The right button starts DownloadService with the download address, and the file name is
		// "app_release_" plus the new version.
		dialog.findViewById(R.id.tv_right).performClick();
		Intent service = shadowOf(main).getNextStartedService();
		assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
		assertEquals("http://app.vendor.example/download/app_release.apk", service.getStringExtra("version_url"));
		assertEquals("app_release_1.1.0", service.getStringExtra("app_name"));
		assertFalse(dialog.isShowing());
	}
}
