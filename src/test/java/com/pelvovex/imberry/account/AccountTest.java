/*
 * Drives the real account screens against the in-process backend. Each test seeds accounts in
 * store, types into fields and clicks by view id, then waits for the next started activity or the
 * latest toast. It checks the screen reached and the state left behind in the store, the cached
 * login user, TuyaCloud and the JPush alias. Robolectric only records a launch, so each following
 * screen is started by hand from the intent the previous one recorded. The helpers at the end wrap
 * the repeated steps: login and thirdPartLogin return the intent the login screen starts, and
 * expectToast clicks and waits for a given string.
 */
package com.pelvovex.imberry.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvovex.imberry.AppTest;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.AddPhoneActivity;
import com.pelvovex.imberry.activity.BabyInfoActivity;
import com.pelvovex.imberry.activity.ChangePasswordActivity;
import com.pelvovex.imberry.activity.HtmlPageActivity;
import com.pelvovex.imberry.activity.LoginActivity;
import com.pelvovex.imberry.activity.MainActivity;
import com.pelvovex.imberry.activity.PersonalInfoActivity;
import com.pelvovex.imberry.activity.RegisterActivity;
import com.pelvovex.imberry.activity.ResetPasswordActivity;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.dto.UserDTO;
import com.pelvovex.imberry.dto.UserJsonDTO;
import com.tuya.smart.sdk.TuyaCloud;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Store;
import cn.jpush.android.api.JPushInterface;

/** Account jobs: log in, third-party log in, register, reset and change password, phones, log out. */
public class AccountTest extends AppTest {

	/**
	 * PHONE is the seeded account in most tests; OTHER serves both as an unknown number and as a
	 * second account.
	 */
	private static final String PHONE = "13800000001", OTHER = "13900000002";
	/**
	 * Epoch milliseconds for the baby's birthday: after login, an account with it set reaches
	 * MainActivity and one without it reaches BabyInfoActivity.
	 */
	private static final long DOB = 1500000000000L;

