// Stand-in for the Tuya smart cloud and the milk machines it serves (no SDK class): in-memory state, one process.
package com.tuya.smart.sdk;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.device.event.GwRelationUpdateEventModel;
import com.tuya.smart.android.device.event.GwUpdateEventModel;
import com.tuya.smart.android.network.INeedLoginListener;
import com.tuya.smart.android.network.TuyaSmartNetWork;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The cloud's accounts (every uid that has logged in), machines with their data points
 * (1 concentration type, 2 temperature, 3 TDS, 4 amount, 5 brew signal, 6 fault code, 7 state,
 * 8 no water, 9 bottle material), timers and shares. The public static methods at the top are
 * for a person setting up a machine (or a test); the rest serve the SDK stand-in classes.
 */
public final class TuyaCloud {

    /** How long a machine stays busy (dp 7 not 0) after a brew signal. */
    public static final long BREW_MILLIS = 5000;
    /** How long pairing takes when the machine is in pairing mode. */
    public static final long PAIR_MILLIS = 3000;

    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static final Map<String, Machine> machines = new LinkedHashMap<>();
    private static final List<Share> shares = new ArrayList<>();
    private static final Map<String, String> tokens = new LinkedHashMap<>();
    private static String current;
    private static int nextId = 1;
    private static boolean pairing = true;

    private TuyaCloud() {
    }

    /** Forgets every account, machine, share and timer, and logs the user out. */
    public static synchronized void reset() {
        accounts.clear();
        machines.clear();
        shares.clear();
        tokens.clear();
        current = null;
        pairing = true;
    }

    /** Adds a machine (online, active, bound now) to the account of the uid. */
    public static synchronized void addMachine(String uid, String gwId, String name) {
        if (!accounts.containsKey(uid)) {
            accounts.put(uid, new Account(uid, null, null));
        }
        machines.put(gwId, new Machine(gwId, uid, name));
        changed(true);
    }

    /** Sets a reading or setting of the machine, e.g. "3" TDS, "6" fault code, "8" no water. */
    public static synchronized void setDp(String gwId, String dp, Object value) {
        machines.get(gwId).dps.put(dp, value);
    }

    public static synchronized void setOnline(String gwId, boolean online) {
        machines.get(gwId).online = online;
        changed(false);
    }

    /** Gives the machine (dev) and its gateway (gw) an available firmware upgrade, or none. */
    public static synchronized void setUpgrade(String gwId, boolean dev, boolean gw) {
        Machine m = machines.get(gwId);
        m.devUpgrade = dev ? 1 : 0;
        m.gwUpgrade = gw ? 1 : 0;
    }

    /** Whether a machine waits in pairing mode; when not, a pairing times out. */
    public static synchronized void setPairing(boolean inPairingMode) {
        pairing = inPairingMode;
    }

    // ---- for the SDK stand-in ----

    public static class Failure extends Exception {
        public final String code;

        public Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Job<T> {
        T run() throws Failure;
    }

    public interface Answer<T> {
        void done(T result, Failure failure);
    }

    public static class Account {
        public final String uid;
        String countryCode, passwd;

        Account(String uid, String countryCode, String passwd) {
            this.uid = uid;
            this.countryCode = countryCode;
            this.passwd = passwd;
        }
    }

    public static class Machine {
        public final String id, owner;
        public final long time = System.currentTimeMillis();
        public final Map<String, Object> dps = new LinkedHashMap<>();
        public final List<TimerRecord> timers = new ArrayList<>();
        public String name;
        public boolean online = true, active = true;
        public int devUpgrade, gwUpgrade;

        Machine(String id, String owner, String name) {
            this.id = id;
            this.owner = owner;
            this.name = name;
            dps.put("1", 7);
            dps.put("2", 40);
            dps.put("3", 50);
            dps.put("4", 90);
            dps.put("5", false);
            dps.put("6", 0);
            dps.put("7", 0);
            dps.put("8", false);
            dps.put("9", 1);
        }

        /** Whether the logged-in user sees this machine through a share. */
        public boolean isShared() {
            return !owner.equals(current);
        }
    }

    public static class TimerRecord {
        public final String task, id, dps;
        public String time, loops;
        public boolean open = true;

        TimerRecord(String task, String id, String loops, String dps, String time) {
            this.task = task;
            this.id = id;
            this.loops = loops;
            this.dps = dps;
            this.time = time;
        }
    }

    public static class Share {
        public final int id;
        public final String owner, member;
        public String name, ownerName;

        Share(int id, String owner, String member, String name) {
            this.id = id;
            this.owner = owner;
            this.member = member;
            this.name = name;
        }
    }

