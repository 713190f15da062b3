/*
 * Keeps one process-wide MQTT connection for the logged-in user on the Paho Android client, and
 * drives its setup, connect, retry, subscribe and publish cycle. initConnect builds the client and
 * options once from the broker list and from credentials and the user topic supplied by an
 * IMqttManager picked at construction. connect() starts an asynchronous connect. Its listener
 * either subscribes the user topic or falls into onConnectionLost. Retries are delayed messages on
 * a main-looper handler: 3 s when the network is up, 30 s when it is not, and a 60 s timeout per
 * attempt. Outcomes go to one optional IMqttCallback.
 */
package com.tuya.smart.android.device.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.TuyaSmartDevice;
import com.tuya.smart.android.device.mqtt.Connection;
import com.tuya.smart.android.device.mqtt.IMqttCallback;
import com.tuya.smart.android.device.mqtt.TuyaMqttCallback;
import com.tuya.smart.android.device.mqtt.TuyaMqttTraceHandler;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.TuyaSmartUserManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.LogManager;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;

public class MqttModel extends BaseModel implements Handler.Callback,
        NetWorkStatusEvent, IMqttModel {

    /**
     * Handled by calling connect(). It is posted only by reConnect, 3 seconds ahead.
     */
    public static final int WHAT_RECONNECT = 1;// 连接
    /**
     * Posted by waitForConnect with a 30-second delay while the device has no network. On arrival
     * it re-runs onConnectionLost, which checks the network again.
     */
    public static final int WHAT_WAITFOR_RECONNECT = 2;//无网络等待连接
    /**
     * Armed by connect() 60 seconds ahead and removed by either outcome of the connect listener.
     * If it still fires, the attempt never reported back.
     */
    public static final int WHAT_RECONNECT_TIMEOUT = 3;//连接超时
    public static final String TAG = "MqttModelggg";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built model.
     * onDestroy nulls it, so the next getInstance builds a new one.
     */
    private volatile static MqttModel mMqttModel;
    /**
     * Assigned only in initConnect, so it is null until the first successful setup. Holds the
     * client, its status and its connect options.
     */
    private Connection mConnection;
    private IMqttActionListener mConnectActionListener;
    /**
     * Created with this as callback, so every retry message runs handleMessage on the main thread.
     */
    private SafeHandler mHandler;
    /**
     * Only read, and always 0, so the first broker address becomes the client's own URI.
     */
    private int mainServerIndex = 0;
    private TuyaMqttCallback mTuyaMqttCallback;

    private IMqttManager mMqttManager;

    /**
     * True once initConnect has built mConnection. Reset by close, and most paths check it before
     * touching the connection.
     */
    private AtomicBoolean initConnect;
    /**
     * True from the start of a connect attempt until either listener outcome clears it.
     */
    private AtomicBoolean connectting;
    /**
     * Milliseconds since the epoch, taken at each attempt. checkConnectting treats an attempt at
     * least 60000 ms old as stale.
     */
    private long lastConnectting; //最后一次连接时间

    IMqttCallback mMqttCallback;
    /**
     * Holds full device topics, not bare ids. A topic is added only after a successful device
     * subscribe and removed only after a successful unsubscribe.
     */
    ArrayList<String> mSubGwIds; // 已订阅的设备主题

    private MqttModel(Context context) {
        super(context, new SafeHandler(Looper.getMainLooper()));
        // In SDK mode the credentials come from the app id, app secret and user ecode. Otherwise
        // the session and ecode are used directly.
        if(TuyaSmartNetWork.mSdk){
            mMqttManager=new SdkMqttManager();
        }else {
            mMqttManager=new TuyaMqttManager();
        }
        // Runs inside the constructor, so event-bus registration and the first setup attempt
        // happen as soon as getInstance first builds the model.
        onCreate();
    }

    public static MqttModel getInstance() {
        if (mMqttModel == null) {
            synchronized (MqttModel.class) {
                if (mMqttModel == null) {
                    mMqttModel = new MqttModel(TuyaSmartNetWork.getAppContext());
                }
            }
        }
        return mMqttModel;
    }

    /**
     * Flags, list, handler and listener must exist before initConnect runs. When the app id or
     * secret is empty, setup waits for a later connect().
     */
    public void onCreate() {
        initConnect = new AtomicBoolean(false);
        connectting = new AtomicBoolean(false);
        mSubGwIds = new ArrayList<>(3);
        mHandler = new SafeHandler(Looper.getMainLooper(), this);
        TuyaSmartSdk.getEventBus().register(this);
        mTuyaMqttCallback = new TuyaMqttCallback(mContext,this);
        mConnectActionListener = new ConnectMqttActionListener();
        if (!TextUtils.isEmpty(TuyaSmartNetWork.mAppSecret) && !TextUtils.isEmpty(TuyaSmartNetWork.mAppId)) {
            initConnect();
        }
    }

    @Override
    public void onDestroy() {
        // Closing first stops pending retries. Nulling the singleton afterwards makes the next
        // getInstance register a fresh model on the event bus.
        close();
        TuyaSmartSdk.getEventBus().unregister(this);
        mMqttCallback = null;
        mMqttModel = null;
    }

    @Override
    public void close() {
        // Pending messages are removed and the handler destroyed before disconnecting, so a queued
        // retry cannot reconnect the client being closed.
        if (mHandler != null) {
            clearMessage();
            mHandler.destroy();
        }
        disconnect();
        // clear initConnect
        initConnect.set(false);
    }

    @Override
    public boolean isRealConnect() {
        // The flag is tested first, so the && short-circuit keeps a null mConnection from being
        // read before setup.
        return initConnect.get() && mConnection.isConnected();
    }

    /**
     * Synchronized and a no-op unless the user is logged in and setup has not happened yet. On
     * success it leaves a configured but unconnected client in mConnection.
     */
    private synchronized void initConnect() {
        if (TuyaSmartUserManager.getInstance().isLogin() &&
                !initConnect.get()) {
            MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
            String[] serverURIs = TuyaSmartNetWork.getMqttUrl();
            // The broker list must not be empty. The raw host is read here because the loop below
            // rewrites every entry in place.
            String hostUrl = serverURIs[mainServerIndex];
            int qos = 1;
            boolean retained = false;
            // Used as the MQTT client id, built from the ttid and the device id joined by "_mb_".
            String clientHandle = String.format("%s_mb_%s", TuyaSmartSdk.getTtid(), PhoneUtil.getDeviceID(mContext));
            String will_content = String.format("{\"clientId\":\"%s\",\"deviceType\":\"ANDROID\",\"message\":\"\",\"userName\":\"%s\"}",
                    clientHandle, TuyaSmartUserManager.getInstance().getSession());


            String username = mMqttManager.getUsername();
            String password = mMqttManager.getPassword();

            MqttAndroidClient client = null;

            String serverUri = "tcp://" + hostUrl + ":"
                    + 1883;
            client = createClient(mContext, serverUri, clientHandle);

            String clientId = serverUri + clientHandle;
            mConnection = new Connection(clientId, clientHandle, hostUrl, 1883, mContext, client, false);
            mConnection.changeConnectionStatus(Connection.ConnectionStatus.CONNECTING);

            // Clean session means the broker drops subscriptions on disconnect, so doUserSubscribe
            // runs again after every successful connect.
            mqttConnectOptions.setCleanSession(true);
            mqttConnectOptions.setConnectionTimeout(15);
            mqttConnectOptions.setKeepAliveInterval(60);
            // Each entry becomes a full tcp URI on port 1883. Paho tries the URIs set below in
            // order and ignores the client's own URI.
            for (int i = 0; i < serverURIs.length; i++) {
                serverURIs[i] = "tcp://" + serverURIs[i] + ":" +
                        1883;
            }
            mqttConnectOptions.setServerURIs(serverURIs);
            // An empty username or password is left unset, so the broker sees no credentials of
            // that kind.
            if (!TextUtils.isEmpty(username)) {
                mqttConnectOptions.setUserName(username);
            }

            if (!TextUtils.isEmpty(password)) {
                mqttConnectOptions.setPassword(password.toCharArray());
            }

            // Last will and testament of the client
            if (!TextUtils.isEmpty(will_content) || !TextUtils.isEmpty("tuya/smart/will")) {
                // setWill rejects an invalid topic with an exception. Catching it lets setup
                // finish without a will message.
                try {
                    // The broker publishes this JSON, with the client id and session, at QoS 1 and
                    // not retained, if the client drops without a clean disconnect.
                    mqttConnectOptions.setWill("tuya/smart/will", will_content.getBytes(),
                            qos, retained);
                } catch (Exception e) {
                    L.e(TAG, "Exception Occured" + e.getMessage());
                }
            }
            client.setCallback(mTuyaMqttCallback);
            client.setTraceCallback(new TuyaMqttTraceHandler());
            mConnection.addConnectionOptions(mqttConnectOptions);
            // Both helpers reach the client through mConnection, so they can only run after it is
            // assigned above.
            if (TuyaSmartSdk.DEBUG) {
                enablePahoLogging();
            } else {
                disablePahoLogging();
            }
            // Set last, so if any earlier step throws, the flag stays false and the next call
            // repeats the whole setup.
            initConnect.set(true);
        }
    }

    private MqttAndroidClient createClient(Context context, String url, String clientId) {
        return new MqttAndroidClient(context, url, clientId);
    }

    @Override
    public IMqttModel setCallback(IMqttCallback mqttCallback) {
        mMqttCallback = mqttCallback;
        return this;
    }

    @Override
    public void connect() {
        if (!initConnect.get()) {
            if (!TextUtils.isEmpty(TuyaSmartNetWork.mAppSecret) && !TextUtils.isEmpty(TuyaSmartNetWork.mAppId)) {
                initConnect();
            }
            if (!initConnect.get() && mMqttCallback != null) {
                mMqttCallback.onConnectError(1,
                        "need login first");
            }
        }

        if (initConnect.get()) {
            if (mConnection.isConnected() && mMqttCallback != null) {
                mMqttCallback.onConnectSuccess();
            } else {
                L.d(TAG, "connect");
                L.writeInLocalFile(TAG, "connect");
                // The attempt is marked and the 60-second timeout armed before the asynchronous
                // connect. A connect that never answers then still reaches onConnectionLost.
                connectting.set(true);
                lastConnectting = System.currentTimeMillis();
                mHandler.sendEmptyMessageDelayed(WHAT_RECONNECT_TIMEOUT, 60000);
                mConnection.changeConnectionStatus(Connection.ConnectionStatus.CONNECTING);
                try {
                    mConnection.getClient().connect(mConnection.getConnectionOptions(), null,
                            mConnectActionListener);
                } catch (MqttException e) {
                    // A synchronous failure is only logged. connectting stays true, and the armed
                    // timeout drives the retry.
                    L.e(TAG, "Failed to connect the client with the handle: "
                            + ((e == null) ? "" : e.getMessage()));
                }

            }
        }
    }

    /**
     * Acts only when set up and connected. The status is set to DISCONNECTED before the
     * asynchronous disconnect, whose result is only logged.
     */
    private void disconnect() {
        if (initConnect.get() && mConnection.isConnected()) {
            try {
                mConnection.changeConnectionStatus(Connection.ConnectionStatus.DISCONNECTED);
                mConnection.getClient().disconnect(null,
                        new IMqttActionListener() {
                            @Override
                            public void onSuccess(IMqttToken iMqttToken) {
                                L.d(TAG, "disconnect success");
                                L.writeInLocalFile(TAG, "disconnect success");
                            }

                            @Override
                            public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                                L.d(TAG, "disconnect failure");
                                L.writeInLocalFile(TAG, "disconnect failure");
                            }
                        });
            } catch (MqttException e) {
                L.e(TAG, "Failed to disconnect the client with the handle: "
                        + e.getMessage());
                L.writeInLocalFile(TAG, "Failed to disconnect the client with the handle: "
                        + e.getMessage());
            }
        }
    }

    @Override
    public void subscribe(final String topic) {
        try {
            L.d(TAG, "subscribe: " + topic);
            mConnection.getClient().subscribe(topic, 1, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    L.d(TAG, "subscribe success");
                    L.writeInLocalFile(TAG, "subscribe success");
                    if (mMqttCallback != null) {
                        mMqttCallback.onSubscribeSuccess(topic);
                    }
                    TuyaSmartDevice.getInstance().queryGwListWithOutLimit();
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    // The throwable may be null, so getMessage is guarded and any exception
                    // swallowed.
                    try {
                        L.d(TAG, "subscribe error: " + throwable.getMessage());
                    } catch (Exception e) {

                    }
                    L.writeInLocalFile(TAG, "subscribe error");
                    if (mMqttCallback != null) {
                        try {
                            mMqttCallback.onSubscribeError(topic, 3,
                                    throwable.getMessage());
                        } catch (Exception e) {

                        }
                    }
                }
            });
        } catch (MqttSecurityException e) {
            L.e(TAG, "Failed to subscribe: " + e.getMessage());
        } catch (MqttException e) {
            L.e(TAG, "Failed to subscribe: " + e.getMessage());
        }
    }

    /**
     * Publishes to "smart/mb/out/" plus the device id at QoS 1, not retained. When not set up or
     * not connected, the callback gets a network error at once. Synchronous exceptions are only
     * logged.
     */
    public void publish(final String devId, final String message,
                        final IControlCallback callback) {
        if (initConnect.get() && mConnection.isConnected()) {
            try {
                mConnection.getClient().publish("smart/mb/out/" + devId,
                        message.getBytes(), 1, false,
                        null, new IMqttActionListener() {
                            @Override
                            public void onSuccess(IMqttToken iMqttToken) {
                                Log.d(TAG, "publish success");
                                L.writeInLocalFile(TAG, "publish success");
                                callback.onSuccess();
                            }

                            @Override
                            public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                                // The message id becomes the error code. If reading the token or
                                // throwable throws, the fixed pair "null" / "Null Exception" is
                                // sent instead.
                                try {
                                    callback.onError(String.valueOf(iMqttToken.getMessageId()),
                                            throwable.getMessage());
                                } catch (Exception e) {
                                    callback.onError("null", "Null Exception");
                                }
                                L.writeInLocalFile(TAG, "publish onFailure");
                            }
                        });
            } catch (MqttSecurityException e) {
                L.e(TAG, "Failed to publish a messged: " + e.getMessage());
                L.writeInLocalFile(TAG, "Failed to publish a messged: " + e.getMessage());
            } catch (MqttException e) {
                L.e(TAG, "Failed to publish a messged: " + e.getMessage());
                L.writeInLocalFile(TAG, "Failed to publish a messged: " + e.getMessage());

            }
        } else {
            callback.onError("Network Error", "network error");
            L.writeInLocalFile(TAG, "Network Error");
        }
    }

    /**
     * Both outcomes remove the pending timeout first. The initConnect check makes results that
     * arrive after close do nothing.
     */
    class ConnectMqttActionListener implements IMqttActionListener {

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            L.d(TAG, "connect onSuccess");
            L.writeInLocalFile(TAG, "connect onSuccess");
            mHandler.removeMessages(WHAT_RECONNECT_TIMEOUT);
            if (initConnect.get()) {
                connectting.set(false);
                mConnection.changeConnectionStatus(Connection.ConnectionStatus.CONNECTED);
                // The user topic is subscribed before success is reported. Because the session is
                // clean, this must repeat on every connect.
                doUserSubscribe();
                if (mMqttCallback != null) {
                    mMqttCallback.onConnectSuccess();
                }
            }
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            L.d(TAG, "connect onFailure");
            L.writeInLocalFile(TAG, "connect onFailure");
            mHandler.removeMessages(WHAT_RECONNECT_TIMEOUT);
            if (initConnect.get()) {
                // connectting is cleared before onConnectionLost, so checkConnectting accepts it
                // and a retry is scheduled. The error message may be null if the exception carries
                // none.
                connectting.set(false);
                mConnection.changeConnectionStatus(Connection.ConnectionStatus.DISCONNECTED);
                if (mMqttCallback != null) {
                    String message = "";
                    if (exception != null) {
                        message = exception.getMessage();
                    }
                    mMqttCallback.onConnectError(2, message);
                }
                onConnectionLost();
            }
        }
    }

    /**
     * Enables Paho trace logging using the bundled properties file.
     */
    private void enablePahoLogging() {
        try {
            final InputStream is = mContext.getResources().getAssets()
                    .open("jsr47android.properties");
            // The properties asset configures java.util.logging for the whole process. Trace is
            // turned on only if the asset opened and loaded.
            LogManager.getLogManager().readConfiguration(is);
            mConnection.getClient().setTraceEnabled(true);
        } catch (final IOException e) {
            // Properties file missing or unreadable; tracing is left unchanged.
        }
    }

    private void disablePahoLogging() {
        // LogManager.reset drops the handlers of every logger in the process, not just the Paho
        // ones.
        LogManager.getLogManager().reset();
        mConnection.getClient().setTraceEnabled(false);
    }

    public Connection getConnection(){
        return mConnection;
    }

    public AtomicBoolean getInitConnect() {
        // Returns the live flag object, not a copy of its value.
        return initConnect;
    }

    @Override
    public void onEvent(NetWorkStatusEventModel netWorkStatusEventModel) {
        if (netWorkStatusEventModel.isAvailable()) {
            onConnectionLost();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_RECONNECT:
                connect();
                break;
            case WHAT_RECONNECT_TIMEOUT:
            case WHAT_WAITFOR_RECONNECT:
                onConnectionLost();
                break;
        }
        return false;
    }

    /**
     * Sends one subscribe request for all topics at QoS 1, and only when really connected;
     * otherwise it does nothing. A topic subscribed twice appears twice in mSubGwIds.
     */
    private void doSubscribeDevs(final String[] topics) {
        try {
            if (isRealConnect()) {
                L.d(TAG, "subscribe:Devs "+Arrays.toString(topics));
                int[] qos = new int[topics.length];
                Arrays.fill(qos, 1);
                mConnection.getClient().subscribe(topics, qos, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        mSubGwIds.addAll(Arrays.asList(topics));
                        L.d(TAG, "subscribe success devs");
                        L.writeInLocalFile(TAG, "subscribe success devs");
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        try {
                            L.d(TAG, "subscribe error: " + exception.getMessage());
                        } catch (Exception e) {

                        }
                        L.writeInLocalFile(TAG, "subscribe error");
                    }
                });
            }
        } catch (MqttSecurityException e) {
            L.e(TAG, "Failed to subscribe: " + e.getMessage());
            L.writeInLocalFile(TAG, "Failed to subscribe: " + e.getMessage());
        } catch (MqttException e) {
            L.e(TAG, "Failed to subscribe: " + e.getMessage());
            L.writeInLocalFile(TAG, "Failed to subscribe: " + e.getMessage());
        }
    }

    public void subscribeDev(String devId) {
        this.subscribeDevs(new String[]{devId});
    }

    /**
     * 订阅设备
     */
    public void subscribeDevs(String[] devIds) {
        // Each id becomes the topic "smart/mb/in/" plus the id. A null or empty array does
        // nothing.
        if (devIds != null && devIds.length > 0) {
            String[] devTopics = new String[devIds.length];
            boolean needDoSub = false;
            for (int i = 0; i < devIds.length; i++) {
                devTopics[i] = "smart/mb/in/" + devIds[i];
                if (!needDoSub && !mSubGwIds.contains(devIds)) {
                    needDoSub = true;
                }
            }
            if (needDoSub) {
                doSubscribeDevs(devTopics);
            }
        }
    }

    /**
     * 反订阅群设备
     */
    public void unSubscribleDevs(String[] devIds) {
        // Uses the same "smart/mb/in/" topic format as subscribeDevs, so the two calls pair up.
        if (devIds != null && devIds.length > 0) {
            String[] wills = new String[devIds.length];
            for (int i = 0; i < devIds.length; i++) {
                wills[i] = "smart/mb/in/" + devIds[i];
            }
            unDoDevs(wills);
        }
    }

    /**
     * 反订阅设备
     */
    public void unSubscribleDev(String devId) {
        this.unSubscribleDevs(new String[]{devId});
    }

    /**
     * 群设备反订阅
     */
    private void unDoDevs(final String[] topics) {
        try {
            if (isRealConnect()) {
                L.d(TAG, "unDoDevs:Devs "+Arrays.toString(topics));
                mConnection.getClient().unsubscribe(topics, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        L.d(TAG, "unDoDevs success");
                        L.writeInLocalFile(TAG, "unDoDevs success");
                        mSubGwIds.removeAll(Arrays.asList(topics));
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        try {
                            L.d(TAG, "unDoDevs error: " + exception.getMessage());
                        } catch (Exception e) {

                        }
                        L.writeInLocalFile(TAG, "unDoDevs error");
                    }
                });
            }
        } catch (MqttSecurityException e) {
            L.e(TAG, "Failed to unDoDevs: " + e.getMessage());
        } catch (MqttException e) {
            L.e(TAG, "Failed to unDoDevs: " + e.getMessage());
        }
    }

    /**
     * Entered from connect failure, the timeout, the no-network timer and network-available
     * events. checkConnectting filters out calls made while an attempt is still fresh. Each
     * accepted call reports code 5, then schedules either a reconnect or another wait.
     */
    public void onConnectionLost() {
        if (checkConnectting()) {
            if (mMqttCallback != null) {
                mMqttCallback.onConnectError(5, "connect lost.");
            }

            if (NetworkUtil.isNetworkAvailable(mContext)) {
                reConnect();
            } else {
                waitForConnect();
            }
        }
    }

    /**
     * clearMessage also removes any pending timeout or wait, so exactly one retry is queued, and
     * it calls connect() 3 seconds later.
     */
    private void reConnect() {
        L.d(TAG, "retry connect mqtt");
        L.writeInLocalFile(TAG, "retry connect mqtt");
        clearMessage();
        mHandler.sendEmptyMessageDelayed(WHAT_RECONNECT, 3000L);
    }

    /**
     * A pending timeout is left in place. Thirty seconds later onConnectionLost checks the network
     * again.
     */
    private void waitForConnect() {
        L.d(TAG, "retry connect mqtt with no network");
        mHandler.removeMessages(WHAT_RECONNECT);
        mHandler.removeMessages(WHAT_WAITFOR_RECONNECT);
        mHandler.sendEmptyMessageDelayed(WHAT_WAITFOR_RECONNECT, 30000L);
    }


    /**
     * True when setup has not happened, or when the client is not connected and no attempt is in
     * flight or the last one is stale. Example: an attempt starts at 0 ms and an event comes at
     * 10000 ms; 10000 < 60000 gives false, so the event is ignored. At 60000 ms it gives true and
     * a retry follows.
     */
    private boolean checkConnectting() {
        return !initConnect.get()
                || (!mConnection.getClient().isConnected() && (!connectting.get()
                || System.currentTimeMillis() - lastConnectting >= 60000));
    }

    public AtomicBoolean getConnectting() {
        return connectting;
    }

    private void clearMessage() {
        mHandler.removeMessages(WHAT_RECONNECT);
        mHandler.removeMessages(WHAT_RECONNECT_TIMEOUT);
        mHandler.removeMessages(WHAT_WAITFOR_RECONNECT);
    }

    /**
     * The topic format depends on which IMqttManager the constructor picked.
     */
    private void doUserSubscribe() {
        if (isRealConnect() && mMqttManager!=null) {
            final String topic = mMqttManager.getUserTopic();
            subscribe(topic);
        }
    }

}
