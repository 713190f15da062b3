/*
 * Robolectric tests of the message list, the message detail page and the opening of a pushed
 * notification. The @Before registers the account, and each test logs in through the login screen
 * before opening the message screens. Messages are added to the backend Store and read back from
 * it by account id. The list's row order follows the Store's order, and the list loads again when
 * its screen is paused and resumed.
 */
package com.pelvovex.imberry.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvovex.imberry.AppTest;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.LoginActivity;
import com.pelvovex.imberry.activity.MessageCenterActivity;
import com.pelvovex.imberry.activity.MessageInfoActivity;
import com.pelvovex.imberry.dto.JPushUrlDTO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import backend.Store;
import cn.jpush.android.api.JPushInterface;

/** Messages: the list and the mailbox icon, reading one, opening a pushed one. */
public class MessageTest extends AppTest {

	/**
	 * This phone number differs from those in the other test classes, so each class registers its
	 * own account.
	 */
	private static final String PHONE = "13800138012";

	@Before
	public void register() {
		// A fixed birth instant far in the past gives the account a born baby.
		store.addUser(PHONE, "secret12").baby_dob = 1500000000000L;
	}

	/** Logs in through the login screen. */
	private void logIn() throws Exception {
		final LoginActivity login = start(LoginActivity.class, new Intent());
		type(login, R.id.et_phone, PHONE);
		type(login, R.id.et_password, "secret12");
		click(login, R.id.btn_login);
		// The one-element array lets the lambda keep the intent found by the wait, so the
		// assertion checks that same intent.
		final Intent[] main = new Intent[1];
		waitFor(() -> (main[0] = next(login)) != null);
		assertEquals("com.pelvovex.imberry.activity.MainActivity", main[0].getComponent().getClassName());
	}

	private static TextView row(ListView list, int position, int id) {
		// Builds the row view for this position straight from the adapter, with no recycled view,
		// and returns one of its text views.
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
	}

	private static List<Store.Message> sent(Store store) {
		// Returns the account's messages as the Store holds them. Index 0 is the newest, matching
		// row 0 of the list.
		return store.messages(store.account(PHONE).id);
	}

	@Test
	public void messageListReadOnesGrey() throws Exception {
		logIn();
		// The screen is built with a controller so that the test can pause and resume it, which
		// reloads the list.
		ActivityController<MessageCenterActivity> center = Robolectric.buildActivity(MessageCenterActivity.class, new Intent()).setup();
		// The test first waits for the empty label, so the two messages below are known to arrive
		// only through the reload.
		waitFor(() -> center.get().findViewById(R.id.tv_no_msg).getVisibility() == View.VISIBLE);

		store.addMessage(PHONE, "Welcome", "hello", "http://news.example/welcome.html");
		store.addMessage(PHONE, "New powder", "news", "http://news.example/powder.html");
		center.pause().resume();
		final ListView list = (ListView) center.get().findViewById(R.id.lv_msg_list);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("New powder", row(list, 0, R.id.tv_msg_title).getText().toString());
		assertEquals(sent(store).get(0).create_date, row(list, 0, R.id.tv_msg_time).getText().toString());
		// reading the newest marks it read: grey in the list, the other stays dark
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Opening the detail page is what marks the message read in the Store.
		start(MessageInfoActivity.class, next(center.get()));
		waitFor(() -> sent(store).get(0).is_read == Store.READ);
		center.pause().resume();
		// Read rows turn grey (170, 170, 170), while unread ones stay dark (51, 51, 51).
		waitFor(() -> row(list, 0, R.id.tv_msg_title).getCurrentTextColor() == Color.rgb(170, 170, 170));
		assertEquals(Color.rgb(51, 51, 51), row(list, 1, R.id.tv_msg_title).getCurrentTextColor());
	}

	@Test
	public void readMessageInWebView() throws Exception {
		store.addMessage(PHONE, "Welcome", "hello", "http://news.example/welcome.html");
		logIn();
		MessageCenterActivity center = start(MessageCenterActivity.class, new Intent());
		final ListView list = (ListView) center.findViewById(R.id.lv_msg_list);
		waitFor(() -> list.getAdapter() != null);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent infoIntent = next(center);
		// The "messageCenter" flag tells the detail page it was opened from the list.
		assertEquals("messageCenter", infoIntent.getStringExtra("flag"));
		MessageInfoActivity info = start(MessageInfoActivity.class, infoIntent);
		WebView web = (WebView) info.findViewById(R.id.wv_msg_info);
		ShadowWebView shadowWeb = shadowOf(web);
		assertEquals("http://news.example/welcome.html", shadowWeb.getLastLoadedUrl());
		ProgressBar progress = (ProgressBar) info.findViewById(R.id.progressBar2);
		// The page's progress callback drives the bar. At 40 the bar shows that value, and at 100
		// it is hidden.
		shadowWeb.getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(40, progress.getProgress());
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadowWeb.getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, progress.getVisibility());
	}

	@Test
	public void pushedMessageOpensItsPage() throws Exception {
		// The category has to be the app's package name for the notification receiver to take the
		// broadcast. The extra is JSON holding a url, a send_type and a forword value.
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
				.addCategory(RuntimeEnvironment.getApplication().getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"http://news.example/push.html\",\"send_type\":1,\"forword\":2}");
		RuntimeEnvironment.getApplication().sendBroadcast(opened);
		// Idling the main looper delivers the broadcast, and the receiver starts the detail page
		// through the application.
		shadowOf(Looper.getMainLooper()).idle();
		Intent info = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MessageInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("jpush", info.getStringExtra("flag"));
		// The JSON arrives parsed into a JPushUrlDTO, with forword read as the number 2.
		assertEquals(2, ((JPushUrlDTO) info.getSerializableExtra("JPushUrl")).getForword());
		MessageInfoActivity screen = start(MessageInfoActivity.class, info);
		assertEquals("http://news.example/push.html", shadowOf((WebView) screen.findViewById(R.id.wv_msg_info)).getLastLoadedUrl());

		// a push without a page opens the screen and loads nothing
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(opened).putExtra(JPushInterface.EXTRA_EXTRA, "{\"send_type\":1}"));
		shadowOf(Looper.getMainLooper()).idle();
		screen = start(MessageInfoActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertNull(shadowOf((WebView) screen.findViewById(R.id.wv_msg_info)).getLastLoadedUrl());
	}
}
