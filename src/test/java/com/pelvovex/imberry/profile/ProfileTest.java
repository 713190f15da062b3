/*
 * Runs the profile screen and the screens it opens through Robolectric with native graphics, so
 * bitmaps really encode, decode and keep pixels. Each test seeds an account in the fake backend
 * Store, logs in through the login screen and waits for the cached login user. It then drives one
 * job: showing and editing nickname, gender, birthday and city, uploading an avatar, firmware
 * update, barcode scanning for the virtual experience page and sharing. Results started for a
 * result are passed back by hand with receiveResult. Checks are made both on the backend account
 * and on what a freshly started profile screen shows.
 */
package com.pelvovex.imberry.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelvovex.imberry.AppTest;
import com.pelvovex.imberry.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.pelvovex.imberry.activity.AboutUsActivity;
import com.pelvovex.imberry.activity.DatePickerActivity;
import com.pelvovex.imberry.activity.LoginActivity;
import com.pelvovex.imberry.activity.MainActivity;
import com.pelvovex.imberry.activity.MyMachineListActivity;
import com.pelvovex.imberry.activity.PersonalInfoActivity;
import com.pelvovex.imberry.activity.SelectLocationActivity;
import com.pelvovex.imberry.activity.SetGenderActivity;
import com.pelvovex.imberry.activity.SetNickNameActivity;
import com.pelvovex.imberry.activity.ShareActivity;
import com.pelvovex.imberry.activity.VirtualExperienceActivity;
import com.pelvovex.imberry.activity.WantBuyActivity;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.db.DBManager;
import com.pelvovex.imberry.dto.UserDTO;
import com.pelvovex.imberry.widget.sidebar.SideBar;
import com.pelvovex.imberry.widget.sidebar.SortModel;
import com.pelvovex.imberry.zxing.CaptureActivity;
import com.tuya.smart.sdk.TuyaCloud;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import backend.Store;

