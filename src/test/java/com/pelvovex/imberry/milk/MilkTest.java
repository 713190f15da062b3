/*
 * Robolectric tests of making milk: the brew settings screen, choosing a powder from lists, typing
 * one in with three photos or scanning its barcode, and the amount, temperature and concentration
 * screens. They also cover starting a brew, waiting for the machine, and the finish screen with
 * its TDS and uploaded rating. settings() logs in once per test and opens MilkSettingActivity from
 * the main screen. Child screens are started from the intents the parent asked for, and their
 * answers are handed back with back(). MilkSettingActivity keeps its choices in static fields,
 * which freshProcess resets. The machine's data points are read and set through TuyaCloud, and
 * native graphics mode gives real pixels for JPEG encoding and barcode decoding.
 */
package com.pelvovex.imberry.milk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import com.google.gson.Gson;
import com.pelvovex.imberry.AppTest;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.LoginActivity;
import com.pelvovex.imberry.activity.MainActivity;
import com.pelvovex.imberry.activity.AboutTDSActivity;
import com.pelvovex.imberry.activity.MakeMilkActivity;
import com.pelvovex.imberry.activity.MakeMilkFinishActivity;
import com.pelvovex.imberry.activity.MilkBrandActivity;
import com.pelvovex.imberry.activity.MilkLevelActivity;
import com.pelvovex.imberry.activity.MilkSeriesActivity;
import com.pelvovex.imberry.activity.MilkSettingActivity;
import com.pelvovex.imberry.activity.SetMilkAmountActivity;
import com.pelvovex.imberry.activity.SetMilkConcentrationActivity;
import com.pelvovex.imberry.activity.SetMilkInfoActivity;
import com.pelvovex.imberry.activity.SetMilkTemperatureActivity;
import com.pelvovex.imberry.activity.TDSWarningActivity;
import com.pelvovex.imberry.dto.PowderInfoDTO;
import com.pelvovex.imberry.utils.SharedPreferencesUtil;
import com.pelvovex.imberry.widget.sidebar.SortModel;
import com.pelvovex.imberry.zxing.CaptureActivity;
import com.tuya.smart.sdk.TuyaCloud;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import backend.Store;

