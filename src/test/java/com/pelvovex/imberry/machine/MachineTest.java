/*
 * Robolectric tests drive the machine screens against TuyaCloud and the shared store from AppTest:
 * the machine list pager and its picker modes, EZ and AP Wi-Fi pairing, renaming, removing, the
 * options screen and the machine selector. The helpers log users in to Tuya, set up the phone's
 * Wi-Fi, and find views inside pager pages. Almost every click is followed by idling the main
 * looper, so that posted callbacks run before the asserts. Call order matters in setup: the share
 * is made while the owner is logged in, and the tests only start once "me" is logged in again.
 */
package com.pelvovex.imberry.machine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvovex.imberry.AppTest;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.APConnectMachineActivity;
import com.pelvovex.imberry.activity.APConnectMachineFailActivity;
import com.pelvovex.imberry.activity.EZConnectMachineActivity;
import com.pelvovex.imberry.activity.EZConnectMachineFailActivity;
import com.pelvovex.imberry.activity.EZConnectMachineHintActivity;
import com.pelvovex.imberry.activity.HtmlPageActivity;
import com.pelvovex.imberry.activity.MachineConnectOptionActivity;
import com.pelvovex.imberry.activity.MyMachineListActivity;
import com.pelvovex.imberry.activity.PrepareMilkInfoActivity;
import com.pelvovex.imberry.activity.RenameMachineActivity;
import com.pelvovex.imberry.activity.SelectMachineActivity;
import com.pelvovex.imberry.utils.AESSecurityUtil;
import com.tuya.smart.android.user.TuyaSmartUserManager;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.TuyaCloud;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class MachineTest extends AppTest {

	/**
	 * Uid of the account that shares s1; the removal test expects the share dialog to show this
	 * same number masked as 138****1111.
	 */
	private static final String OWNER = AESSecurityUtil.encrypt("13800001111");

	/** Logs the uid in to the Tuya cloud as the app does after its own login. */
	private static void tuyaLogin(String uid) {
		// Country code and password are fixed, so only the uid varies; onError throws
		// AssertionError so a refused login cannot pass unnoticed.
		TuyaSmartUserManager.getInstance().loginWithUid("86", uid, "pw", new ILoginCallback() {
			@Override
			public void onSuccess(User user) {
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				throw new AssertionError(errorMsg);
			}
		});
		// Idling runs any login callback posted to the main looper before the helper returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** "me" owns m1 and sees the owner's s1 through a share. */
	private static void ownAndShared() throws Exception {
		tuyaLogin("me");
		TuyaCloud.addMachine("me", "m1", "Kitchen");
		TuyaCloud.addMachine(OWNER, "s1", "Granny");
		// The share is created while OWNER is the logged-in user, then "me" logs back in, so the
		// screens see m1 as owned and s1 as shared.
		tuyaLogin(OWNER);
		TuyaCloud.share(null, "me", "Me");
		tuyaLogin("me");
	}

	private static MyMachineListActivity list(String flag) {
		// The "flag" extra picks the list's mode; these tests use "ok", "selectMachine",
		// "updateMachine" and "chooseRecord", and idle so the loaded machines reach the pager.
		MyMachineListActivity a = start(MyMachineListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyMachineListActivity.class).putExtra("flag", flag));
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private static ViewPager pager(Activity a) {
		return a.findViewById(R.id.vp_my_machine);
	}

	private static View page(Activity a, int i) {
		ViewPager vp = pager(a);
		// instantiateItem hands back the fragment for position i, and its view is where per-page
		// widgets are looked up.
		return ((Fragment) vp.getAdapter().instantiateItem(vp, i)).getView();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static void clickPage(Activity a, int i, int id) {
		page(a, i).findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void confirm() {
		Dialog d = ShadowDialog.getLatestDialog();
		// In these tests btn_left is the accepting button of the confirmation dialog.
		d.findViewById(R.id.btn_left).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The phone is on the secured network "Home"; newer systems list no configuration to the app. */
	private static void wifi(boolean listed) {
		// When listed, the configuration is added and its network id becomes the connection's id,
		// so the app can find it; otherwise id 1 points at no saved configuration.
		WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		WifiConfiguration c = new WifiConfiguration();
		c.SSID = "\"Home\"";
		c.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		int id = listed ? wm.addNetwork(c) : 1;
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("Home");
		shadowOf(info).setNetworkId(id);
		shadowOf(wm).setConnectionInfo(info);
	}

	/** The progress thread's ticks (one every 300-500 ms), sent at once until the round ends. */
	private static void endRound(EZConnectMachineActivity a) throws Exception {
		// mHandler is private, so it is read by reflection and sent message 1 directly instead of
		// waiting for the progress thread.
		Field f = EZConnectMachineActivity.class.getDeclaredField("mHandler");
		f.setAccessible(true);
		Handler h = (Handler) f.get(a);
		View form = a.findViewById(R.id.ll_connect_wifi);
		// The loop stops once the Wi-Fi form is visible again (round over) or the activity is
		// finishing; the 200-send cap keeps a round that never ends from looping forever.
		for (int i = 0; i < 200 && form.getVisibility() != View.VISIBLE && !a.isFinishing(); i++) {
			h.sendEmptyMessage(1);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void machineListIsShownAgainAfterRotation() throws Exception {
		tuyaLogin("me");
		TuyaCloud.addMachine("me", "m1", "Kitchen");
		ActivityController<MyMachineListActivity> c = Robolectric.buildActivity(MyMachineListActivity.class, new Intent()).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// recreate destroys the activity and builds a new one, so the assert checks the machine is
		// loaded again rather than kept from before.
		c.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Kitchen", text(page(c.get(), 0), R.id.tv_milk_title));
	}

	@Test
	public void machineListShowsPagesAndPostsOnlineStates() throws Exception {
		ownAndShared();
		TuyaCloud.setOnline("s1", false);
		MyMachineListActivity a = list("ok");
		// Online state is posted asynchronously, so the test waits for both entries; m1 is left
		// online and reads 0, while s1 was set offline and reads 1.
		waitFor(() -> store.machineStates().size() == 2);
		Map<String, Integer> states = new LinkedHashMap<>();
		states.put("m1", 0);
		states.put("s1", 1);
		assertEquals(states, store.machineStates());

		// Three pages are the two machines plus the trailing "no machine" page.
		assertEquals(3, pager(a).getAdapter().getCount());
		View own = page(a, 0);
		assertEquals("Kitchen", text(own, R.id.tv_milk_title));
		assertEquals("m1", text(own, R.id.tv_number));
		// The expected time is the machine's time field formatted in the default time zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(TuyaCloud.machine("m1").time)), text(own, R.id.tv_time));
		assertEquals(string(R.string.facility_source_connect), text(own, R.id.tv_source));
		assertEquals(string(R.string.facility_source_share), text(page(a, 1), R.id.tv_source));
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_share).getVisibility());

		// The offline machine cannot make milk; the online one opens its settings.
		clickPage(a, 1, R.id.btn_start_milk);
		assertEquals(string(R.string.machine_offline), lastToast());
		assertNull(next(a));
		clickPage(a, 0, R.id.btn_start_milk);
		assertEquals("m1", next(a).getStringExtra("machineId"));

		// Arrows: left stops at the first page, right at the "no machine" page after the machines.
		click(a, R.id.iv_to_left);
		assertEquals(0, pager(a).getCurrentItem());
		click(a, R.id.iv_to_right);
		click(a, R.id.iv_to_right);
		click(a, R.id.iv_to_right);
		assertEquals(2, pager(a).getCurrentItem());
		clickPage(a, 2, R.id.bt_add_facility);
		assertEquals(EZConnectMachineHintActivity.class.getName(), next(a).getComponent().getClassName());

		// A later change in the cloud is posted again.
		TuyaCloud.setOnline("s1", true);
		// Turning s1 back online must update the posted state to 0 without restarting the
		// activity.
		waitFor(() -> store.machineStates().get("s1") == 0);
	}

	@Test
	public void pickerModesHideSharingAndReturnOrOpenTheMachine() throws Exception {
		ownAndShared();
		TuyaCloud.setOnline("s1", false);

		MyMachineListActivity select = list("selectMachine");
		assertEquals(View.GONE, select.findViewById(R.id.ll_share).getVisibility());
		assertEquals(View.GONE, select.findViewById(R.id.tv_right).getVisibility());
		// In select mode there is no trailing add page, so only the two machines count.
		assertEquals(2, pager(select).getAdapter().getCount());
		// Tapping the title, which opens renaming in the normal list, starts nothing here.
		clickPage(select, 0, R.id.tv_milk_title);
		assertNull(next(select));
		click(select, R.id.iv_to_right);
		click(select, R.id.iv_to_right);
		assertEquals(1, pager(select).getCurrentItem());
		// Select mode accepts s1 even though it is offline, returning both its id and name.
		clickPage(select, 1, R.id.btn_start_milk);
		assertTrue(select.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		assertEquals("s1", shadowOf(select).getResultIntent().getStringExtra("machineId"));
		assertEquals("Granny", shadowOf(select).getResultIntent().getStringExtra("machineName"));

		MyMachineListActivity update = list("updateMachine");
		assertEquals(View.GONE, update.findViewById(R.id.ll_share).getVisibility());
		// Update mode refuses the offline s1 and stays open, but returns m1's id.
		clickPage(update, 1, R.id.btn_start_milk);
		assertEquals(string(R.string.machine_offline), lastToast());
		assertFalse(update.isFinishing());
		clickPage(update, 0, R.id.btn_start_milk);
		assertEquals("m1", shadowOf(update).getResultIntent().getStringExtra("machineId"));

		MyMachineListActivity record = list("chooseRecord");
		// m1 is marked inactive and the change is pushed, then idling lets the open list apply it.
		TuyaCloud.machine("m1").active = false;
		TuyaCloud.changed(false);
		shadowOf(Looper.getMainLooper()).idle();
		clickPage(record, 0, R.id.btn_start_milk);
		assertEquals(string(R.string.machine_no_active), lastToast());
		// The offline shared s1 still opens PrepareMilkInfoActivity in record mode, so only the
		// active flag is checked here.
		clickPage(record, 1, R.id.btn_start_milk);
		Intent prepare = next(record);
		assertEquals(PrepareMilkInfoActivity.class.getName(), prepare.getComponent().getClassName());
		assertEquals("s1", prepare.getStringExtra("machineId"));
	}

	@Test
	public void ezPairingAddsTheMachineToTheList() throws Exception {
		tuyaLogin("me");
		wifi(true);
		MyMachineListActivity a = list("ok");
		// With no machines the list shows the empty-state layout.
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_no_facility).getVisibility());
		click(a, R.id.bt_add_facility);
		EZConnectMachineHintActivity hint = start(EZConnectMachineHintActivity.class, next(a));
		click(hint, R.id.btn_next_step);
		// Without the light checkbox ticked, the next step starts nothing.
		assertNull(next(hint));
		click(hint, R.id.cb_is_light);
		click(hint, R.id.btn_next_step);

		EZConnectMachineActivity ez = start(EZConnectMachineActivity.class, next(hint));
		assertEquals("Home", text(ez.getWindow().getDecorView(), R.id.tv_wifi_ssid));
		click(ez, R.id.btn_connect_wifi);
		// An empty password is refused with a prompt before pairing starts.
		assertEquals(string(R.string.please_input_wifi_password), lastToast());
		type(ez, R.id.et_wifi_password, "secret");
		click(ez, R.id.btn_connect_wifi);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, ez.findViewById(R.id.ll_loading_old).getVisibility());
		// Advancing by the pairing time completes pairing and closes the screen.
		advance(TuyaCloud.PAIR_MILLIS);
		assertTrue(ez.isFinishing());
		// the next pairing on this network has the password filled in
		EZConnectMachineActivity again = start(EZConnectMachineActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EZConnectMachineActivity.class));
		// A fresh screen on the same network shows the password saved from the successful pairing.
		assertEquals("secret", text(again.getWindow().getDecorView(), R.id.et_wifi_password));

		// The new machine gives one machine page plus the add page, and its number is the id the
		// cloud created.
		assertEquals(2, pager(a).getAdapter().getCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_show_machine).getVisibility());
		assertEquals(TuyaCloud.machinesOf("me").get(0).id, text(page(a, 0), R.id.tv_number));
	}

	@Test
	public void ezPairingOnAnUnlistedNetworkSendsTheTypedPassword() throws Exception {
		tuyaLogin("me");
		// Unlisted network: the app finds no saved configuration, so the typed password is what
		// gets used and saved.
		wifi(false);
		EZConnectMachineActivity ez = start(EZConnectMachineActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EZConnectMachineActivity.class));
		type(ez, R.id.et_wifi_password, "secret");
		click(ez, R.id.btn_connect_wifi);
		shadowOf(Looper.getMainLooper()).idle();
		advance(TuyaCloud.PAIR_MILLIS);
		assertTrue(ez.isFinishing());
		EZConnectMachineActivity again = start(EZConnectMachineActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EZConnectMachineActivity.class));
		assertEquals("secret", text(again.getWindow().getDecorView(), R.id.et_wifi_password));
	}

	@Test
	public void ezPairingThatFailsTwiceOpensTheFailureScreen() throws Exception {
		tuyaLogin("me");
		wifi(true);
		// With pairing switched off, every round fails.
		TuyaCloud.setPairing(false);
		EZConnectMachineActivity ez = start(EZConnectMachineActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EZConnectMachineActivity.class));
		type(ez, R.id.et_wifi_password, "secret");
		click(ez, R.id.btn_connect_wifi);
		shadowOf(Looper.getMainLooper()).idle();

		// The activator's 40 s time-out ends the first round; a full progress bar, the second.
		advance(40000);
		assertEquals(string(R.string.fail_to_connect), lastToast());
		// After the first failure the form returns for a retry, with the screen still open.
		assertEquals(View.VISIBLE, ez.findViewById(R.id.ll_connect_wifi).getVisibility());
		assertFalse(ez.isFinishing());
		click(ez, R.id.btn_connect_wifi);
		shadowOf(Looper.getMainLooper()).idle();
		// The second round is ended through the progress ticks; its failure hands the SSID and
		// password to the failure screen, and no machine is added.
		endRound(ez);
		assertTrue(ez.isFinishing());
		Intent fail = next(ez);
		assertEquals(EZConnectMachineFailActivity.class.getName(), fail.getComponent().getClassName());
		assertEquals("Home", fail.getStringExtra("ssid"));
		assertEquals("secret", fail.getStringExtra("password"));
		assertTrue(TuyaCloud.machinesOf("me").isEmpty());
	}

	@Test
	public void apPairingAfterEzFailure() throws Exception {
		tuyaLogin("me");
		TuyaCloud.setPairing(false);
		EZConnectMachineFailActivity ezFail = start(EZConnectMachineFailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EZConnectMachineFailActivity.class)
						.putExtra("ssid", "Home").putExtra("password", "secret"));
		// The EZ failure screen forwards the password to the AP screen, which shows the SSID it
		// was given.
		click(ezFail, R.id.btn_use_ap_connect);
		Intent apIntent = next(ezFail);
		assertEquals("secret", apIntent.getStringExtra("password"));
		APConnectMachineActivity ap = start(APConnectMachineActivity.class, apIntent);
		assertEquals("Home", text(ap.getWindow().getDecorView(), R.id.tv_wifi_ssid));

		click(ap, R.id.btn_connect_wifi);
		// The failed AP attempt times out after 40 s and leads to the AP failure screen.
		advance(40000);
		APConnectMachineFailActivity apFail = start(APConnectMachineFailActivity.class, next(ap));
		click(apFail, R.id.tv_get_help);
		Intent help = next(apFail);
		HtmlPageActivity page = start(HtmlPageActivity.class, help);
		assertEquals(string(R.string.help_info), text(page.getWindow().getDecorView(), R.id.tv_title));
		// The help page loads the bundled help.html asset under the help title.
		assertEquals("file:///android_asset/help.html", shadowOf((WebView) page.findViewById(R.id.wv_html_page)).getLastLoadedUrl());

		TuyaCloud.setPairing(true);
		// The retry reuses the same AP screen once pairing is on, and ends with exactly one
		// machine.
		click(ap, R.id.btn_connect_wifi);
		advance(TuyaCloud.PAIR_MILLIS);
		assertTrue(ap.isFinishing());
		assertEquals(1, TuyaCloud.machinesOf("me").size());
	}

	@Test
	public void renameFromTheMachinePageChecksTheName() throws Exception {
		tuyaLogin("me");
		TuyaCloud.addMachine("me", "m1", "Kitchen");
		MyMachineListActivity a = list("ok");
		clickPage(a, 0, R.id.tv_milk_title);
		RenameMachineActivity rename = start(RenameMachineActivity.class, next(a));
		// An empty name gives the input prompt.
		click(rename, R.id.btn_commit);
		assertEquals(string(R.string.please_input_new_machine_name), lastToast());
		// A name with an emoji (a surrogate pair) is rejected as wrong input.
		type(rename, R.id.et_machine_name, "Hall\uD83D\uDE00");
		click(rename, R.id.btn_commit);
		assertEquals(string(R.string.wrong_input), lastToast());
		// Spaces around the name are trimmed, so the list page shows "Hall".
		type(rename, R.id.et_machine_name, " Hall ");
		click(rename, R.id.btn_commit);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(string(R.string.success_rename), lastToast());
		assertTrue(rename.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(rename).getResultCode());
		assertEquals("Hall", text(page(a, 0), R.id.tv_milk_title));
	}

	@Test
	public void removeOwnMachineOrTheShareOfAnother() throws Exception {
		ownAndShared();
		MyMachineListActivity a = list("ok");
		// Removing the owned m1 deletes it from the cloud, and page 0 then shows the shared
		// machine.
		clickPage(a, 0, R.id.bt_close);
		confirm();
		assertTrue(TuyaCloud.machinesOf("me").isEmpty());
		assertEquals("Granny", text(page(a, 0), R.id.tv_milk_title));

		clickPage(a, 0, R.id.bt_close);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("确定不再与138****1111共享该设备吗？", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
		confirm();
		assertEquals(string(R.string.success_delete), lastToast());
		// Removing s1 drops only the share; the owner keeps the machine, and the list falls back
		// to the empty layout.
		assertTrue(TuyaCloud.shares(false).isEmpty());
		assertEquals(1, TuyaCloud.machinesOf(OWNER).size());
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_no_facility).getVisibility());
	}

	@Test
	public void optionsScreenRenamesAndRemoves() throws Exception {
		ownAndShared();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MachineConnectOptionActivity.class);
		MachineConnectOptionActivity options = start(MachineConnectOptionActivity.class, intent.putExtra("machineId", "m1"));
		click(options, R.id.btn_rename);
		assertFalse(options.isFinishing());
		Intent renameIntent = next(options);
		RenameMachineActivity rename = start(RenameMachineActivity.class, renameIntent);
		type(rename, R.id.et_machine_name, "Hall");
		click(rename, R.id.btn_commit);
		shadowOf(Looper.getMainLooper()).idle();
		// The rename result is passed back by hand; receiving it closes the options screen with
		// RESULT_OK.
		shadowOf(options).receiveResult(renameIntent, shadowOf(rename).getResultCode(), null);
		assertTrue(options.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(options).getResultCode());
		assertEquals("Hall", TuyaCloud.machine("m1").name);

		// A machine shared to me is not mine to remove.
		options = start(MachineConnectOptionActivity.class, intent.putExtra("machineId", "s1"));
		// Removing the shared s1 from the options screen fails and the screen stays open.
		click(options, R.id.btn_remove);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(string(R.string.fail_delete), lastToast());
		assertFalse(options.isFinishing());
		options = start(MachineConnectOptionActivity.class, intent.putExtra("machineId", "m1"));
		click(options, R.id.btn_remove);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(string(R.string.success_delete), lastToast());
		assertTrue(options.isFinishing());
		assertTrue(TuyaCloud.machinesOf("me").isEmpty());
	}

	@Test
	public void selectMachineReturnsThePickedOne() throws Exception {
		ownAndShared();
		SelectMachineActivity a = start(SelectMachineActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SelectMachineActivity.class));
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = a.findViewById(R.id.lv_my_machine);
		// The selector lists both machines; row 1 is the shared one, and tapping it returns its id
		// and name.
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("Granny", text(lv.getAdapter().getView(1, null, lv), R.id.tv_machine));
		lv.performItemClick(null, 1, 1);
		assertTrue(a.isFinishing());
		assertEquals("s1", shadowOf(a).getResultIntent().getStringExtra("machineId"));
		assertEquals("Granny", shadowOf(a).getResultIntent().getStringExtra("machineName"));
	}
}
