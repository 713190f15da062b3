/*
 * Robolectric tests with native graphics cover first use: logging in, filling in the baby's
 * nickname, gender, birthday or expected date and avatar, and the app update check from the
 * profile. Saved data is checked in three places: the store account, the login user cached through
 * UserBizImp, and the JPush alias plus Tuya login. Screens that return a result are simulated by
 * taking the host's started-for-result intent, running the child screen on it, and feeding the
 * child's result back with receiveResult. Each test creates the account first, because logIn goes
 * through the real login screen with PHONE.
 */
package com.pelvovex.imberry.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelvovex.imberry.AppTest;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.BabyEdcActivity;
import com.pelvovex.imberry.activity.BabyInfoActivity;
import com.pelvovex.imberry.activity.DatePickerActivity;
import com.pelvovex.imberry.activity.LoginActivity;
import com.pelvovex.imberry.activity.MainActivity;
import com.pelvovex.imberry.activity.MakeMilkScheduleListActivity;
import com.pelvovex.imberry.activity.MessageCenterActivity;
import com.pelvovex.imberry.activity.MyMachineListActivity;
import com.pelvovex.imberry.activity.PersonalInfoActivity;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.dto.UserDTO;
import com.pelvovex.imberry.service.DownloadService;
import com.tuya.smart.sdk.TuyaCloud;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import backend.Store;
import okhttp3.Call;

