/*
 * Resolves the launcher intent through the package manager and checks that it names LoginActivity
 * and that the phone, password and login views exist. Native graphics mode lets the optional part
 * really render: it prints the visible texts depth first, lays the decor view out at 1080x1920,
 * draws it into a bitmap and writes that as PNG.
 */
package com.pelvovex.imberry;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvovex.imberry.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: the launcher intent from the manifest opens the login screen. Run alone with
 * -Dstart.png=FILE (README) it also prints the screen's texts and saves a picture of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

	@Test
	public void launcherOpensLoginScreen() throws Exception {
		// The application object is created before the test body, so its static context is already
		// set here.
		assertNotNull(SysApplication.appContext);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The class is taken from the resolved intent's name, so the check follows the manifest
		// entry rather than a class the test picks.
		Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		assertSame(LoginActivity.class, screen);
		Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
		View root = activity.getWindow().getDecorView();
		// isShown also needs every parent to be visible, so the phone field must really be on
		// screen; the other two views are only checked to exist.
		assertTrue(root.findViewById(R.id.et_phone).isShown());
		assertNotNull(root.findViewById(R.id.et_password));
		assertNotNull(root.findViewById(R.id.btn_login));

		String png = System.getProperty("start.png");
		if (png != null) {
			printTexts(root);
			// EXACTLY specs force the 1080x1920 size whatever the views ask for, and layout has to
			// follow measure before draw.
			root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 1080, 1920);
			Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(png)) {
				// PNG is lossless, so the quality value 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen saved to " + png);
		}
	}

	private static void printTexts(View view) {
		// A view that is not VISIBLE is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field prints its hint in brackets, for example "EditText: [hint]"; buttons
			// are TextViews too and print their labels.
			String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
			System.out.println(view.getClass().getSimpleName() + ": " + shown);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
