/*
 * Runs one location session at a time over either the map SDK source or the platform source,
 * chosen once at construction. updateLocation starts a session bounded by a 15-second timer that
 * retries once. A fix arriving in onLocation cancels the timer and, if the point moved or the
 * language changed, requests country data whose reply LocationResultListener stores.
 * drainCallbacks ends a session by clearing the updating flag and broadcasting the result.
 */
package com.tuya.smart.android.location;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.location.bean.LocationBean;
import com.tuya.smart.android.location.business.LocationBusiness;
import com.tuya.smart.android.network.Business;

import java.util.concurrent.atomic.AtomicBoolean;

public class TuyaLocationManager implements ILocationManager {
    public final static String BROADCAST_ACTION_LOCATION = "tuya.intent.action.LOCATION";
    private static TuyaLocationManager mLocationManager;
    /**
     * True from updateLocation until drainCallbacks; the timer and onLocation check it to tell
     * whether a session is running.
     */
    AtomicBoolean mIsUpdating = new AtomicBoolean(false);
    // 位置更新频率
    public final static long MIN_TIME = 1000 * 60 * 2;
    // 位置更新间隔距离
    public final static float MIN_DISTANCE = 50;

    /**
     * Either "amap" or "google", set by createLocation and sent with every country lookup.
     */
    private String locationProvider;

    Context mContext;
    LocationBean mLocationInfo;
    LocationStorage mLocationStorage;
    private ILocation mLocation;
    /**
     * Counts start attempts in the current session; reset by a fix or by giving up.
     */
    int retry = 0;
    /**
     * Set on the first fix and never cleared in this class, so after that updateLocation does
     * nothing.
     */
    private AtomicBoolean locationOK = new AtomicBoolean(false);
    private LocationBusiness mLocationBusiness;

    private Business.ResultListener<LocationBean> mLocationListener = new LocationResultListener(this);

    private AsyncTask<Void, Void, Void> mTimerKiller;

    private TuyaLocationManager(Context context) {
        // The application context keeps the singleton from holding an Activity.
        this.mContext = context.getApplicationContext();
        // Non-null placeholder until the background cache load replaces it, so getLocation does
        // not return null before that load.
        this.mLocationInfo = new LocationBean();
        this.mLocationStorage = LocationStorage.getInstance(mContext);
        mLocation = createLocation();
        mLocationBusiness = new LocationBusiness();
        init();
    }

    public static synchronized TuyaLocationManager getInstance(Context context) {
        if (mLocationManager == null) {
            mLocationManager = new TuyaLocationManager(context);
        }

        return mLocationManager;
    }

    private void init() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadFromCache();
            }
        }).start();
    }

    public synchronized void updateLocation() {
        // compareAndSet lets only one caller start a session; calls made during a running session
        // or after a fix return at once.
        if (!locationOK.get() && mIsUpdating.compareAndSet(false, true)) {
            stopLocate();
            startLocation();
        }
    }

    final void startLocation() {
        // The timer is set before the source starts, so each attempt gets 15 seconds.
        setTimerKiller(15);
        retry++;
        mLocation.start();
    }

    final void stopLocate() {
        mLocation.stop();
    }

    /**
     * 设置定位超时计时器，超时后重试或结束定位
     * 
     * @param seconds 超时秒数
     */
    private void setTimerKiller(final int seconds) {
        // Only one timer may be live, because a stale one finishing would restart or end the
        // session.
        cancelTimerKiller();
        mTimerKiller = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... unused) {
                // Sleeping in one-second steps lets a cancel take effect within a second.
                for (int i = 0; i < seconds; ++i) {
                    if (isCancelled()) {
                        break;
                    }
                    SystemClock.sleep(1000);
                }

                return null;
            }

            @Override
            protected void onCancelled() {

            }

            @Override
            protected void onPostExecute(Void unused) {
                // Trace: the first attempt sets retry to 1 and times out, so it restarts with
                // retry 2; when that one times out, the manager gives up, resets retry and
                // broadcasts failure, about 30 seconds in all.
                if (!isCancelled() && mIsUpdating.get()) {
                    L.d("TuyaLocationManager", "TuyaLocationManager >> time out!");
                    stopLocate();
                    if (retry < 2) {
                        startLocation();
                    } else {
                        retry = 0;
                        drainCallbacks(1);
                    }
                }
            }
        };

        L.d("TuyaLocationManager", "TimeKiller >> start!");
        mTimerKiller.execute((Void) null, (Void) null);
    }

    private synchronized void cancelTimerKiller() {
        if (mTimerKiller != null) {
            mTimerKiller.cancel(true);
            L.d("TuyaLocationManager", "TimeKiller >> canceled!");
        }
    }

    private synchronized boolean isTimerKillerCanceled() {
        // Reports true when no timer was ever created.
        boolean res = true;
        if (mTimerKiller != null) {
            L.d("TuyaLocationManager", "TimeKiller >> canceled=" + mTimerKiller.isCancelled());
            res = mTimerKiller.isCancelled();
        }

        return res;
    }

    final void loadFromCache() {
        // Runs on the thread started by init and replaces the placeholder bean.
        mLocationInfo = mLocationStorage.getLocation();
    }

    public LocationBean getLocation() {
        return mLocationInfo;
    }

    private synchronized void disableLocation() {
        mIsUpdating.set(false);
    }

    public boolean getIsLocating() {
        return mIsUpdating.get();
    }

    final void drainCallbacks(int res) {
        disableLocation();
        Intent intent = new Intent(BROADCAST_ACTION_LOCATION);
        // A res of 0 broadcasts result true, and a res of 1 broadcasts false.
        intent.putExtra("result", res != 1);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onLocation(LocationBean locationInfo) {
        if (mIsUpdating.get()) {
            // Cancelling here stops the timer from retrying or failing a session that now has a
            // fix.
            cancelTimerKiller();
        }
        // The source is not stopped after a fix, so later fixes keep arriving here even outside a
        // session.
        retry = 0;
        locationOK.set(true);
        // only if location or language changes, update city; otherwise a running session ends here
        if (MapUtil.calculateDistance(mLocationInfo.getLat(), mLocationInfo.getLon(),
                locationInfo.getLat(), locationInfo.getLon()) > 1000
                || !TextUtils.equals(mLocationInfo.getLang(), TuyaUtil.getLang(mContext))) {
            // The session stays open until LocationResultListener calls drainCallbacks. Example:
            // with the cached point at 0,0, MapUtil returns Integer.MAX_VALUE, which exceeds 1000,
            // so that fix triggers a lookup.
            mLocationBusiness.getCountry(locationInfo.getLat(), locationInfo.getLon(), locationProvider,
                    mLocationListener);
        } else if (mIsUpdating.get()) {
            drainCallbacks(0);
        }
    }

    private ILocation createLocation() {
        ILocation location;
        // Chosen once, so the source and provider name stay fixed for the singleton's life.
        if (TyCommonUtil.isChina(mContext)) {
            locationProvider = "amap";
            location = new AmapLocation(mContext, this);
        } else {
            locationProvider = "google";
            location = new SystemLocation(mContext, this);
        }
        return location;
    }
}