/** First use (baby info, expected date) and the app update check from the profile. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstUseTest extends AppTest {

	/**
	 * Phone number shared by store.addUser and logIn.
	 */
	private static final String PHONE = "13800138000";

	@Test
	public void babyInfoSavesProfileAndOpensMainScreen() throws Exception {
		store.addUser(PHONE, "secret1");
		BabyInfoActivity info = start(BabyInfoActivity.class, logIn());
		type(info, R.id.et_baby_show_name, "小米");
		((RadioButton) info.findViewById(R.id.rb_girl)).setChecked(true);
		click(info, R.id.tv_baby_birthday);
		long dob = pickDate(info, 2023, Calendar.MARCH, 5);
		assertEquals("2023-03-05", ((TextView) info.findViewById(R.id.tv_baby_birthday)).getText().toString());
		pickPicture(info);
		click(info, R.id.btn_commit);
		Intent[] started = new Intent[1];
		// A one-element array lets the lambda keep the intent, since captured locals must be
		// effectively final.
		waitFor(() -> (started[0] = next(info)) != null);

		Store.Account account = store.account(PHONE);
		assertEquals("小米", account.baby_nickname);
		assertEquals("female", account.baby_gender);
		assertEquals(dob, account.baby_dob);
		assertTrue(account.display_picture.endsWith(".jpg"));
		// The stored file is named by the last path segment of the picture URL; a width of 40
		// shows the 40 by 30 picked bitmap was uploaded at its size.
		byte[] jpeg = store.file(account.display_picture.substring(account.display_picture.lastIndexOf('/') + 1));
		assertEquals(40, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
		UserDTO cached = new UserBizImp().getLoginUser(info);
		assertEquals("小米", cached.getBaby_nickname());
		assertEquals(dob, cached.getBaby_dob());
		// The push alias is "iamberry_" followed by the account id.
		assertEquals("iamberry_" + account.id, cn.jpush.android.api.JPushInterface.getAlias());
		assertTrue(TuyaCloud.isLogin());
		assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
	}

	@Test
	public void babyInfoRefusesLongNicknameAndUnsetBirthday() throws Exception {
		store.addUser(PHONE, "secret1");
		BabyInfoActivity info = start(BabyInfoActivity.class, logIn());
		// This nickname is 13 characters and is refused.
		type(info, R.id.et_baby_show_name, "一二三四五六七八九十一二三");
		click(info, R.id.btn_commit);
		assertEquals(info.getString(R.string.please_right_baby_nickname), lastToast());

		// The server's "not set" birthday is 1970-01-01 in the app's home time zone.
		TimeZone zone = TimeZone.getDefault();
		// Swapped so that picking 1970-01-01 maps to the server's unset value; restored in finally
		// so later tests keep their zone.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			type(info, R.id.et_baby_show_name, "小米");
			click(info, R.id.tv_baby_birthday);
			pickDate(info, 1970, Calendar.JANUARY, 1);
			click(info, R.id.btn_commit);
			assertEquals(info.getString(R.string.please_choose_baby_birth), lastToast());
		} finally {
			TimeZone.setDefault(zone);
		}
		// After both refusals no screen is started, and the server still has no nickname.
		advance(1000);
		assertNull(next(info));
		assertNull(store.account(PHONE).baby_nickname);
	}

	@Test
	public void expectedDateSavesDateAndAvatar() throws Exception {
		store.addUser(PHONE, "secret1");
		BabyInfoActivity info = start(BabyInfoActivity.class, logIn());
		type(info, R.id.et_baby_show_name, "豆豆");
		((RadioButton) info.findViewById(R.id.rb_girl)).setChecked(true);
		pickPicture(info);
		click(info, R.id.tv_edc);
		BabyEdcActivity edc = start(BabyEdcActivity.class, next(info));
		click(edc, R.id.tv_baby_edc);
		Calendar due = Calendar.getInstance();
		// An expected date 40 days ahead.
		due.add(Calendar.DATE, 40);
		long dob = pickDate(edc, due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
		click(edc, R.id.btn_commit);
		Intent[] started = new Intent[1];
		// started[0] is kept once found, so the retried condition also waits for the avatar to
		// reach both the server and the cache.
		waitFor(() -> (started[0] != null || (started[0] = next(edc)) != null) && store.account(PHONE).display_picture != null
				&& new UserBizImp().getLoginUser(edc).getDisplay_picture() != null);

		Store.Account account = store.account(PHONE);
		assertEquals(dob, account.baby_dob);
		assertEquals("豆豆", account.baby_nickname);
		assertEquals("female", account.baby_gender);
		UserDTO cached = new UserBizImp().getLoginUser(edc);
		assertEquals(dob, cached.getBaby_dob());
		assertEquals(account.display_picture, cached.getDisplay_picture());
		assertFalse(String.valueOf(cached.getDisplay_name()).startsWith("http"));
		assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
	}

	@Test
	public void updateCheckFromProfileSaysLatestOrDownloads() throws Exception {
		Store.Account account = store.addUser(PHONE, "secret1");
		// The birth date is set 30 days back before logging in.
		account.baby_dob = daysFromToday(-30);
		logIn();
		PersonalInfoActivity profile = start(PersonalInfoActivity.class, null);
		click(profile, R.id.rl_check_version);
		// With the store's default version, the check reports the app as up to date.
		waitFor(() -> profile.getString(R.string.the_lastest_version).equals(lastToast()));

		store.newestVersion = "1.1.0";
		click(profile, R.id.rl_check_version);
		// A newer version opens an alert; tv_right accepts it and starts the download service.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
		File apk = download(shadowOf(profile).getNextStartedService());
		// The saved file must hold the bytes the store serves for that version.
		assertEquals("app_release 1.1.0\n", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
	}

	/** Runs DownloadService on the intent and returns the file the installer is handed. */
	private static File download(Intent intent) throws Exception {
		assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
		// Runs one start command of the service, then waits for the install intent it starts.
		Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
		Application app = RuntimeEnvironment.getApplication();
		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The file is found in filesDir/download under the last segment of the install intent's
		// data.
		File apk = new File(new File(app.getFilesDir(), "download"), install[0].getData().getLastPathSegment());
		assertTrue(apk.toString(), apk.exists());
		return apk;
	}

	private Intent logIn() throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.et_phone, PHONE);
		type(login, R.id.et_password, "secret1");
		click(login, R.id.btn_login);
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = next(login)) != null);
		return started[0];
	}

	/** Follows the started DatePickerActivity, picks the date and hands its answer back. */
	private static long pickDate(Activity host, int year, int month, int day) {
		ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
		// Clearing the started list keeps the picker intent from showing up in later next() calls.
		shadowOf(host).clearNextStartedActivities();
		assertEquals(DatePickerActivity.class.getName(), request.intent.getComponent().getClassName());
		DatePickerActivity picker = start(DatePickerActivity.class, request.intent);
		// Setting the calling activity gives the picker a caller to return its result to.
		shadowOf(picker).setCallingActivity(new ComponentName(host, host.getClass()));
		((DatePicker) picker.findViewById(R.id.dp_date)).updateDate(year, month, day);
		click(picker, R.id.btn_commit);
		Intent answer = shadowOf(picker).getResultIntent();
		shadowOf(host).receiveResult(request.intent, shadowOf(picker).getResultCode(), answer);
		// The picked date comes back as the "baby_dob" extra, or 0 when it is missing.
		return answer.getLongExtra("baby_dob", 0);
	}

	/** Opens the avatar window, chooses the gallery and answers as the gallery would. */
	private static void pickPicture(Activity host) throws Exception {
		click(host, R.id.civ_avatar);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
		ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
		shadowOf(host).clearNextStartedActivities();
		assertEquals(Intent.ACTION_PICK, request.intent.getAction());
		// A 40 by 30 red PNG in the cache directory stands in for the chosen photo, and is
		// returned as a file Uri.
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		File file = new File(host.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A time of today a few minutes from now, as HH:mm. */
	private static String laterToday(int minutes) {
		// minutes * 60000L is computed in long arithmetic, so large offsets do not overflow int.
		return new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + minutes * 60000L));
	}

	private static long daysFromToday(int days) {
		// A negative count moves back in time; the result keeps the current time of day.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return c.getTimeInMillis();
	}
}
