package com.pelvovex.imberry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelvovex.imberry.db.DBManager;
import com.tuya.smart.sdk.TuyaCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.Store;

/**
 * Base of the job tests: each test gets a fresh backend stand-in (reached through the JVM's HTTP
 * proxy settings), a fresh Tuya stand-in and a user database on this test's application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected BackendServer server;
	protected Store store;

	@Before
	public void startStandIns() throws Exception {
		server = BackendServer.startInProcess();
		store = server.store();
		TuyaCloud.reset();
		// DBManager keeps the context of its first caller, which is an earlier test's application.
		Field instance = DBManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		DBManager.getInstance(RuntimeEnvironment.getApplication());
		// A back press of an earlier test must not count as this test's first one.
		Field lastBack = SysApplication.class.getDeclaredField("lastBackPressTime");
		lastBack.setAccessible(true);
		lastBack.set(null, 0L);
	}

	@After
	public void stopStandIns() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (HTTP answers arrive from other threads). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 10 s");
			}
			Thread.sleep(20);
		}
	}

	/**
	 * Like waitFor, moving the clock a frame at a time: for screens with endless animations, whose
	 * tests pause frames (ShadowChoreographer.setPaused(true)) so that idling ends.
	 */
	protected static void settle(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400 && !condition.call(); i++) {
			advance(16);
			Thread.sleep(20);
		}
		if (!condition.call()) {
			throw new AssertionError("condition not met");
		}
	}

	/** Moves the main looper's clock on, running what falls due (the stand-ins' delays). */
	protected static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The screen the activity started last, or null. */
	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
	}
}