/** The profile jobs, from the profile screen (PersonalInfoActivity). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTest {

	/**
	 * Used for the login and expected back in the profile's phone row.
	 */
	private static final String PHONE = "13800138000";

	/** Logs in by phone through the login screen; the account has a baby born 2024-01-15. */
	private Store.Account login(String location) throws Exception {
		Store.Account account = store.addUser(PHONE, "secret1");
		account.location = location;
		// Seeded so the profile's birthday row can be checked as 2024-01-15.
		account.baby_dob = date(2024, 1, 15);
		account.baby_nickname = "豆豆";
		account.display_name = "豆妈";
		// The gender value as stored; the profile row shows it as 小王子 and "female" as 小公主.
		account.baby_gender = "male";
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.et_phone, PHONE);
		type(login, R.id.et_password, "secret1");
		click(login, R.id.btn_login);
		// Login counts as done once the login user can be read from the cache.
		waitFor(() -> user() != null);
		// A successful login leads to MainActivity.
		assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
		return account;
	}

	private static UserDTO user() {
		// Reads the login user the app cached, which the tests compare with the backend account.
		return new UserBizImp().getLoginUser(RuntimeEnvironment.getApplication());
	}

	private static long date(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		// clear() zeroes the time fields, so the result is local midnight of that day and equals
		// what the birthday picker saves.
		calendar.clear();
		// Calendar months start at 0, so month - 1 lets callers write 1 for January.
		calendar.set(year, month - 1, day);
		return calendar.getTimeInMillis();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void profileShowsCachedUserAndSavesLocatedCity() throws Exception {
		Store.Account account = login(null);
		store.city = "杭州";
		PersonalInfoActivity profile = start(PersonalInfoActivity.class, null);
		assertEquals("豆豆", text(profile, R.id.tv_baby_nickname));
		assertEquals("豆妈", text(profile, R.id.tv_user_display_name));
		assertEquals("小王子", text(profile, R.id.tv_gender));
		assertEquals("2024-01-15", text(profile, R.id.tv_birthday));
		assertEquals(PHONE, text(profile, R.id.tv_phone_num));
		// The versionName row is expected to read 1.0.0.
		assertEquals("1.0.0", text(profile, R.id.tv_versionName));
		assertEquals(View.VISIBLE, profile.findViewById(R.id.rl_change_password).getVisibility());
		// The located city must reach both the backend account and the cached user, the account's
		// location having been null.
		waitFor(() -> "杭州".equals(account.location) && "杭州".equals(user().getLocation()));
		assertEquals("杭州", text(profile, R.id.tv_location));

		// a third-party user has no password or phone rows
		UserDTO user = user();
		// An open id marks the cached user as a third-party login; the screen is restarted to read
		// it.
		user.setExt_open_id("wx-openid-1");
		DBManager.getInstance(profile).updateUser(user);
		profile = start(PersonalInfoActivity.class, null);
		assertEquals(View.GONE, profile.findViewById(R.id.rl_change_password).getVisibility());
		assertEquals(View.GONE, profile.findViewById(R.id.rl_phone).getVisibility());
	}

	@Test
	public void avatarFromCameraOrGalleryIsUploadedAndShown() throws Exception {
		Store.Account account = login("深圳");
		PersonalInfoActivity profile = start(PersonalInfoActivity.class, null);
		// An 80 by 60 bitmap in the "data" extra, the way a camera thumbnail arrives.
		Bitmap photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		answerPictureWindow(profile, R.id.btn_camera, new Intent().putExtra("data", photo));
		waitFor(() -> account.display_picture != null && account.display_picture.equals(user().getDisplay_picture()));
		// The stored file is looked up by the name after the last slash of the picture address.
		byte[] uploaded = store.file(account.display_picture.substring(account.display_picture.lastIndexOf('/') + 1));
		// A decoded width of 80 shows the camera bitmap itself was uploaded.
		assertEquals(80, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getWidth());
		ImageView avatar = (ImageView) profile.findViewById(R.id.civ_avatar);
		// The avatar view shows the same 80-wide bitmap.
		assertEquals(80, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());

		// the gallery answers with the content uri of a picture
		final String first = account.display_picture;
		Uri picked = Uri.parse("content://media/external/images/media/7");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// The shadow resolver answers the picked uri with the bytes of a 30 by 40 PNG.
		shadowOf(profile.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
		answerPictureWindow(profile, R.id.btn_gallery, new Intent().setData(picked));
		waitFor(() -> !first.equals(user().getDisplay_picture()));
		// Width 30 shows the gallery picture replaced the camera one.
		assertEquals(30, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
	}

	/** Taps the avatar, picks camera or gallery in the popup and plays the host's answer. */
	private static void answerPictureWindow(Activity profile, int button, Intent answer) {
		click(profile, R.id.civ_avatar);
		// The newest dialog is the camera or gallery popup opened by the avatar tap.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
		shadowOf(profile).receiveResult(asked.intent, Activity.RESULT_OK, answer);
	}

	@Test
	public void userNicknameIsSavedAndShown() throws Exception {
		Store.Account account = login("深圳");
		PersonalInfoActivity profile = start(PersonalInfoActivity.class, null);
		click(profile, R.id.rl_user_nickname);
		SetNickNameActivity nick = start(SetNickNameActivity.class, next(profile));
		// Opened from the user nickname row, the field starts with the display name.
		assertEquals("豆妈", text(nick, R.id.et_baby_nick_name));
		type(nick, R.id.et_baby_nick_name, "大头妈妈");
		click(nick, R.id.btn_commit);
		waitFor(nick::isFinishing);
		// Only display_name changes; the baby nickname stays as seeded.
		assertEquals("大头妈妈", account.display_name);
		assertEquals("豆豆", account.baby_nickname);
		assertEquals("大头妈妈", text(start(PersonalInfoActivity.class, null), R.id.tv_user_display_name));
	}

	@Test
	public void expiredTokenOnProfileUpdateIsToldAndClosesTheScreen() throws Exception {
		login("深圳");
		UserDTO user = user();
		// An expired token is put in the cache so the next update is refused by the backend.
		user.setToken("expired");
		new UserBizImp().cacheUserInfo(RuntimeEnvironment.getApplication(), user);
		SetNickNameActivity nick = start(SetNickNameActivity.class, new Intent().putExtra("type", "user"));
		type(nick, R.id.et_baby_nick_name, "大头妈妈");
		click(nick, R.id.btn_commit);
		waitFor(nick::isFinishing);
		// The refusal shows the invalid_token toast and the screen closes.
		assertEquals(nick.getString(R.string.invalid_token), lastToast());
	}

	@Test
	public void babyNicknameChecksBlankEmojiAndLength() throws Exception {
		Store.Account account = login("深圳");
		PersonalInfoActivity profile = start(PersonalInfoActivity.class, null);
		click(profile, R.id.tv_baby_nickname);
		SetNickNameActivity nick = start(SetNickNameActivity.class, next(profile));
		// Blank input is treated as empty.
		type(nick, R.id.et_baby_nick_name, "   ");
		click(nick, R.id.btn_commit);
		assertEquals("请输入昵称", lastToast());
		// Thirteen characters is over the 12-character limit, so the screen stays open.
		type(nick, R.id.et_baby_nick_name, "一二三四五六七八九十百千万");
		click(nick, R.id.btn_commit);
		assertEquals("请输入正确的宝宝昵称（不超过12个字）", lastToast());
		assertFalse(nick.isFinishing());
		// The emoji is a surrogate pair that the field drops as it is typed, leaving 小豆.
		type(nick, R.id.et_baby_nick_name, "小豆\uD83D\uDE00");
		assertEquals("小豆", text(nick, R.id.et_baby_nick_name));
		click(nick, R.id.btn_commit);
		waitFor(nick::isFinishing);
		assertEquals("小豆", account.baby_nickname);
		assertEquals("豆妈", account.display_name);
	}

	@Test
	public void babyGenderIsSaved() throws Exception {
		// with no stored user the screen opens with neither checked
		SetGenderActivity blank = start(SetGenderActivity.class, null);
		// Before any login no user is cached, so neither button is checked.
		assertFalse(((RadioButton) blank.findViewById(R.id.rb_boy)).isChecked() || ((RadioButton) blank.findViewById(R.id.rb_girl)).isChecked());
		Store.Account account = login("深圳");
		PersonalInfoActivity profile = start(PersonalInfoActivity.class, null);
		click(profile, R.id.rl_baby_gender);
		SetGenderActivity gender = start(SetGenderActivity.class, next(profile));
		// The seeded "male" preselects the boy button.
		assertTrue(((RadioButton) gender.findViewById(R.id.rb_boy)).isChecked());
		click(gender, R.id.rb_girl);
		click(gender, R.id.btn_commit);
		waitFor(gender::isFinishing);
		assertEquals("female", account.baby_gender);
		assertEquals("小公主", text(start(PersonalInfoActivity.class, null), R.id.tv_gender));
	}

	@Test
	public void locatedCityIsSaved() throws Exception {
		Store.Account account = login("深圳");
		store.city = "杭州";
		PersonalInfoActivity profile = start(PersonalInfoActivity.class, null);
		click(profile, R.id.tv_location);
		SelectLocationActivity select = start(SelectLocationActivity.class, next(profile));
		// Waits for the located city to show before tapping it.
		waitFor(() -> "杭州".equals(text(select, R.id.tv_current_city)));
		click(select, R.id.ll_current_city);
		waitFor(select::isFinishing);
		assertEquals("杭州", account.location);
		assertEquals("杭州", text(start(PersonalInfoActivity.class, null), R.id.tv_location));
	}

	@Test
	public void cityPickedThroughLetterBarIsSaved() throws Exception {
		Store.Account account = login("深圳");
		SelectLocationActivity select = start(SelectLocationActivity.class, null);
		ListView cities = (ListView) select.findViewById(R.id.lv_cities);
		Adapter adapter = cities.getAdapter();
		// The city list holds 47 entries, the first under B.
		assertEquals(47, adapter.getCount());
		assertEquals("B", ((SortModel) adapter.getItem(0)).getPinyinCategory());
		// touch "N" on the letter bar: the list jumps to the first city under N
		View bar = select.findViewById(R.id.sidebar);
		// Touches the middle of slot 13 of the letter bar, so the point falls inside one letter's
		// band and not on a border.
		float y = (13 + 0.5f) * bar.getHeight() / SideBar.LETTERS.length;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals("N", text(select, R.id.tv_pingyin_category_dialog));
		// Runs the scroll posted to the main looper before the first visible row is read.
		shadowOf(Looper.getMainLooper()).idle();
		int first = cities.getFirstVisiblePosition();
		SortModel city = (SortModel) adapter.getItem(first);
		assertEquals("N", city.getPinyinCategory());
		// The row above is under another letter, so the list stopped at the first N city.
		assertNotEquals("N", ((SortModel) adapter.getItem(first - 1)).getPinyinCategory());
		TextView header = (TextView) cities.getChildAt(0).findViewById(R.id.tv_pinyin_category);
		// The first city of a letter shows its letter header.
		assertEquals(View.VISIBLE, header.getVisibility());
		cities.performItemClick(cities.getChildAt(0), first, first);
		waitFor(select::isFinishing);
		assertEquals("南京", city.getItemStr());
		assertEquals("南京", account.location);
	}

	@Test
	public void birthdayIsSavedByThePicker() throws Exception {
		Store.Account account = login("深圳");
		PersonalInfoActivity profile = start(PersonalInfoActivity.class, null);
		click(profile, R.id.rl_baby_birthday);
		DatePickerActivity picker = start(DatePickerActivity.class, next(profile));
		((DatePicker) picker.findViewById(R.id.dp_date)).updateDate(2023, 4, 6);
		click(picker, R.id.btn_commit);
		waitFor(picker::isFinishing);
		assertEquals(date(2023, 5, 6), account.baby_dob);
		assertEquals("2023-05-06", text(start(PersonalInfoActivity.class, null), R.id.tv_birthday));
	}

	@Test
	public void aboutUsAndWantToBuy() throws Exception {
		login("深圳");
		PersonalInfoActivity profile = start(PersonalInfoActivity.class, null);
		click(profile, R.id.rl_about_us);
		// The about page reads 版本 1.0.0.
		assertEquals("版本 1.0.0", text(start(AboutUsActivity.class, next(profile)), R.id.tv_version_name));
		click(profile, R.id.rl_to_buy);
		WantBuyActivity buy = start(WantBuyActivity.class, next(profile));
		click(buy, R.id.ibtn_taobao);
		// The taobao button opens a VIEW intent for the shop page.
		Intent shop = next(buy);
		assertEquals(Intent.ACTION_VIEW, shop.getAction());
		assertEquals("https://shop.vendor.example/", shop.getDataString());
	}

	@Test
	public void firmwareUpdateRunsOrTellsNewest() throws Exception {
		Store.Account account = login("深圳");
		TuyaCloud.addMachine(account.encryptUsername, "gw1", "厨房");
		TuyaCloud.setUpgrade("gw1", true, true);
		PersonalInfoActivity profile = start(PersonalInfoActivity.class, null);
		pickMachineForUpdate(profile);
		// After 3000 ms of queued work the upgrade reports success; the second run only expects
		// the already-newest toast.
		advance(3000);
		assertEquals("固件升级成功", lastToast());
		pickMachineForUpdate(profile);
		advance(100);
		assertEquals("当前版本已是最新版", lastToast());
	}

	/** Taps the firmware row, picks the machine in the list (flag updateMachine) and hands the answer back. */
	private static void pickMachineForUpdate(PersonalInfoActivity profile) throws Exception {
		click(profile, R.id.rl_hardware_update);
		ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals("updateMachine", pick.intent.getStringExtra("flag"));
		MyMachineListActivity list = start(MyMachineListActivity.class, pick.intent);
		// The list fills after loading, so the test waits until the start button exists.
		waitFor(() -> list.findViewById(R.id.btn_start_milk) != null);
		click(list, R.id.btn_start_milk);
		assertTrue(list.isFinishing());
		// The list's own result code and intent go back to the profile.
		shadowOf(profile).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
	}

	@Test
	public void virtualExperienceScansBarcodeForThePage() throws Exception {
		login("深圳");
		MyMachineListActivity list = start(MyMachineListActivity.class, new Intent());
		// With no machine bound, the no-facility view shows and offers the virtual button.
		waitFor(() -> list.findViewById(R.id.rl_no_facility).getVisibility() == View.VISIBLE);
		click(list, R.id.bt_virtual_facility);
		VirtualExperienceActivity page = start(VirtualExperienceActivity.class, next(list));
		WebView web = (WebView) page.findViewById(R.id.wb_virtual_experience);
		// The page's JavaScript interface registered under "control" is called directly, as page
		// script would.
		VirtualExperienceActivity.JsInterface control = (VirtualExperienceActivity.JsInterface) shadowOf(web).getJavascriptInterface("control");
		control.startScan();
		ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
		CaptureActivity capture = start(CaptureActivity.class, scan.intent);
		ShadowActivity.IntentForResult camera = shadowOf(capture).getNextStartedActivityForResult();
		// The capture screen asks the camera for a picture.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		shadowOf(capture).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", barcode("VR20240001")));
		assertTrue(capture.isFinishing());
		shadowOf(page).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		// The scanned code is handed to page script through a javascript url.
		assertEquals("javascript: overScan(\"VR20240001\")", shadowOf(web).getLastLoadedUrl());
		control.closeScan();
		assertTrue(page.isFinishing());

		// a picture without a barcode: told so, and the scan screen closes without a code
		CaptureActivity blank = start(CaptureActivity.class, scan.intent);
		Bitmap white = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		white.eraseColor(Color.WHITE);
		// A plain white picture gives no code, a toast and RESULT_CANCELED.
		shadowOf(blank).receiveResult(shadowOf(blank).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("data", white));
		assertEquals("未识别到条形码，请重新扫描", lastToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(blank).getResultCode());
	}

	/** A Code 128 barcode of the text, black on white, as the camera would see it. */
	private static Bitmap barcode(String text) throws Exception {
		// The writer can return a matrix wider than the 300 by 80 asked for, so the bitmap takes
		// its size from the matrix.
		BitMatrix matrix = new Code128Writer().encode(text, BarcodeFormat.CODE_128, 300, 80);
		Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
		for (int x = 0; x < matrix.getWidth(); x++) {
			for (int y = 0; y < matrix.getHeight(); y++) {
				// Set bits become black bars on white, as a printed barcode looks.
				bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		return bitmap;
	}

	@Test
	public void statsAreSharedToWechatAndQq() throws Exception {
		login("深圳");
		// Counts arrive as strings; the share link built from them holds times=12 and vol=300.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
				.putExtra("brewCount", "12").putExtra("drinkVolume", "300");
		ShareActivity share = start(ShareActivity.class, intent);
		assertEquals("300", text(share, R.id.tv_drink_volume));
		String link = "http://app.brewshare.example/share_web_page/share_page.html?display_url=\"\"&times=12&vol=300";
		// QQ shares at once; the WeChat button first asks in a popup where btn_camera picks the
		// moments feed and btn_gallery a chat.
		click(share, R.id.rb_qq_share);
		assertShared(SHARE_MEDIA.QQ, link);
		click(share, R.id.rb_wechat_share);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
		assertShared(SHARE_MEDIA.WEIXIN_CIRCLE, link);
		click(share, R.id.rb_wechat_share);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
		assertShared(SHARE_MEDIA.WEIXIN, link);
	}

	private static void assertShared(SHARE_MEDIA platform, String link) throws Exception {
		// Old toasts are cleared so the wait only sees the toast of this share.
		ShadowToast.reset();
		waitFor(() -> "分享成功啦".equals(lastToast()));
		// The last ShareAction shows which platform, link and title were sent.
		ShareAction last = ShareAction.getLastShare();
		assertEquals(platform, last.getPlatform());
		assertEquals(link, last.getTargetUrl());
		assertEquals("宝宝已经喝了300ml奶", last.getTitle());
	}
}