/** Making milk: brew settings, powders (list, by hand, barcode), settings, brewing, TDS. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MilkTest extends AppTest {

	/**
	 * The only machine bound to the test user; every data-point read and write goes to it.
	 */
	private static final String GW = "gw1";
	/**
	 * Null until the first settings() call of a test, so a second call skips the login and only
	 * opens the screens again.
	 */
	private Store.Account account;

	@Before
	public void freshProcess() throws Exception {
		// The brew buttons' waves repeat forever: frames run only when the test moves the clock.
		ShadowChoreographer.setPaused(true);
		// The settings screen keeps its choices in statics, which outlive a test like a process.
		MilkSettingActivity.powderInfo = new PowderInfoDTO();
		// Static fields outlive a test, so these defaults stop one test's choices from leaking
		// into the next.
		MilkSettingActivity.isPowderInfoChange = false;
		MilkSettingActivity.milkAmount = 0;
		MilkSettingActivity.bottleMaterial = 2;
		// milkType is private, so it is reset by reflection. The value 7 is the default that the
		// concentration screen also stores when opened with no value.
		Field type = MilkSettingActivity.class.getDeclaredField("milkType");
		type.setAccessible(true);
		type.set(null, 7);
	}

	/** Logs in a user (baby 45 days old) with one machine and opens the brew settings from the main screen. */
	private ActivityController<MilkSettingActivity> settings() throws Exception {
		// Only the first call of a test registers and logs in. Later calls reuse the logged-in
		// user and the cached data.
		if (account == null) {
			account = store.addUser("13800138000", "secret1");
			// The L makes the product a long: 45 * 24 * 3600 * 1000 = 3,888,000,000, which would
			// overflow an int.
			account.baby_dob = System.currentTimeMillis() - 45L * 24 * 3600 * 1000;
			TuyaCloud.addMachine(account.encryptUsername, GW, "Kitchen");
			final LoginActivity login = start(LoginActivity.class, new Intent());
			type(login, R.id.et_phone, "13800138000");
			type(login, R.id.et_password, "secret1");
			click(login, R.id.btn_login);
			settle(() -> shadowOf(login).peekNextStartedActivity() != null);
			assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
		}
		MainActivity main = start(MainActivity.class, new Intent());
		// With its one machine online, make-milk goes straight to the settings with that machine's
		// id.
		click(main, R.id.tv_prepare_milk);
		Intent intent = next(main);
		assertEquals(GW, intent.getStringExtra("machineId"));
		// The settings screen is built with a controller, so tests can pause it while child
		// screens run and resume it to read their results.
		ActivityController<MilkSettingActivity> c = Robolectric.buildActivity(MilkSettingActivity.class, intent).setup();
		// This lets the settings publish their loaded values to the machine before the caller
		// checks the data points.
		advance(100);
		return c;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Object dp(String id) {
		return TuyaCloud.getDp(GW, id);
	}

	@Test
	public void brewSettingsLoadWhatIsStoredAndPublishIt() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		PowderInfoDTO stored = new PowderInfoDTO();
		stored.setBrand("晨露");
		stored.setSeries("金装");
		stored.setLevel("1段");
		stored.setId(1);
		stored.setType(7);
		stored.setPowder_ratio(13.5f);
		stored.setWeight_per_spoon(4.5f);
		// The powder is stored as JSON under the machine id; amount, temperature, type and
		// material are stored under their own keys.
		SharedPreferencesUtil.putString(app, GW, new Gson().toJson(stored));
		SharedPreferencesUtil.putInt(app, "amount", 150);
		SharedPreferencesUtil.putInt(app, "milkTemperature", 50);
		SharedPreferencesUtil.putInt(app, "milkType", 8);
		SharedPreferencesUtil.putInt(app, "bottleMaterial", 1);

		MilkSettingActivity s = settings().get();
		assertEquals("品牌：晨露", text(s, R.id.tv_brand));
		assertEquals("段数：1段", text(s, R.id.tv_type));
		// The stored amount, temperature, type and material all come back as shown, in lowercase
		// "ml" and with the matching labels.
		assertEquals("150ml", text(s, R.id.tv_ml));
		assertEquals("中", text(s, R.id.tv_temperature));
		assertEquals("偏浓", text(s, R.id.tv_concentration));
		assertTrue(((RadioButton) s.findViewById(R.id.rb_glass)).isChecked());
		assertEquals(" x 3.0", text(s, R.id.tv_power_amount1));
		// 150 ml at 13.5 g per 100 ml is 20.25 g, which with 4.5 g spoons is 4.5 spoons.
		assertEquals("x 4.5", text(s, R.id.tv_power_amount2));
		// Opening the screen writes the loaded amount to data point 4, the material to 9 and the
		// temperature to 2.
		assertEquals(150, dp("4"));
		assertEquals(1, dp("9"));
		assertEquals(50, dp("2"));
	}

	/** The finished child's answer, handed to the parent that asked with this intent. */
	private static void back(Activity parent, Intent request, Activity child) {
		// The child must have finished. Its result code and intent are then delivered to the
		// parent as the answer to that same request.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Picks a powder of the stand-in's data file as the level screen would. */
	private static void pick(String brand, String series, String level, int type, float ratio, float spoon, long id) {
		// This writes into the settings screen's static powder and raises the change flag, which
		// is what the screen reads when it resumes.
		PowderInfoDTO p = MilkSettingActivity.powderInfo;
		p.setBrand(brand);
		p.setSeries(series);
		p.setLevel(level);
		p.setType(type);
		p.setPowder_ratio(ratio);
		p.setWeight_per_spoon(spoon);
		p.setId(id);
		MilkSettingActivity.isPowderInfoChange = true;
	}

	private static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static void drag(Activity screen, int id, int progress) {
		SeekBar bar = (SeekBar) screen.findViewById(id);
		// setProgress alone does not run the stop-tracking callback, which is where these screens
		// take the value, so the callback is called by hand, as a finger's release would.
		bar.setProgress(progress);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	private static Object item(ListView list, int position) {
		return list.getAdapter().getItem(position);
	}

	@Test
	public void choosePowderByBrandSeriesAndLevel() throws Exception {
		ActivityController<MilkSettingActivity> c = settings();
		MilkSettingActivity s = c.get();
		// With no powder chosen yet, the first-step hint shows.
		assertEquals(View.VISIBLE, s.findViewById(R.id.tv_first_step).getVisibility());
		click(s, R.id.rb_choose_self);
		Intent toBrand = next(s);
		// Settings stays paused while the chain of child screens runs, and resumes only after
		// every result is back, so its onResume sees the chosen powder.
		c.pause();
		MilkBrandActivity brand = start(MilkBrandActivity.class, toBrand);
		ListView brands = (ListView) brand.findViewById(R.id.lv_series);
		// There are six rows: five brands, plus the last row, which the next test uses to type a
		// powder in by hand.
		settle(() -> brands.getCount() == 6);
		StringBuilder rows = new StringBuilder();
		// Only the five brand rows are read. They are sorted by their pinyin letter, which is
		// printed before each name.
		for (int i = 0; i < 5; i++) {
			SortModel m = (SortModel) item(brands, i);
			rows.append(m.getPinyinCategory()).append(m.getItemStr()).append(' ');
		}
		assertEquals("A安贝 AAlpha C晨露 M牧原 X星河 ", rows.toString());

		// Position 2 is the third brand. The item click needs no row view.
		brands.performItemClick(null, 2, 0);
		Intent toSeries = next(brand);
		MilkSeriesActivity series = start(MilkSeriesActivity.class, toSeries);
		ListView seriesList = (ListView) series.findViewById(R.id.lv_series);
		settle(() -> seriesList.getCount() == 3);
		assertEquals("有机", ((SortModel) item(seriesList, 1)).getItemStr());
		seriesList.performItemClick(null, 0, 0);
		Intent toLevel = next(series);
		MilkLevelActivity level = start(MilkLevelActivity.class, toLevel);
		ListView levels = (ListView) level.findViewById(R.id.lv_level);
		// The level list is full as soon as the screen opens, so there is no wait here.
		assertEquals(3, levels.getCount());
		levels.performItemClick(null, 1, 0);
		// The answers are handed back innermost first, level to series to brand to settings, as
		// each parent would receive them.
		back(series, toLevel, level);
		back(brand, toSeries, series);
		back(s, toBrand, brand);
		c.resume();
		assertEquals("品牌：晨露", text(s, R.id.tv_brand));
		assertEquals("系列：金装", text(s, R.id.tv_series));
		assertEquals("段数：2段", text(s, R.id.tv_type));
		// 14 g per 100 ml with 4.5 g spoons; the baby's 120 ml need 3.7 spoons
		assertEquals("x 3.7", text(s, R.id.tv_power_amount2));
	}

	private static void fill(Activity info, String... values) {
		// The values are read in this order: brand, series, level, bar number, grams per spoon,
		// spoons and ml. Any value past the seventh is ignored.
		int[] ids = {R.id.et_brand, R.id.et_series, R.id.et_level, R.id.et_bar_num, R.id.et_g, R.id.et_spoon, R.id.et_ml};
		for (int i = 0; i < ids.length; i++) {
			type(info, ids[i], values[i]);
		}
	}

	private static void save(Bitmap picture, File file) throws Exception {
		// The camera's output path may sit in a folder that does not exist yet.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** Opens the photo popup of a slot, picks camera or gallery and plays that app's answer. */
	private static void photo(Activity info, int slot, int source) throws Exception {
		click(info, slot);
		ShadowDialog.getLatestDialog().findViewById(source).performClick();
		Intent ask = next(info);
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		Intent answer = null;
		// The camera is answered by writing the picture to the path it asked for, with no data
		// intent. The gallery is answered with an intent whose data is the picture's file uri.
		if (MediaStore.ACTION_IMAGE_CAPTURE.equals(ask.getAction())) {
			save(picture, new File(((Uri) ask.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		} else {
			assertEquals(Intent.ACTION_PICK, ask.getAction());
			File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
			save(picture, picked);
			answer = new Intent().setData(Uri.fromFile(picked));
		}
		shadowOf(info).receiveResult(ask, Activity.RESULT_OK, answer);
	}

	private static void photos(Activity info) throws Exception {
		// The three slots use both sources between them, so each way of answering is covered.
		photo(info, R.id.iv_show_front, R.id.btn_camera);
		photo(info, R.id.iv_show_bar_code, R.id.btn_gallery);
		photo(info, R.id.iv_show_feeding_table, R.id.btn_camera);
	}

	@Test
	public void enterPowderByHandWithThreePhotos() throws Exception {
		ActivityController<MilkSettingActivity> c = settings();
		MilkSettingActivity s = c.get();
		click(s, R.id.rb_choose_self);
		Intent toBrand = next(s);
		c.pause();
		MilkBrandActivity brand = start(MilkBrandActivity.class, toBrand);
		ListView brands = (ListView) brand.findViewById(R.id.lv_series);
		settle(() -> brands.getCount() == 6);
		// The last row is clicked through its own view, which opens the hand-entry screen rather
		// than a series list.
		brands.getAdapter().getView(5, null, brands).performClick();
		Intent toInfo = next(brand);
		SetMilkInfoActivity info = start(SetMilkInfoActivity.class, toInfo);
		fill(info, "Nova", "Gold", "1段", "6900000000014", "4.5", "3", "90");
		photos(info);
		// Once a slot has a photo, its placeholder views are hidden.
		assertEquals(View.GONE, info.findViewById(R.id.iv_front).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.tv_feeding_table).getVisibility());
		click(info, R.id.btn_commit);
		// The commit uploads before finishing, so the test waits for the finish.
		settle(info::isFinishing);
		back(brand, toInfo, info);
		back(s, toBrand, brand);
		c.resume();
		assertEquals("品牌：Nova", text(s, R.id.tv_brand));
		// 3 spoons of 4.5 g in 90 ml: 15 g per 100 ml, 4 spoons for 120 ml
		assertEquals("x 4.0", text(s, R.id.tv_power_amount2));

		// The brand list opened again now has seven rows, and one of them is the powder just typed
		// in.
		MilkBrandActivity again = start(MilkBrandActivity.class, toBrand);
		ListView list = (ListView) again.findViewById(R.id.lv_series);
		settle(() -> list.getCount() == 7);
		boolean listed = false;
		for (int i = 0; i < list.getCount(); i++) {
			SortModel row = (SortModel) item(list, i);
			listed |= row != null && "Nova".equals(row.getItemStr());
		}
		assertTrue(listed);
	}

	@Test
	public void powderByHandChecksItsFieldsAndRefusesARepeat() throws Exception {
		// This call only logs in; the entry screen is then opened directly.
		settings();
		SetMilkInfoActivity info = start(SetMilkInfoActivity.class, new Intent());
		// Each row holds seven field values and the toast they should cause: no brand, 18.5 g per
		// spoon, a lone dot, 0.5 spoons, 301 ml, and finally valid fields but no photos.
		String[][] wrong = {
				{"", "Gold", "1段", "6900000000021", "4.5", "3", "90", str(R.string.please_input_brand)},
				{"Nova", "Gold", "1段", "6900000000021", "18.5", "3", "90", str(R.string.spoon_count_error)},
				{"Nova", "Gold", "1段", "6900000000021", ".", "3", "90", str(R.string.spoon_count_error)},
				{"Nova", "Gold", "1段", "6900000000021", "4.5", "0.5", "90", str(R.string.spoon_error)},
				{"Nova", "Gold", "1段", "6900000000021", "4.5", "3", "301", str(R.string.ml_error)},
				{"Nova", "Gold", "1段", "6900000000021", "4.5", "3", "90", str(R.string.set_milk_image)}};
		for (String[] w : wrong) {
			fill(info, w);
			click(info, R.id.btn_commit);
			// The assert message joins the fields that differ, so a failure names the failing row.
			assertEquals(w[0] + w[4] + w[5] + w[6], w[7], lastToast());
		}
		// the bounds themselves pass; the server knows this brand, series and level already
		fill(info, "晨露", "金装", "1段", "6900000000021", "2", "10", "30");
		photos(info);
		click(info, R.id.btn_commit);
		settle(() -> str(R.string.power_repeat).equals(lastToast()));
		assertFalse(info.isFinishing());
		// The refused entry leaves the settings screen's static powder empty.
		assertNull(MilkSettingActivity.powderInfo.getLevel());
	}

	/** Opens the photo popup of a slot, picks camera or gallery and backs out of that app. */
	private static void cancel(Activity info, int slot, int source) {
		click(info, slot);
		ShadowDialog.getLatestDialog().findViewById(source).performClick();
		// A canceled answer with no data should leave the slot as it was.
		shadowOf(info).receiveResult(next(info), Activity.RESULT_CANCELED, null);
	}

	private Bitmap uploaded(String url) {
		// The last segment of the uploaded url is the file's name in the Store.
		byte[] jpeg = store.file(url.substring(url.lastIndexOf('/') + 1));
		return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
	}

	@Test
	public void photoSlotsTakeOnlyPicturesThatArrive() throws Exception {
		settings();
		SetMilkInfoActivity first = start(SetMilkInfoActivity.class, new Intent());
		click(first, R.id.iv_show_bar_code);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
		// Only the request code of the camera request is kept. The screen that asked is dropped.
		int camera = shadowOf(first).getNextStartedActivityForResult().requestCode;
		// the system ended the app while the camera was in front; the photo comes to a new screen
		SetMilkInfoActivity info = start(SetMilkInfoActivity.class, new Intent());
		// The result comes with no data intent to a screen that never asked. The slot still shows
		// a photo, so the screen finds the picture without the first screen's state.
		shadowOf(info).callOnActivityResult(camera, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, info.findViewById(R.id.iv_bar_code).getVisibility());

		fill(info, "Nova", "Gold", "1段", "6900000000038", "4.5", "3", "90");
		photos(info);
		// These cancels come after the slots were filled, and the earlier photos stay.
		cancel(info, R.id.iv_show_front, R.id.btn_camera);
		cancel(info, R.id.iv_show_bar_code, R.id.btn_gallery);
		// a gallery that serves the picture with no file path behind it, a second later (saved
		// pictures are named by the second of the clock)
		Thread.sleep(1000);
		click(info, R.id.iv_show_feeding_table);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
		Bitmap blue = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		blue.eraseColor(Color.BLUE);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		blue.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		// A content uri with no file behind it, whose stream yields the blue JPEG.
		Uri cloud = Uri.parse("content://photos.example/cloud/1");
		shadowOf(info.getContentResolver()).registerInputStreamSupplier(cloud, () -> new ByteArrayInputStream(jpeg.toByteArray()));
		shadowOf(info).receiveResult(next(info), Activity.RESULT_OK, new Intent().setData(cloud));
		click(info, R.id.btn_commit);
		settle(info::isFinishing);
		// The last powder in the Store is the one this commit uploaded.
		Store.Powder powder = store.powders().get(store.powders().size() - 1);
		assertEquals("Nova", powder.brand);
		// the photos taken before, 40 x 30
		assertEquals(30, uploaded(powder.picture).getHeight());
		assertEquals(30, uploaded(powder.bar_picture).getHeight());
		// Only the feeding-table slot took the blue picture, which is 10 pixels high.
		assertEquals(10, uploaded(powder.feed_picture).getHeight());
	}

	private static Bitmap barcode(String code) throws Exception {
		// This encodes the code as an EAN-13 bar pattern 300 wide and 120 high.
		BitMatrix m = new EAN13Writer().encode(code, BarcodeFormat.EAN_13, 300, 120);
		int[] pixels = new int[m.getWidth() * m.getHeight()];
		for (int y = 0; y < m.getHeight(); y++) {
			for (int x = 0; x < m.getWidth(); x++) {
				// Set modules become black and the rest white, with pixels stored row by row at y
				// * width + x.
				pixels[y * m.getWidth() + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		return Bitmap.createBitmap(pixels, m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
	}

	/** Starts the scanner from the settings and answers its camera request with the picture. */
	private static CaptureActivity scan(MilkSettingActivity s, Bitmap picture) throws Exception {
		click(s, R.id.rb_scan_barcode);
		CaptureActivity scan = start(CaptureActivity.class, next(s));
		Intent ask = next(scan);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ask.getAction());
		// A picture arrives as the "data" extra of a successful camera answer. A null picture
		// plays a canceled camera.
		shadowOf(scan).receiveResult(ask, picture == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
				picture == null ? null : new Intent().putExtra("data", picture));
		settle(scan::isFinishing);
		return scan;
	}

	@Test
	public void scanPowderBarcode() throws Exception {
		ActivityController<MilkSettingActivity> c = settings();
		MilkSettingActivity s = c.get();
		click(s, R.id.rb_choose_self);
		// This takes the brand-list intent the click started, which this test does not open.
		next(s);
		c.pause();
		CaptureActivity scan = scan(s, barcode("6901234000085"));
		assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
		// the two powder sources are one choice
		assertFalse(((RadioButton) s.findViewById(R.id.rb_choose_self)).isChecked());
		assertTrue(((RadioButton) s.findViewById(R.id.rb_scan_barcode)).isChecked());
		c.resume();
		assertEquals("品牌：安贝", text(s, R.id.tv_brand));
		assertEquals("系列：舒敏", text(s, R.id.tv_series));
	}

	@Test
	public void scanWithoutAKnownBarcodeKeepsNoPowder() throws Exception {
		MilkSettingActivity s = settings().get();
		Bitmap blank = Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888);
		blank.eraseColor(Color.WHITE);
		// A blank picture has no barcode, so the scanner toasts and cancels.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(scan(s, blank)).getResultCode());
		assertEquals("未识别到条形码，请重新扫描", lastToast());
		// A valid EAN-13 that the server does not know also cancels, with the no-powder toast.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(scan(s, barcode("6900000000014"))).getResultCode());
		assertEquals(str(R.string.no_powder_info), lastToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(scan(s, null)).getResultCode());
		// None of the three scans changed the chosen powder.
		assertFalse(MilkSettingActivity.isPowderInfoChange);
	}

	@Test
	public void amountTemperatureConcentrationAndMaterialAreKept() throws Exception {
		MilkSettingActivity s = settings().get();
		// Concentration is refused until a powder is chosen: a toast shows and nothing starts.
		click(s, R.id.ibtn_concentration);
		assertEquals(str(R.string.please_input_powder), lastToast());
		assertNull(next(s));
		pick("晨露", "金装", "1段", 7, 13.5f, 4.5f, 1);

		click(s, R.id.ibtn_amount);
		Intent ask = next(s);
		// The 45-day baby's default amount is 120, and it is passed to the amount screen.
		assertEquals(120, ask.getIntExtra("amount", -1));
		SetMilkAmountActivity amount = start(SetMilkAmountActivity.class, ask);
		// Progress 100 on this bar gives 150, shown in uppercase "ML" after a change, while the
		// stored value loads later as "150ml".
		drag(amount, R.id.sb_amount, 100);
		click(amount, R.id.btn_commit);
		back(s, ask, amount);
		advance(100);
		assertEquals("150ML", text(s, R.id.tv_ml));
		assertEquals(150, dp("4"));

		click(s, R.id.ibtn_temperature);
		ask = next(s);
		SetMilkTemperatureActivity temperature = start(SetMilkTemperatureActivity.class, ask);
		// Progress 60 is shown with the high label and sends 45 to data point 2.
		drag(temperature, R.id.sb_temperature, 60);
		click(temperature, R.id.btn_commit);
		back(s, ask, temperature);
		advance(100);
		assertEquals(str(R.string.high), text(s, R.id.tv_temperature));
		assertEquals(45, dp("2"));

		click(s, R.id.ibtn_concentration);
		ask = next(s);
		// The concentration screen receives the current type, 7.
		assertEquals(7, ask.getIntExtra("concentration", -1));
		SetMilkConcentrationActivity concentration = start(SetMilkConcentrationActivity.class, ask);
		drag(concentration, R.id.sb_concentration, 5);
		click(concentration, R.id.btn_commit);
		back(s, ask, concentration);
		assertEquals(str(R.string.milk_concentration_low), text(s, R.id.tv_concentration));
		click(s, R.id.rb_glass);

		// a later run of the app shows and publishes what was kept
		freshProcess();
		MilkSettingActivity later = settings().get();
		assertEquals("150ml", text(later, R.id.tv_ml));
		assertEquals(str(R.string.high), text(later, R.id.tv_temperature));
		assertEquals(str(R.string.milk_concentration_low), text(later, R.id.tv_concentration));
		assertTrue(((RadioButton) later.findViewById(R.id.rb_glass)).isChecked());
		// Glass was checked before the reset, so data point 9 is published as 1 again.
		assertEquals(1, dp("9"));
		// the concentration reaches the machine with the brew: type 7 made low is 6
		pick("晨露", "金装", "1段", 7, 13.5f, 4.5f, 1);
		click(later, R.id.tv_make_milk);
		advance(100);
		assertEquals(6, dp("1"));
	}

	@Test
	public void temperatureAndConcentrationOpenedWithoutAValueKeepTheirDefaults() throws Exception {
		SetMilkTemperatureActivity temperature = start(SetMilkTemperatureActivity.class, new Intent());
		click(temperature, R.id.btn_commit);
		SetMilkConcentrationActivity concentration = start(SetMilkConcentrationActivity.class, new Intent());
		click(concentration, R.id.btn_commit);
		assertEquals(40, SharedPreferencesUtil.getInt(RuntimeEnvironment.getApplication(), "milkTemperature", 0));
		assertEquals(7, SharedPreferencesUtil.getInt(RuntimeEnvironment.getApplication(), "milkType", 0));
		assertEquals(7, shadowOf(concentration).getResultIntent().getIntExtra("concentration", 0));
	}

	@Test
	public void makeMilkBrewsWaitsAndUploadsTheRecord() throws Exception {
		MilkSettingActivity s = settings().get();
		pick("安贝", "舒敏", "1段", 8, 14.1f, 4.7f, 8);
		click(s, R.id.tv_make_milk);
		advance(100);
		// Starting a brew sets data point 5 to true and reports 1 on 7, with type 8 on 1 and the
		// 120 ml amount on 4.
		assertEquals(true, dp("5"));
		assertEquals(1, dp("7"));
		assertEquals(8, dp("1"));
		assertEquals(120, dp("4"));
		final MakeMilkActivity brewing = start(MakeMilkActivity.class, next(s));
		// Moving the clock by the brew time lets the machine finish, which opens the finish
		// screen.
		advance(TuyaCloud.BREW_MILLIS);
		settle(() -> shadowOf(brewing).peekNextStartedActivity() != null);
		MakeMilkFinishActivity finish = start(MakeMilkFinishActivity.class, next(brewing));
		assertEquals("TDS = 50", text(finish, R.id.tv_tds));
		// A TDS of 50 opens no warning; the next test shows that 101 does.
		assertNull(next(finish));
		((RatingBar) finish.findViewById(R.id.ratingBar)).setRating(4);
		type(finish, R.id.et_comment, "good");
		click(finish, R.id.btn_commit);
		settle(finish::isFinishing);
		assertEquals(str(R.string.thank_feedback), lastToast());

		final MainActivity main = start(MainActivity.class, new Intent());
		// The uploaded record shows on the main screen as one brew of 120.
		settle(() -> "1".equals(text(main, R.id.tv_brew_count)));
		assertEquals("120", text(main, R.id.tv_drink_volume));
	}

	/**
	 * Each refusal shows its toast, leaves data point 5 false and starts no screen.
	 */
	private static void refused(MilkSettingActivity s, String message) {
		click(s, R.id.tv_make_milk);
		advance(100);
		assertEquals(message, lastToast());
		assertEquals(false, dp("5"));
		assertNull(next(s));
	}

	@Test
	public void makeMilkWaitsForPowderAndAReadyMachine() throws Exception {
		MilkSettingActivity s = settings().get();
		// Each check is tried with only one cause set, and that cause is cleared before the next.
		// The order is: no powder, offline, not active, running (7 = 1), no water (8 = true), then
		// fault 3, whose code is added to the message.
		refused(s, str(R.string.please_input_powder));
		pick("晨露", "金装", "1段", 7, 13.5f, 4.5f, 1);
		TuyaCloud.setOnline(GW, false);
		refused(s, str(R.string.machine_offline));
		TuyaCloud.setOnline(GW, true);
		TuyaCloud.visible().get(0).active = false;
		refused(s, str(R.string.machine_no_active));
		TuyaCloud.visible().get(0).active = true;
		TuyaCloud.setDp(GW, "7", 1);
		refused(s, str(R.string.machine_running));
		TuyaCloud.setDp(GW, "7", 0);
		TuyaCloud.setDp(GW, "8", true);
		refused(s, str(R.string.no_water));
		TuyaCloud.setDp(GW, "8", false);
		TuyaCloud.setDp(GW, "6", 3);
		refused(s, str(R.string.machine_error) + "[3]");
		// fault 6 still lets the machine brew
		TuyaCloud.setDp(GW, "6", 6);
		click(s, R.id.tv_make_milk);
		advance(100);
		assertEquals(true, dp("5"));
		assertEquals(MakeMilkActivity.class.getName(), next(s).getComponent().getClassName());
		// state and fault code not reported yet: the machine brews
		advance(TuyaCloud.BREW_MILLIS);
		TuyaCloud.setDp(GW, "7", null);
		TuyaCloud.setDp(GW, "6", null);
		click(s, R.id.tv_make_milk);
		advance(100);
		assertEquals(true, dp("5"));
		assertEquals(MakeMilkActivity.class.getName(), next(s).getComponent().getClassName());
	}

	@Test
	public void brewingWaitsForTheMachineUntilLeft() throws Exception {
		settings();
		// the machine has not reported its state yet: the screen keeps waiting for it
		TuyaCloud.setDp(GW, "7", null);
		Intent brew = new Intent().putExtra("machineId", GW).putExtra("volume", 120);
		final MakeMilkActivity brewing = start(MakeMilkActivity.class, brew);
		// Four seconds of real time pass with no state reported, and no finish screen opens.
		Thread.sleep(4000);
		assertNull(shadowOf(brewing).peekNextStartedActivity());
		TuyaCloud.setDp(GW, "7", 0);
		settle(() -> shadowOf(brewing).peekNextStartedActivity() != null);
		assertEquals(MakeMilkFinishActivity.class.getName(), next(brewing).getComponent().getClassName());
		// left with back while the machine brews: no finish screen opens when it is done
		TuyaCloud.setDp(GW, "7", 1);
		MakeMilkActivity left = start(MakeMilkActivity.class, brew);
		left.onBackPressed();
		assertTrue(left.isFinishing());
		TuyaCloud.setDp(GW, "7", 0);
		Thread.sleep(4000);
		assertNull(next(left));
	}

	@Test
	public void finishWithoutATdsReadingAndAFailedUpload() throws Exception {
		settings();
		pick("晨露", "金装", "1段", 7, 13.5f, 4.5f, 1);
		// the machine has not reported a TDS: none is shown and no warning opens
		TuyaCloud.setDp(GW, "3", null);
		final MakeMilkFinishActivity finish = start(MakeMilkFinishActivity.class,
				new Intent().putExtra("machineId", GW).putExtra("volume", 120));
		assertEquals("", text(finish, R.id.tv_tds));
		assertNull(next(finish));
		// the record can't be sent: the user is told and can send it again
		server.stop();
		click(finish, R.id.btn_commit);
		settle(() -> str(R.string.check_internet).equals(lastToast()));
		assertFalse(finish.isFinishing());
	}

	@Test
	public void highTdsWarnsAndLinksToAboutTds() throws Exception {
		settings();
		// A TDS of 101 opens the warning screen straight from the finish screen.
		TuyaCloud.setDp(GW, "3", 101);
		MakeMilkFinishActivity finish = start(MakeMilkFinishActivity.class,
				new Intent().putExtra("machineId", GW).putExtra("volume", 120));
		assertEquals("TDS = 101", text(finish, R.id.tv_tds));
		TDSWarningActivity warning = start(TDSWarningActivity.class, next(finish));
		click(warning, R.id.tv_tds_text);
		AboutTDSActivity about = start(AboutTDSActivity.class, next(warning));
		// Following the link to the TDS page closes the warning.
		assertTrue(warning.isFinishing());
		assertEquals("关于TDS", text(about, R.id.tv_title));
	}
}
