/*
 * Exercises machine sharing between an owner and a member account through the app's screens,
 * checking toasts, list rows and the share state kept by TuyaCloud. Accounts are created in the
 * backend Store on first login, and screens act for whichever account logged in last, so tests
 * switch sides by calling login again. twoUsers leaves the owner logged in with one machine.
 * shareScreen and share then record a share, and row, rowText and rows read the sent or received
 * list back.
 */
package com.pelvovex.imberry.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvovex.imberry.AppTest;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.AddShareMachineActivity;
import com.pelvovex.imberry.activity.ChangeShareAliasActivity;
import com.pelvovex.imberry.activity.LoginActivity;
import com.pelvovex.imberry.activity.MyMachineListActivity;
import com.pelvovex.imberry.activity.ShareDeviceListActivity;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.dto.UserDTO;
import com.tuya.smart.sdk.TuyaCloud;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** Sharing machines between two accounts: share, the lists sent and received, alias, removal. */
public class ShareTest extends AppTest {

	private static final String OWNER = "13800000001", MEMBER = "13800000002";

	/** Both accounts exist and have logged in once (the member first); the owner has a machine. */
	private void twoUsers() throws Exception {
		login(MEMBER);
		login(OWNER);
		// The machine belongs to the owner only, so any machine the member later sees comes
		// through a share.
		TuyaCloud.addMachine(store.account(OWNER).encryptUsername, "gw1", "厨房奶机");
	}

