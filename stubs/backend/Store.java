// Stand-in of the app's own HTTP backend: its state, kept in memory (accounts and sessions, SMS and
// picture codes, messages, powders, making records, machine states, uploaded files, settings),
// with the operator's side (add a message, lock an account, read what the "SMS" said, settings).
package backend;

import com.pelvovex.imberry.utils.AESSecurityUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {

    /** baby_dob of an account whose baby's birthday is not set yet (the app checks this value) */
    public static final long DOB_NOT_SET = -28800000L;
    /** status_code of send_code: register, change the phone, reset the password or bind a phone */
    public static final int SMS_REGISTER = 1, SMS_CHANGE_PHONE = 2, SMS_RESET_OR_BIND = 3;
    /** is_read of a message */
    public static final int READ = 1, UNREAD = 2;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    // settings of the operator
    public volatile String newestVersion = "1.0.0";
    public volatile String city = "深圳";
    public volatile long smsCodeTtlMillis = 5 * 60 * 1000L;
    /** a phone asking for a code token again within this time has to type a picture code first */
    public volatile long pictureCodeWindowMillis = 60 * 1000L;

    final List<Account> accounts = new ArrayList<>();
    final Map<String, Account> sessions = new HashMap<>();
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    final Map<String, CodeToken> codeTokens = new HashMap<>();
    final Map<String, CodeToken> lastCodeToken = new HashMap<>();
    final List<Message> messages = new ArrayList<>();
    final List<Powder> powders = new ArrayList<>();
    final List<Record> records = new ArrayList<>();
    final Map<String, Integer> machineStates = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Random random = new Random();
    private long nextId = 1001;

    /** Loads the powders of the data file beside this class (path relative to the project root). */
    public Store() {
        String path = System.getProperty("backend.powders", "stubs/backend/powders.txt");
        try {
            for (String line : Files.readAllLines(Paths.get(path), UTF_8)) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split("\\|", -1);
                Powder p = new Powder();
                p.id = Long.parseLong(f[0]);
                p.brand = f[1];
                p.series = f[2];
                p.level = f[3];
                p.age_range = f[4];
                p.type = Integer.parseInt(f[5]);
                p.powder_ratio = Float.parseFloat(f[6]);
                p.weight_per_spoon = Float.parseFloat(f[7]);
                p.milk_volume_per_spoon = 100 * p.weight_per_spoon / p.powder_ratio;
                p.bar_code = f[8];
                p.picture = f[9].isEmpty() ? null : f[9];
                p.status_ = "active";
                powders.add(p);
            }
        } catch (IOException e) {
            System.out.println("[backend] no powder data file at " + path + ": " + e);
        }
    }

    synchronized long nextId() {
        return nextId++;
    }

    // ---- accounts ----

    /** Operator side: an account with a phone and password, as if it had registered. */
    public synchronized Account addUser(String phone, String password) {
        Account a = newAccount();
        a.username = phone;
        a.password = password;
        // the app sends the display name back with every profile update, so it is never null
        a.display_name = phone;
        a.encryptUsername = AESSecurityUtil.encrypt(phone);
        return a;
    }

    synchronized Account newAccount() {
        Account a = new Account();
        a.id = nextId();
        a.created_on = System.currentTimeMillis();
        a.baby_dob = DOB_NOT_SET;
        a.status_ = "active";
        a.userCode = randomCode("abcdefghijkmnpqrstuvwxyz23456789", 12);
        accounts.add(a);
        return a;
    }

    public synchronized Account account(String phone) {
        for (Account a : accounts) {
            if (phone != null && phone.equals(a.username)) return a;
        }
        return null;
    }

    public synchronized Account accountById(long id) {
        for (Account a : accounts) {
            if (a.id == id) return a;
        }
        return null;
    }

    synchronized Account accountByOpenId(String openId, String extType, boolean anyType) {
        for (Account a : accounts) {
            if (openId != null && openId.equals(a.ext_open_id)
                    && (anyType || (extType == null ? a.ext_type == null : extType.equals(a.ext_type)))) return a;
        }
        return null;
    }

    /** Operator side: a locked account is refused at log in (2013). */
    public synchronized void setLocked(String phone, boolean locked) {
        account(phone).locked = locked;
    }

    /** A new session: every token handed out stays valid. */
    synchronized String newSession(Account a) {
        a.token = randomCode("0123456789abcdef", 32);
        sessions.put(a.token, a);
        return a.token;
    }

    synchronized Account session(String token) {
        return token == null ? null : sessions.get(token);
    }

    // ---- SMS and picture codes ----

    synchronized String sendSms(String phone, int purpose) {
        SmsCode s = new SmsCode();
        s.code = randomCode("0123456789", 6);
        s.expires = System.currentTimeMillis() + smsCodeTtlMillis;
        smsCodes.put(phone + "#" + purpose, s);
        System.out.println("[backend] SMS to " + phone + ": 您的验证码是 " + s.code + " (status_code " + purpose + ")");
        return s.code;
    }

    /** Checks and uses up an SMS code: 1000, 2101 wrong (or none sent), 2102 expired. */
    synchronized int useSms(String phone, int purpose, String code) {
        SmsCode s = smsCodes.get(phone + "#" + purpose);
        if (s == null || code == null || !s.code.equals(code.trim())) return 2101;
        if (System.currentTimeMillis() > s.expires) return 2102;
        smsCodes.remove(phone + "#" + purpose);
        return 1000;
    }

    /** Operator side: the last SMS code sent to this phone for this purpose, null when none is waiting. */
    public synchronized String smsCode(String phone, int purpose) {
        SmsCode s = smsCodes.get(phone + "#" + purpose);
        return s == null ? null : s.code;
    }

    synchronized CodeToken newCodeToken(String phone) {
        CodeToken last = lastCodeToken.get(phone);
        CodeToken t = new CodeToken();
        t.phone = phone;
        t.token = randomCode("0123456789abcdef", 24);
        t.created = System.currentTimeMillis();
        t.needsPicture = last != null && t.created - last.created < pictureCodeWindowMillis;
        codeTokens.put(t.token, t);
        lastCodeToken.put(phone, t);
        return t;
    }

    /** Operator side: the code drawn in the last picture sent for this phone (what a person reads). */
    public synchronized String pictureCode(String phone) {
        CodeToken t = lastCodeToken.get(phone);
        return t == null ? null : t.picture;
    }

    String randomCode(String alphabet, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    // ---- messages ----

    /** Operator side: sends a message to the account of this phone; returns its id. */
    public synchronized int addMessage(String phone, String title, String content, String url) {
        Message m = new Message();
        m.id = (int) nextId();
        m.user = account(phone).id;
        m.title = title;
        m.content = content;
        m.url = url;
        m.create_date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        m.is_read = UNREAD;
        m.is_needsend = 1;
        messages.add(m);
        return m.id;
    }

    public synchronized List<Message> messages(long userId) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.user == userId) list.add(0, m);
        }
        return list;
    }

    // ---- powders, records, machines, files ----

    public synchronized List<Powder> powders() {
        return new ArrayList<>(powders);
    }

    public synchronized List<Record> records() {
        return new ArrayList<>(records);
    }

    /** Operator side: a making record of the machine for the account of this phone, made at this time (millis). */
    public synchronized Record addRecord(String phone, String machine, int volume, long time) {
        Record rec = new Record();
        rec.id = nextId();
        rec.user = account(phone).id;
        rec.machine = machine;
        rec.volume = volume;
        rec.timestamp_ = time;
        records.add(rec);
        return rec;
    }

    /** The machines' online states as the app last posted them (0 online, 1 offline). */
    public synchronized Map<String, Integer> machineStates() {
        return new LinkedHashMap<>(machineStates);
    }

    /** An uploaded or served file by the name at the end of its URL. */
    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    synchronized String putFile(String prefix, byte[] data) {
        String ext = data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' ? ".png"
                : data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8 ? ".jpg" : ".bin";
        String name = prefix + "-" + nextId() + ext;
        files.put(name, data);
        return name;
    }

    /** The app file served as the download of the newest version. */
    public synchronized byte[] apk() {
        return ("app_release " + newestVersion + "\n").getBytes(UTF_8);
    }

    // ---- what is kept ----

    /** An account; its fields are named as the app's UserDTO reads them. */
    public static class Account {
        public long id;
        public String username;
        public transient String password;
        public transient boolean locked;
        public String token;
        public String display_name;
        public String display_picture;
        public long created_on;
        public String ext_open_id;
        public String ext_name;
        public String ext_type;
        public String location;
        public String baby_nickname;
        public long baby_dob;
        public String baby_gender;
        public String status_;
        public String encryptUsername;
        public String userCode;
        public int is_perfect_user;
    }

    static class SmsCode {
        String code;
        long expires;
    }

    static class CodeToken {
        String phone;
        String token;
        long created;
        boolean needsPicture;
        String picture;
    }

    /** A message; fields as the app's MessageInfoDTO reads them. */
    public static class Message {
        public int id;
        public transient long user;
        public String title;
        public String content;
        public String url;
        public String create_date;
        public int is_read;
        public int is_needsend;
        public int send_type;
        public int forword;
        public String remark;
    }

    /** A powder; fields as the app's PowderInfoDTO reads them. */
    public static class Powder {
        public long id;
        public String picture;
        public String bar_picture;
        public String feed_picture;
        public String bar_code;
        public String brand;
        public String series;
        public String level;
        public String age_range;
        public float weight_per_spoon;
        public float milk_volume_per_spoon;
        public float powder_ratio;
        public int type;
        public String status_;
        public long created_on;
        public transient long owner;
    }

    /** A making record; fields as the app's PrepareMilkRecordDTO reads them. */
    public static class Record {
        public long id;
        public int volume;
        public String controler;
        public int stars;
        public String comments;
        public String brand;
        public long powder_info;
        public String machine_name;
        public String machine;
        public long user;
        public long timestamp_;
    }
}