    /** Runs the job on the main thread after the delay, then answers there with its result or failure. */
    public static <T> void call(long delayMillis, final Job<T> job, final Answer<T> answer) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            T result = null;
            Failure failure = null;
            try {
                synchronized (TuyaCloud.class) {
                    result = job.run();
                }
            } catch (Failure f) {
                failure = f;
            }
            answer.done(result, failure);
        }, delayMillis);
    }

    public static <T> void call(Job<T> job, Answer<T> answer) {
        call(0, job, answer);
    }

    /** Posts a gateway list change on the SDK's bus, on the main thread. */
    public static void changed(final boolean relation) {
        new Handler(Looper.getMainLooper()).post(() -> TuyaSmartSdk.getEventBus().post(
                relation ? new GwRelationUpdateEventModel() : new GwUpdateEventModel()));
    }

    public static synchronized boolean isLogin() {
        return current != null;
    }

    /** The logged-in uid; with none, the need-login listener hears of it and the call fails. */
    public static synchronized String user() throws Failure {
        if (current == null) {
            final INeedLoginListener listener = TuyaSmartNetWork.getOnNeedLoginListener();
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onNeedLogin(TuyaSmartSdk.getApplication()));
            }
            throw new Failure("USER_SESSION_LOSS", "请先登录");
        }
        return current;
    }

    /** Logs the uid in; its first login creates the account with this password. */
    public static synchronized void login(String countryCode, String uid, String passwd) throws Failure {
        if (uid == null || uid.isEmpty()) {
            throw new Failure("USERNAME_NO_EXISTENT", "用户不存在");
        }
        Account account = accounts.get(uid);
        if (account == null) {
            accounts.put(uid, new Account(uid, countryCode, passwd));
        } else if (account.passwd == null) {
            account.countryCode = countryCode;
            account.passwd = passwd;
        } else if (!account.passwd.equals(passwd)) {
            throw new Failure("USER_PASSWD_WRONG", "密码错误");
        }
        current = uid;
    }

    /** The machines the logged-in user sees: own ones, then those shared to them (flagged shared). */
    public static synchronized List<Machine> visible() {
        Map<String, Machine> seen = new LinkedHashMap<>();
        for (Machine m : machines.values()) {
            if (m.owner.equals(current)) {
                seen.put(m.id, m);
            }
        }
        for (Share s : shares) {
            if (s.member.equals(current)) {
                for (Machine m : machines.values()) {
                    if (m.owner.equals(s.owner) && !seen.containsKey(m.id)) {
                        seen.put(m.id, m);
                    }
                }
            }
        }
        return new ArrayList<>(seen.values());
    }

    /** The machine if the logged-in user sees it. */
    public static synchronized Machine machine(String gwId) throws Failure {
        user();
        for (Machine m : visible()) {
            if (m.id.equals(gwId)) {
                return m;
            }
        }
        throw new Failure("DEVICE_NOT_EXIST", "设备不存在");
    }

    public static synchronized Object getDp(String gwId, String dp) {
        Machine m = machines.get(gwId);
        return m == null ? null : m.dps.get(dp);
    }

    /** Merges the data points into the machine; a brew signal keeps it busy for BREW_MILLIS. */
    public static synchronized void publish(String gwId, Map<String, Object> dps) throws Failure {
        final Machine m = machine(gwId);
        if (!m.online) {
            throw new Failure("DEVICE_OFFLINE", "设备不在线");
        }
        m.dps.putAll(dps);
        if (Boolean.TRUE.equals(dps.get("5"))) {
            m.dps.put("7", 1);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                synchronized (TuyaCloud.class) {
                    m.dps.put("5", false);
                    m.dps.put("7", 0);
                }
            }, BREW_MILLIS);
        }
    }

    public static synchronized void remove(String gwId) throws Failure {
        Machine m = machine(gwId);
        if (!m.owner.equals(current)) {
            throw new Failure("NO_PERMISSION", "共享的设备不能删除");
        }
        machines.remove(gwId);
    }

    public static synchronized String newToken() throws Failure {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user());
        return token;
    }

    /** Binds a machine in pairing mode to the token's account; without one the pairing fails. */
    public static synchronized Machine pair(String token) throws Failure {
        String uid = tokens.remove(token);
        if (uid == null) {
            throw new Failure("TOKEN_INVALID", "配网令牌无效");
        }
        if (!pairing) {
            throw new Failure("TIMEOUT", "配网超时");
        }
        String id = "imb" + UUID.randomUUID().toString().replace("-", "").substring(0, 13);
        Machine m = new Machine(id, uid, "冲奶机" + (machinesOf(uid).size() + 1));
        machines.put(id, m);
        return m;
    }

    public static synchronized TimerRecord addTimer(String gwId, String task, String loops, String dps, String time) throws Failure {
        TimerRecord t = new TimerRecord(task, String.valueOf(nextId++), loops, dps, time);
        machine(gwId).timers.add(t);
        return t;
    }

    public static synchronized TimerRecord timer(String gwId, String task, String timerId) throws Failure {
        for (TimerRecord t : machine(gwId).timers) {
            if (t.task.equals(task) && t.id.equals(timerId)) {
                return t;
            }
        }
        throw new Failure("TIMER_NOT_EXIST", "定时不存在");
    }

    /** Shares the logged-in user's machines with the account of the uid. */
    public static synchronized int share(String countryCode, String uid, String name) throws Failure {
        String owner = user();
        Account member = accounts.get(uid);
        if (member == null || (countryCode != null && member.countryCode != null && !countryCode.equals(member.countryCode))) {
            throw new Failure("USERNAME_NO_EXISTENT", "该用户不存在");
        }
        Share s = new Share(nextId++, owner, uid, name);
        shares.add(s);
        return s.id;
    }

    /** The shares the logged-in user gave (as owner) or got (as member). */
    public static synchronized List<Share> shares(boolean asOwner) throws Failure {
        String uid = user();
        List<Share> list = new ArrayList<>();
        for (Share s : shares) {
            if (uid.equals(asOwner ? s.owner : s.member)) {
                list.add(s);
            }
        }
        return list;
    }

    /** A share that the logged-in user owns or is a member of. */
    public static synchronized Share share(int id) throws Failure {
        String uid = user();
        for (Share s : shares) {
            if (s.id == id && (s.owner.equals(uid) || s.member.equals(uid))) {
                return s;
            }
        }
        throw new Failure("SHARE_NOT_EXIST", "共享不存在");
    }

    public static synchronized void removeShare(int id) throws Failure {
        shares.remove(share(id));
    }

    public static synchronized List<Machine> machinesOf(String uid) {
        List<Machine> list = new ArrayList<>();
        for (Machine m : machines.values()) {
            if (m.owner.equals(uid)) {
                list.add(m);
            }
        }
        return list;
    }
}