	/** Logs the phone's account in on the login screen (the account is made on first use). */
	private void login(String phone) throws Exception {
		// Every account gets password 123456 and a baby date of birth the first time it logs in;
		// later calls only log in again.
		if (store.account(phone) == null) {
			Store.Account a = store.addUser(phone, "123456");
			a.baby_dob = 1500000000000L;
		}
		LoginActivity login = start(LoginActivity.class, new Intent());
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_password, "123456");
		click(login, R.id.btn_login);
		// Login counts as done when the login screen finishes.
		waitFor(login::isFinishing);
	}

	/** Shares the owner's machines from the machine list, as the logged-in user. */
	private AddShareMachineActivity shareScreen() {
		MyMachineListActivity list = start(MyMachineListActivity.class, new Intent());
		click(list, R.id.tv_shared_machine);
		Intent intent = next(list);
		// The click must start the share screen; shareChecksItsInputsAndTheAccounts has a case
		// where it does not.
		assertEquals(AddShareMachineActivity.class.getName(), intent.getComponent().getClassName());
		return start(AddShareMachineActivity.class, intent);
	}

	private void share(AddShareMachineActivity screen, String phone, String name) {
		type(screen, R.id.et_phone, phone);
		type(screen, R.id.et_name, name);
		click(screen, R.id.btn_commit);
	}

	private ShareDeviceListActivity lists() throws Exception {
		ShareDeviceListActivity screen = start(ShareDeviceListActivity.class, new Intent());
		waitFor(() -> true);
		return screen;
	}

	private static View row(Activity screen, int position) {
		ListView list = screen.findViewById(R.id.lv_shared_machine);
		// Builds the row view straight from the adapter with no view to reuse, so row contents can
		// be read without the list laying out.
		return list.getAdapter().getView(position, null, list);
	}

	private static String rowText(Activity screen, int position) {
		return ((TextView) row(screen, position).findViewById(R.id.tv_user_display_name)).getText().toString();
	}

	private static int rows(Activity screen) {
		ListView list = screen.findViewById(R.id.lv_shared_machine);
		// A hidden list counts as empty even if its adapter still holds items, which is how the
		// member's empty sent tab reads as 0.
		return list.getVisibility() == View.VISIBLE ? list.getAdapter().getCount() : 0;
	}

	@Test
	public void shareMachinesWithAUser() throws Exception {
		twoUsers();
		AddShareMachineActivity screen = shareScreen();
		share(screen, MEMBER, "奶奶");
		waitFor(screen::isFinishing);
		assertEquals("分享成功", lastToast());

		login(MEMBER);
		MyMachineListActivity list = start(MyMachineListActivity.class, new Intent());
		waitFor(() -> list.findViewById(R.id.tv_source) != null);
		// Seen as the member, the owner's machine keeps its name and is marked as coming from a
		// friend's share.
		assertEquals("厨房奶机", ((TextView) list.findViewById(R.id.tv_milk_title)).getText().toString());
		assertEquals("来源：好友分享", ((TextView) list.findViewById(R.id.tv_source)).getText().toString());
	}

	@Test
	public void shareChecksItsInputsAndTheAccounts() throws Exception {
		twoUsers();
		AddShareMachineActivity screen = shareScreen();
		// Inputs are checked in order: empty phone, a phone too short, then the nickname, each
		// with its own toast and no share made.
		share(screen, "", "奶奶");
		assertEquals("请输入对方手机号", lastToast());
		share(screen, "1380000", "奶奶");
		assertEquals("请输入正确的手机号", lastToast());
		// An emoji-only nickname is filtered away and counts as empty.
		share(screen, MEMBER, "\uD83D\uDE00");
		assertEquals("请输入对方昵称", lastToast());
		// A phone whose account never logged in to the cloud is unknown there.
		share(screen, "13900000009", "外婆");
		// This toast comes only after a lookup, hence the wait; the screen stays open and no sent
		// share exists.
		waitFor(() -> "该用户不存在".equals(lastToast()));
		assertTrue(!screen.isFinishing());
		assertTrue(TuyaCloud.shares(true).isEmpty());

		// An account without a phone (a third-party login) can't share.
		UserBizImp users = new UserBizImp();
		// Caches the login user with no username, which the machine list and the still open share
		// screen then both see.
		UserDTO me = users.getLoginUser(screen);
		me.setUsername(null);
		users.cacheUserInfo(screen, me);
		MyMachineListActivity list = start(MyMachineListActivity.class, new Intent());
		click(list, R.id.tv_shared_machine);
		assertEquals("请先完善手机号再共享设备~", lastToast());
		// Drains every intent the list started and checks that none opens the share screen.
		for (Intent started = next(list); started != null; started = next(list)) {
			assertNotEquals(AddShareMachineActivity.class.getName(), started.getComponent().getClassName());
		}
		// The share screen opened earlier also refuses, with a different toast, and the cloud
		// still holds no share.
		share(screen, MEMBER, "奶奶");
		assertEquals("在个人中心完善手机号后才能共享设备哦", lastToast());
		waitFor(() -> true);
		assertTrue(TuyaCloud.shares(true).isEmpty());
	}

	@Test
	public void listsOfSharesSentAndReceivedAndRemoval() throws Exception {
		twoUsers();
		share(shareScreen(), MEMBER, "奶奶");
		waitFor(() -> !TuyaCloud.shares(true).isEmpty());

		ShareDeviceListActivity sent = lists();
		assertEquals(1, rows(sent));
		// A sent row shows the nickname, then the phone masked to its first three and last four
		// digits: 13800000002 becomes 138****0002.
		assertEquals("奶奶(138****0002)", rowText(sent, 0));

		login(MEMBER);
		ShareDeviceListActivity received = lists();
		// The member's list opens on the sent side, empty and with its tip; rb_get switches to
		// shares received, whose row shows only the owner's masked phone.
		assertEquals(0, rows(received));
		assertEquals("你还没有分享设备给别人", ((TextView) received.findViewById(R.id.tv_share_tip)).getText().toString());
		received.findViewById(R.id.rb_get).performClick();
		waitFor(() -> rows(received) == 1);
		assertEquals("138****0001", rowText(received, 0));

		// The member removes the share: the owner's machines leave the member's list.
		row(received, 0).findViewById(R.id.iv_delete).performClick();
		// tv_right confirms the dialog that the delete icon opens.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
		waitFor(() -> rows(received) == 0);
		assertEquals("删除成功", lastToast());
		assertTrue(TuyaCloud.visible().isEmpty());
	}

	@Test
	public void changeAShareAlias() throws Exception {
		twoUsers();
		share(shareScreen(), MEMBER, "奶奶");
		waitFor(() -> !TuyaCloud.shares(true).isEmpty());
		ShareDeviceListActivity sent = lists();
		ListView list = sent.findViewById(R.id.lv_shared_machine);
		// Clicking a sent row starts the alias screen with the current nickname in the name extra.
		list.performItemClick(row(sent, 0), 0, 0);
		Intent intent = next(sent);
		assertEquals("奶奶", intent.getStringExtra("name"));

		ChangeShareAliasActivity alias = start(ChangeShareAliasActivity.class, intent);
		assertEquals("奶奶", ((TextView) alias.findViewById(R.id.et_alias)).getText().toString());
		type(alias, R.id.et_alias, "外婆");
		click(alias, R.id.btn_commit);
		waitFor(alias::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(alias).getResultCode());
		// The alias screen's OK result is handed to the list by hand with the same intent; the
		// list's row then shows the new name before the masked phone.
		shadowOf(sent).receiveResult(intent, Activity.RESULT_OK, null);
		waitFor(() -> rowText(sent, 0).startsWith("外婆("));
	}

	@Test
	public void aliasChecksNameAndSide() throws Exception {
		twoUsers();
		share(shareScreen(), MEMBER, "奶奶");
		waitFor(() -> !TuyaCloud.shares(true).isEmpty());
		int id = TuyaCloud.shares(true).get(0).id;
		// The intent is built by hand with the id of the first entry of TuyaCloud.shares(true),
		// with type send.
		Intent intent = new Intent().putExtra("id", id).putExtra("name", "奶奶").putExtra("type", "send");

		ChangeShareAliasActivity alias = start(ChangeShareAliasActivity.class, intent);
		// Whitespace only counts as no nickname: it gets the same toast as an empty one and the
		// screen stays open.
		type(alias, R.id.et_alias, "  ");
		click(alias, R.id.btn_commit);
		assertEquals("请输入对方昵称", lastToast());
		assertTrue(!alias.isFinishing());

		// The member side renames the owner through modifyGroupMemberName; "send" is the owner's.
		login(MEMBER);
		alias = start(ChangeShareAliasActivity.class, intent);
		type(alias, R.id.et_alias, "外婆");
		click(alias, R.id.btn_commit);
		// With type send the member's change fails; the same intent with type get succeeds and
		// sets ownerName on the first entry of shares(false).
		waitFor(() -> "修改失败".equals(lastToast()));
		intent.putExtra("type", "get");
		ChangeShareAliasActivity received = start(ChangeShareAliasActivity.class, intent);
		type(received, R.id.et_alias, "外婆");
		click(received, R.id.btn_commit);
		waitFor(received::isFinishing);
		assertEquals("外婆", TuyaCloud.shares(false).get(0).ownerName);
	}
}