	/**
	 * UMShareAPI holds the third-party accounts statically, so they are cleared here to keep the
	 * next test from logging in with them.
	 */
	@After
	public void forgetThirdPartAccounts() {
		UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, null);
		UMShareAPI.setAccount(SHARE_MEDIA.QQ, null);
	}

	@Test
	public void phoneLoginOpensMainScreenOrBabyInfo() throws Exception {
		// addUser returns the store's account record, so the birthday is set on the record the
		// backend serves.
		store.addUser(PHONE, "secret1").baby_dob = DOB;
		assertScreen(MainActivity.class, login(PHONE, "secret1"));
		UserDTO cached = cachedUser();
		assertEquals(PHONE, cached.getUsername());
		// The Tuya user is the store's encrypted username, not the phone number.
		assertEquals(store.account(PHONE).encryptUsername, TuyaCloud.user());
		// The push alias is the fixed prefix plus the cached user's id.
		assertEquals("iamberry_" + cached.getId(), JPushInterface.getAlias());

		store.addUser(OTHER, "secret2");
		// OTHER has no birthday, so login stops at BabyInfoActivity, which gets the server's user
		// answer as the "user" extra.
		Intent baby = login(OTHER, "secret2");
		assertScreen(BabyInfoActivity.class, baby);
		assertEquals(OTHER, ((UserJsonDTO) baby.getSerializableExtra("user")).getData().getUsername());
	}

	@Test
	public void phoneLoginChecks() throws Exception {
		store.addUser(PHONE, "right1");
		LoginActivity a = start(LoginActivity.class, null);
		expectToast(a, R.id.btn_login, R.string.block_phone_num);
		type(a, R.id.et_phone, "12345");
		expectToast(a, R.id.btn_login, R.string.please_input_right_phone);
		type(a, R.id.et_phone, PHONE);
		expectToast(a, R.id.btn_login, R.string.block_password);
		type(a, R.id.et_password, "wrong1");
		expectToast(a, R.id.btn_login, R.string.user_or_pass_wrong);
		type(a, R.id.et_phone, OTHER);
		expectToast(a, R.id.btn_login, R.string.user_no_find);
		// The lock is tested with the right password, so only the lock can cause this toast.
		store.setLocked(PHONE, true);
		type(a, R.id.et_phone, PHONE);
		type(a, R.id.et_password, "right1");
		expectToast(a, R.id.btn_login, R.string.user_lock);
		// None of the refused logins started a screen or cached a user.
		assertNull(next(a));
		assertNull(cachedUser());
	}

	@Test
	public void wechatAndQqLogin() throws Exception {
		// A new WeChat openid has no phone yet, so login leads to AddPhoneActivity in third-party
		// mode, with the openid passed as the initial phone.
		Intent bind = thirdPartLogin(SHARE_MEDIA.WEIXIN, "wx-1");
		assertScreen(AddPhoneActivity.class, bind);
		assertEquals("Thirdpart", bind.getStringExtra("flag"));
		assertEquals("wx-1", bind.getStringExtra("init_phone"));
		UserDTO user = ((UserJsonDTO) bind.getSerializableExtra("user")).getData();
		assertEquals("wechat", user.getExt_type());
		// The name comes from the screen_name that thirdPartLogin hands to UMShareAPI.
		assertEquals("wx-1 的名字", user.getExt_name());

		// a QQ account that has bound its phone and set the baby's birthday goes to the main screen
		Store.Account qq = store.accountById(userOf(thirdPartLogin(SHARE_MEDIA.QQ, "qq-1")).getId());
		// The first login created the account; its fields are changed in the store before the same
		// openid logs in a second time.
		qq.is_perfect_user = 0;
		qq.baby_dob = DOB;
		assertScreen(MainActivity.class, thirdPartLogin(SHARE_MEDIA.QQ, "qq-1"));
		assertEquals("qq-1", cachedUser().getExt_open_id());
		assertEquals(qq.encryptUsername, TuyaCloud.user());
	}

	@Test
	public void registerWithSmsAndPictureCode() throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		click(login, R.id.tv_register);
		// The login screen only records the intent, so the register screen is started from that
		// intent here.
		RegisterActivity a = start(RegisterActivity.class, next(login));
		click(a, R.id.tv_protocol);
		HtmlPageActivity page = start(HtmlPageActivity.class, next(a));
		assertEquals(a.getString(R.string.protocol), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		// The protocol page loads a packaged asset, not a server page.
		assertEquals("file:///android_asset/user_agreement.html",
				shadowOf((WebView) page.findViewById(R.id.wv_html_page)).getLastLoadedUrl());

		type(a, R.id.et_phone, PHONE);
		// The first request needs no picture code.
		expectToast(a, R.id.btn_get_verification_code, R.string.verification_has_sent);
		// asking again within the minute: a picture code comes first
		expectToast(a, R.id.btn_get_verification_code, R.string.need_img_code);
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_img_code).getVisibility());
		// A wrong picture code is refused, and the store's current code for the phone then lets
		// the SMS go out.
		type(a, R.id.et_img_code, "ZZZZZ");
		expectToast(a, R.id.btn_get_verification_code, R.string.get_verification_fail);
		type(a, R.id.et_img_code, store.pictureCode(PHONE));
		expectToast(a, R.id.btn_get_verification_code, R.string.verification_has_sent);

		// The purpose constant has to match the screen's request, here registration.
		type(a, R.id.et_verification_code, store.smsCode(PHONE, Store.SMS_REGISTER));
		type(a, R.id.et_password, "secret1");
		click(a, R.id.btn_register);
		Intent baby = waitNext(a);
		assertScreen(BabyInfoActivity.class, baby);
		assertEquals(PHONE, userOf(baby).getUsername());
		// A new account has no birthday, which the store marks with DOB_NOT_SET, so the baby
		// screen comes next.
		assertEquals(Store.DOB_NOT_SET, userOf(baby).getBaby_dob());
		// The store kept the password the screen sent.
		assertEquals("secret1", store.account(PHONE).password);
	}

	@Test
	public void registerChecks() throws Exception {
		RegisterActivity a = start(RegisterActivity.class, null);
		expectToast(a, R.id.btn_register, R.string.please_input_phone_num);
		type(a, R.id.et_phone, "1380000");
		expectToast(a, R.id.btn_register, R.string.please_input_right_phone);
		type(a, R.id.et_phone, PHONE);
		expectToast(a, R.id.btn_register, R.string.please_input_sms);
		type(a, R.id.et_verification_code, "123456");
		expectToast(a, R.id.btn_register, R.string.please_input_password);
		type(a, R.id.et_password, "abc12");
		expectToast(a, R.id.btn_register, R.string.please_add_password);
		type(a, R.id.et_password, "abcdefghijklmnopqrstu");
		expectToast(a, R.id.btn_register, R.string.please_add_password);
		type(a, R.id.et_password, "abc123");
		// The agree box starts checked: the first click unchecks it for the protocol check, and
		// the second checks it again.
		click(a, R.id.cb_agree);
		expectToast(a, R.id.btn_register, R.string.accept_protocol);
		click(a, R.id.cb_agree);
		// With every field filled, the typed 123456 reaches the server and is refused as a wrong
		// code.
		expectToast(a, R.id.btn_register, R.string.sms_wrong);

		// With a negative lifetime, the freshly sent code is reported as timed out.
		store.smsCodeTtlMillis = -1;
		expectToast(a, R.id.btn_get_verification_code, R.string.verification_has_sent);
		type(a, R.id.et_verification_code, store.smsCode(PHONE, Store.SMS_REGISTER));
		expectToast(a, R.id.btn_register, R.string.sms_outtime);

		// OTHER already has an account, so registration stops with user_exist even though the code
		// in the field was sent to PHONE.
		store.addUser(OTHER, "taken1");
		type(a, R.id.et_phone, OTHER);
		expectToast(a, R.id.btn_register, R.string.user_exist);
		assertNull(next(a));
	}

	@Test
	public void resetForgottenPasswordThenLogIn() throws Exception {
		store.addUser(PHONE, "old123").baby_dob = DOB;
		LoginActivity login = start(LoginActivity.class, null);
		click(login, R.id.tv_reset_password);
		// The for-result record keeps the request code needed to feed the reply back to the login
		// screen later.
		ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
		assertScreen(ResetPasswordActivity.class, next(login));
		ResetPasswordActivity a = start(ResetPasswordActivity.class, asked.intent);
		type(a, R.id.et_phone, PHONE);
		expectToast(a, R.id.btn_get_verification_code, R.string.verification_has_sent);
		type(a, R.id.et_verification_code, store.smsCode(PHONE, Store.SMS_RESET_OR_BIND));
		type(a, R.id.et_password, "new456");
		click(a, R.id.btn_commit);
		waitFor(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

		// Robolectric does not pass results between activities, so the reset screen's result is
		// handed to the login screen here, and the login screen fills in the phone and the new
		// password from it.
		shadowOf(login).receiveResult(asked.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		assertEquals(PHONE, text(login, R.id.et_phone));
		assertEquals("new456", text(login, R.id.et_password));
		click(login, R.id.btn_login);
		// Logging in with the filled fields proves the server took the new password.
		assertScreen(MainActivity.class, waitNext(login));
	}

	@Test
	public void resetPasswordChecks() throws Exception {
		store.addUser(PHONE, "old123");
		ResetPasswordActivity a = start(ResetPasswordActivity.class, null);
		type(a, R.id.et_phone, PHONE);
		type(a, R.id.et_verification_code, "000000");
		// With a code typed but no password, the password rules come first: empty, then too short
		// at 5 characters.
		expectToast(a, R.id.btn_commit, R.string.please_input_new_password);
		type(a, R.id.et_password, "new45");
		expectToast(a, R.id.btn_commit, R.string.input_new_password);
		type(a, R.id.et_password, "new456");
		// A six-character password passes, so the server judges the code; for an unknown phone it
		// reports a missing user instead.
		expectToast(a, R.id.btn_commit, R.string.sms_wrong);
		type(a, R.id.et_phone, OTHER);
		expectToast(a, R.id.btn_commit, R.string.user_no_find);
		// None of the refused attempts changed the stored password.
		assertEquals("old123", store.account(PHONE).password);
	}

	@Test
	public void bindPhoneAfterWechatLogin() throws Exception {
		Intent bind = thirdPartLogin(SHARE_MEDIA.WEIXIN, "wx-2");
		AddPhoneActivity a = start(AddPhoneActivity.class, bind);
		type(a, R.id.et_phone, PHONE);
		expectToast(a, R.id.btn_get_verification_code, R.string.verification_has_sent);
		type(a, R.id.et_verification_code, store.smsCode(PHONE, Store.SMS_RESET_OR_BIND));
		click(a, R.id.btn_commit);
		// Binding with a reset/bind SMS moves the third-party account onto PHONE and leaves
		// is_perfect_user at 0; with no birthday set yet, the baby screen comes next.
		assertScreen(BabyInfoActivity.class, waitNext(a));
		Store.Account account = store.accountById(userOf(bind).getId());
		assertEquals(PHONE, account.username);
		assertEquals(0, account.is_perfect_user);
	}

	@Test
	public void bindPhoneWithBirthdaySetCachesThePhoneAndKeepsTheTuyaUser() throws Exception {
		Store.Account qq = store.accountById(userOf(thirdPartLogin(SHARE_MEDIA.QQ, "qq-3")).getId());
		qq.baby_dob = DOB;
		// The encrypted name is saved before binding, so the test can check it stays the same when
		// the username becomes PHONE.
		String tuyaUser = qq.encryptUsername;
		AddPhoneActivity a = start(AddPhoneActivity.class, thirdPartLogin(SHARE_MEDIA.QQ, "qq-3"));
		type(a, R.id.et_phone, PHONE);
		expectToast(a, R.id.btn_get_verification_code, R.string.verification_has_sent);
		type(a, R.id.et_verification_code, store.smsCode(PHONE, Store.SMS_RESET_OR_BIND));
		click(a, R.id.btn_commit);
		assertScreen(MainActivity.class, waitNext(a));
		assertEquals(PHONE, cachedUser().getUsername());
		assertEquals(tuyaUser, TuyaCloud.user());
		assertEquals(tuyaUser, qq.encryptUsername);
	}

	@Test
	public void bindingTakenPhoneOffersPhoneLogin() throws Exception {
		store.addUser(PHONE, "secret1");
		AddPhoneActivity a = start(AddPhoneActivity.class, thirdPartLogin(SHARE_MEDIA.QQ, "qq-2"));
		type(a, R.id.et_phone, PHONE);
		// No code was ever requested for this number, yet the taken-phone dialog still appears.
		type(a, R.id.et_verification_code, "000000");
		click(a, R.id.btn_commit);
		// the loading dialog shows first, then the dialog offering the phone login
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.the_phone_exit), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		// The left button leads to the phone login.
		dialog.findViewById(R.id.btn_left).performClick();
		assertScreen(LoginActivity.class, next(a));
	}

	@Test
	public void changePhoneFromProfile() throws Exception {
		loggedIn("secret1");
		PersonalInfoActivity profile = start(PersonalInfoActivity.class, null);
		// The intent the profile row starts is reused, so AddPhoneActivity opens in the mode the
		// profile chose.
		click(profile, R.id.rl_phone);
		AddPhoneActivity a = start(AddPhoneActivity.class, next(profile));
		type(a, R.id.et_phone, OTHER);
		expectToast(a, R.id.btn_get_verification_code, R.string.verification_has_sent);
		type(a, R.id.et_verification_code, store.smsCode(OTHER, Store.SMS_CHANGE_PHONE));
		click(a, R.id.btn_commit);
		waitFor(a::isFinishing);
		assertEquals(OTHER, cachedUser().getUsername());
		// The cached user and the store's OTHER record are the same account, so the number moved
		// to it and no new account was made.
		assertEquals(store.accountById(cachedUser().getId()), store.account(OTHER));
	}

	@Test
	public void changePhoneChecks() throws Exception {
		loggedIn("secret1");
		// Here the change-phone mode is set directly through the flag extra.
		Intent intent = new Intent().putExtra("flag", "changePhone");
		AddPhoneActivity a = start(AddPhoneActivity.class, intent);
		expectToast(a, R.id.btn_commit, R.string.please_input_phone_num);
		// Ten digits starting with 2 fail the phone format check.
		type(a, R.id.et_phone, "2380000000");
		expectToast(a, R.id.btn_commit, R.string.please_input_right_phone);
		type(a, R.id.et_phone, OTHER);
		expectToast(a, R.id.btn_commit, R.string.please_input_sms);
		type(a, R.id.et_verification_code, "000000");
		expectToast(a, R.id.btn_commit, R.string.sms_wrong);
		type(a, R.id.et_phone, PHONE);
		// A phone already in use is refused as soon as a code is asked for.
		expectToast(a, R.id.btn_get_verification_code, R.string.user_exist);
		// The cached user keeps PHONE after every refusal.
		assertEquals(PHONE, cachedUser().getUsername());
	}

	@Test
	public void changePasswordThenLogInWithNewOne() throws Exception {
		loggedIn("old123");
		PersonalInfoActivity profile = start(PersonalInfoActivity.class, null);
		click(profile, R.id.rl_change_password);
		ChangePasswordActivity a = start(ChangePasswordActivity.class, next(profile));
		type(a, R.id.et_old_password, "old123");
		type(a, R.id.et_new_password, "new456");
		type(a, R.id.et_re_new_password, "new456");
		expectToast(a, R.id.btn_commit, R.string.modify_success);
		// The success toast appears and the screen closes itself.
		assertTrue(a.isFinishing());

		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.et_phone, PHONE);
		type(login, R.id.et_password, "old123");
		// The old password no longer works on a fresh login screen.
		expectToast(login, R.id.btn_login, R.string.user_or_pass_wrong);
		assertScreen(MainActivity.class, login(PHONE, "new456"));
	}

	@Test
	public void changePasswordChecks() throws Exception {
		loggedIn("old123");
		ChangePasswordActivity a = start(ChangePasswordActivity.class, null);
		// Each click shows the first unmet rule: old password, new password, length, repeat,
		// match. The old password is not checked on the device, so "wrong1" moves on to the next
		// rule.
		expectToast(a, R.id.btn_commit, R.string.input_old_password);
		type(a, R.id.et_old_password, "wrong1");
		expectToast(a, R.id.btn_commit, R.string.please_input_new_password);
		type(a, R.id.et_new_password, "new45");
		expectToast(a, R.id.btn_commit, R.string.please_add_password);
		type(a, R.id.et_new_password, "new456");
		expectToast(a, R.id.btn_commit, R.string.please_input_again);
		type(a, R.id.et_re_new_password, "new457");
		expectToast(a, R.id.btn_commit, R.string.defferent_input);
		type(a, R.id.et_re_new_password, "new456");
		// The wrong old password is caught only by the server, whose message is shown as it was
		// sent; the toasts are reset so an earlier one cannot match.
		ShadowToast.reset();
		click(a, R.id.btn_commit);
		waitFor(() -> "旧密码错误".equals(lastToast()));
		assertEquals("old123", store.account(PHONE).password);
	}

	@Test
	public void logOutFromProfile() throws Exception {
		loggedIn("secret1");
		PersonalInfoActivity profile = start(PersonalInfoActivity.class, null);
		click(profile, R.id.btn_logout);
		// The confirmation dialog is up right after the click, with no waiting needed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(profile.getString(R.string.want_to_logout), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		// The right button confirms: the cached user is dropped, the login screen opens and the
		// profile screen closes.
		dialog.findViewById(R.id.tv_right).performClick();
		assertScreen(LoginActivity.class, next(profile));
		assertNull(cachedUser());
		assertTrue(profile.isFinishing());
		// the next account on this phone gets its own push alias
		store.addUser(OTHER, "secret2").baby_dob = DOB;
		assertScreen(MainActivity.class, login(OTHER, "secret2"));
		assertEquals("iamberry_" + store.account(OTHER).id, JPushInterface.getAlias());
	}

	@Test
	public void unexpectedStatusShowsItsCode() throws Exception {
		loggedIn("secret1");
		LoginActivity a = start(LoginActivity.class, null);
		// The server answers this call with 400, and the toast shows the bare status.
		new UserBizImp().changeAvatar(a, "", cachedUser().getToken(), null);
		waitFor(() -> "ErrorCode:400".equals(lastToast()));
	}

	@Test
	public void firstBackPressOnLoginShowsExitToast() {
		LoginActivity a = start(LoginActivity.class, null);
		// The back key goes straight to onKeyDown; the first press only warns, because AppTest set
		// the last press time to 0.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(a.getString(R.string.toast_exit_message), lastToast());
		assertTrue(!a.isFinishing());
	}

	// ---- helpers ----

	/** Logs PHONE (baby's birthday set) in on the login screen, so the user is cached. */
	private void loggedIn(String password) throws Exception {
		store.addUser(PHONE, password).baby_dob = DOB;
		assertScreen(MainActivity.class, login(PHONE, password));
	}

	private Intent login(String phone, String password) throws Exception {
		LoginActivity a = start(LoginActivity.class, null);
		type(a, R.id.et_phone, phone);
		type(a, R.id.et_password, password);
		click(a, R.id.btn_login);
		// Login answers arrive on another thread, so the started screen is polled for.
		return waitNext(a);
	}

	private Intent thirdPartLogin(SHARE_MEDIA platform, String openId) throws Exception {
		Map<String, String> profile = new HashMap<>();
		profile.put("openid", openId);
		// The suffix keeps the display name apart from the openid in the assertions.
		profile.put("screen_name", openId + " 的名字");
		profile.put("profile_image_url", "");
		UMShareAPI.setAccount(platform, profile);
		LoginActivity a = start(LoginActivity.class, null);
		// Any platform other than QQ clicks the WeChat button.
		click(a, platform == SHARE_MEDIA.QQ ? R.id.rb_qq : R.id.rb_wechat);
		return waitNext(a);
	}

	private static Intent waitNext(Activity activity) throws Exception {
		// The one-element array lets the lambda keep the intent it found, because next() removes
		// it from the queue and a second call would return null.
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = next(activity)) != null);
		return started[0];
	}

	private static void expectToast(Activity activity, int viewId, int textId) throws Exception {
		// The reset keeps an earlier matching toast from ending the wait at once.
		ShadowToast.reset();
		click(activity, viewId);
		String text = activity.getString(textId);
		waitFor(() -> text.equals(lastToast()));
	}

	private static void assertScreen(Class<? extends Activity> screen, Intent intent) {
		// The intent names its target only by component, so class names are compared.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	private static UserDTO userOf(Intent intent) {
		return ((UserJsonDTO) intent.getSerializableExtra("user")).getData();
	}

	private static UserDTO cachedUser() {
		// Reads the user the app stored at login in the test application; null when none is
		// stored.
		return new UserBizImp().getLoginUser(RuntimeEnvironment.getApplication());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
