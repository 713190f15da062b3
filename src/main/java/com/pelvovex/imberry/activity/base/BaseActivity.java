package com.pelvovex.imberry.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pelvovex.imberry.SysApplication;
import com.pelvovex.imberry.widget.LoadingDialog;

import net.tsz.afinal.FinalActivity;

/**
 * Base of the screens. A screen either sets its layout in onCreate() and binds it with
 * ButterKnife itself, or sets it in initContentView() and has its @ViewInject fields bound here.
 * initData() runs once the views are bound.
 */
public abstract class BaseActivity extends Activity {

	protected LoadingDialog mLoadingDialog;
	private SwipeBackListener swipeBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.addActivity(this);
		swipeBack = new SwipeBackListener(this);
		onCreate();
		initContentView();
		FinalActivity.initInjectedView(this);
		initData();
	}

	protected void onCreate() {
	}

	protected void initContentView() {
	}

	protected abstract void initData();

	@Override
	protected void onDestroy() {
		SysApplication.removeActivity(this);
		super.onDestroy();
	}

	/** Turns closing the screen with a swipe to the right on or off (on by default). */
	public void setSwipe(boolean swipe) {
		swipeBack.enabled = swipe;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		swipeBack.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	/** Finishes the activity on a rightward fling that starts near its left edge, while enabled. */
	static class SwipeBackListener extends GestureDetector.SimpleOnGestureListener {
		private final Activity activity;
		private final GestureDetector detector;
		boolean enabled = true;

		SwipeBackListener(Activity activity) {
			this.activity = activity;
			detector = new GestureDetector(activity, this);
		}

		void onTouchEvent(MotionEvent ev) {
			if (enabled) {
				detector.onTouchEvent(ev);
			}
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			int width = activity.getWindow().getDecorView().getWidth();
			float dx = e1 == null ? 0 : e2.getX() - e1.getX();
			if (e1 != null && e1.getX() < width / 5f && dx > width / 4f && Math.abs(e2.getY() - e1.getY()) < dx / 2) {
				activity.finish();
				return true;
			}
			return false;
		}
	}
}
