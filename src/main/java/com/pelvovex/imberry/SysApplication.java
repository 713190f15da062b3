package com.pelvovex.imberry;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.KeyEvent;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.pelvovex.imberry.utils.ToastUtil;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 管理Activity的Application
 */
public class SysApplication extends Application{
	/**
	 * The open activities: each adds itself when created and removes itself when destroyed, so
	 * exitApp() finishes the ones still open.
	 */
	public static ArrayList<Activity> activityStack = new ArrayList<Activity>();
	public static Context appContext;
	public static ImageLoader imageLoader;

	@Override
	public void onCreate(){
		super.onCreate();
		appContext = getApplicationContext();
		AppInitializer.getInstance(appContext).init();
		imageLoader = ImageLoader.getInstance();
		File cacheDir = StorageUtils.getOwnCacheDirectory(this, "imberry/Cache");
		DisplayImageOptions options = new DisplayImageOptions.Builder()
												.showImageOnLoading(R.color.image_loading_bg)
												.showImageForEmptyUri(R.color.image_loading_bg)
												.showImageOnFail(R.color.image_loading_bg)
												.cacheInMemory(true)
												.cacheOnDisc(true)
												.build();
		// Memory cache is 2 * 1024 * 1024 = 2,097,152 bytes. The disk size is 60 * 1024 * 1024 =
		// 62,914,560 bytes. A disk cache given to discCache() ignores the builder's size and file
		// limits, so the one in cacheDir takes them itself; if it cannot be opened, the builder
		// makes its own with the limits.
		DiskCache discCache;
		try {
			discCache = new LruDiskCache(cacheDir, null, new HashCodeFileNameGenerator(), 60 * 1024 * 1024, 100);
		} catch (IOException e) {
			discCache = null;
		}
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
														.threadPoolSize(5)
														.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
														.memoryCacheSize(2 * 1024 * 1024)
														.diskCacheSize(60 * 1024 * 1024)
														.discCacheFileCount(100)
														.discCache(discCache)
														.defaultDisplayImageOptions(options)
														.build();

		// Any ImageLoader display call before this init throws, so this must stay in onCreate
		// ahead of any screen.
		imageLoader.init(config);

		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

		TuyaSmartSdk.init(this);
		// Registered after TuyaSmartSdk.init so the SDK exists when the listener is set.
		TuyaSmartNetWork.setOnNeedLoginListener(new LoginRequiredListener(this));
	}

	public static void addActivity(Activity activity){
		activityStack.add(activity);
	}

	public static void removeActivity(Activity activity){
		activityStack.removeAll(Collections.singleton(activity));
	}

	public static void exitApp(){
		for(Activity activity : activityStack){
			activity.finish();
		}
		// must run before the process is killed
		MobclickAgent.onKillProcess(appContext);
		android.os.Process.killProcess(android.os.Process.myPid());
    	System.exit(0);
	}

	/**
	 * Starts at 0, so the first back press always shows the toast instead of exiting.
	 */
	private static long lastBackPressTime;
	/** Exits the app when the back key is pressed twice within 1.2 seconds. */
	public static void handleBackKey(Context context, int keyCode){
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A press at t+1000 ms after the last one exits. A press at t+1300 ms shows the toast
			// again and restarts the window. Other keys are ignored.
			if(System.currentTimeMillis() - lastBackPressTime < 1200){
				exitApp();
			}else{
				ToastUtil.showMessage(context, R.string.toast_exit_message);
				lastBackPressTime = System.currentTimeMillis();
			}
		}
	}
}
