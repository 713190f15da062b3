package com.pelvovex.imberry.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.pelvovex.imberry.SysApplication;
import com.pelvovex.imberry.widget.LoadingDialog;

import net.tsz.afinal.FinalActivity;

/**
 * BaseActivity for the screens that hold support fragments: the same steps on FragmentActivity.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	protected LoadingDialog mLoadingDialog;
	private BaseActivity.SwipeBackListener swipeBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.addActivity(this);
		swipeBack = new BaseActivity.SwipeBackListener(this);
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
}
