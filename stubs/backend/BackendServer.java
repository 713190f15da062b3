// Stand-in of the app's own HTTP backend, on the JDK's com.sun.net.httpserver, state in memory
// (backend.Store). Clients reach it as their HTTP proxy (http.proxyHost/http.proxyPort), so the
// URLs in the app stay as they are: it serves by path under /imberry, /api and /app, whatever the
// host. Answers {"header":{"status":..,"message":..},"data":..}, or the chart shape for records.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvovex.imberry.utils.AESSecurityUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer implements HttpHandler {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Pattern PREFIX = Pattern.compile("^/(imberry|api|app)(/.*)$");
    private static final Pattern RECORDS = Pattern.compile("^/secure/milk/([^/]+)/(date/)?milk_record$");
    private static final Map<Integer, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put(1000, "SUCCESS");
        MESSAGES.put(400, "MISSING_PARAMETER");
        MESSAGES.put(404, "NOT_FOUND");
        MESSAGES.put(2001, "USER_NOT_EXIST");
        MESSAGES.put(2010, "USER_EXIST");
        MESSAGES.put(2011, "ALREADY_EXIST");
        MESSAGES.put(2012, "WRONG_PASSWORD");
        MESSAGES.put(2013, "USER_LOCKED");
        MESSAGES.put(2100, "INVALID_TOKEN");
        MESSAGES.put(2101, "WRONG_VERIFICATION_CODE");
        MESSAGES.put(2102, "VERIFICATION_CODE_EXPIRED");
        MESSAGES.put(2103, "WRONG_IMAGE_CODE");
        MESSAGES.put(2200, "WRONG_OLD_PASSWORD");
        MESSAGES.put(5020, "POWDER_NOT_FOUND");
    }

    private final HttpServer server;
    private final Store store = new Store();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts on a free port of 127.0.0.1 and makes it this JVM's HTTP proxy. */
    public static BackendServer startInProcess() {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        try {
            BackendServer backend = new BackendServer(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(backend.port()));
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs alone: port as args[0] (8080 when none); point the app's HTTP proxy at it. */
    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] listening on 127.0.0.1:" + backend.port());
    }

    public void stop() {
        server.stop(0);
        if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            String json;
            synchronized (store) {
                json = route(r, ex);
            }
            if (json != null) {
                System.out.println("[backend] " + ex.getRequestMethod() + " " + r.path + " -> " + json.substring(0, Math.min(json.length(), 120)));
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", env(5000, "SERVER_ERROR", null).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The JSON answer, or null when the answer was sent here (files, pictures, 404). */
    private String route(Req r, HttpExchange ex) throws IOException {
        Matcher m = RECORDS.matcher(r.path);
        if (m.matches()) {
            return records(r, m.group(1), m.group(2) != null);
        }
        if (r.path.startsWith("/files/") && store.file(r.path.substring(7)) != null) {
            String name = r.path.substring(7);
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
            send(ex, 200, type, store.file(name));
            return null;
        }
        if (r.path.endsWith("/download/app_release.apk")) {
            send(ex, 200, "application/vnd.android.package-archive", store.apk());
            return null;
        }
        switch (r.path) {
            case "/secure/user/login": return login(r);
            case "/secure/user/register": return register(r);
            case "/secure/user/third_part_login": return thirdPartLogin(r);
            case "/secure/user/third_part_binding_phone": return bindPhone(r);
            case "/secure/user/get_token": return codeToken(r);
            case "/secure/user/get/image_code": return pictureCode(r, ex);
            case "/secure/user/send_code": return sendCode(r);
            case "/secure/user/update_profile": return updateProfile(r);
            case "/secure/user/update_display_picture": return avatar(r);
            case "/secure/user/reset_password": return resetPassword(r);
            case "/secure/user/change_password": return changePassword(r);
            case "/secure/user/change_phone": return changePhone(r);
            case "/secure/user/get_version": return env(1000, store.newestVersion);
            case "/secure/user/get_location": return env(1000, mapOf("city", store.city));
            case "/secure/milk/get_user_total_milk_volume": return totals(r);
            case "/secure/milk/search_milk_powder_brand": return brands();
            case "/secure/milk/search_milk_powder_infos_by_brand": return powdersOfBrand(r);
            case "/secure/milk/search_milk_powder_info_by_barcode": return powderByBarcode(r);
            case "/secure/milk/set_milk_powder_info": return addPowder(r);
            case "/secure/milk/upload_image": return uploadImages(r);
            case "/secure/milk/set_milk_making_record": return addRecord(r);
            case "/secure/message/select_userMessage_recoreds": return messages(r);
            case "/secure/message/select_userMessage_byisread": return messageCount(r);
            case "/secure/message/select_userMessage_byid": return message(r);
            case "/secure/machine/update_status": return machineStates(r);
            case "/log/upload_error_file": return errorFile(r);
            default:
                send(ex, 404, "application/json; charset=utf-8", env(404, null).getBytes(UTF_8));
                return null;
        }
    }

    // ---- accounts ----

    private String login(Req r) {
        Store.Account a = store.account(r.get("phone"));
        if (a == null) return env(2001, null);
        if (a.locked) return env(2013, null);
        if (a.password == null || !a.password.equals(r.get("password"))) return env(2012, null);
        store.newSession(a);
        return env(1000, a);
    }

    private String register(Req r) {
        String phone = r.get("phone");
        if (phone == null || r.get("password") == null) return env(400, null);
        if (store.account(phone) != null) return env(2010, null);
        int status = store.useSms(phone, Store.SMS_REGISTER, r.get("verification_code"));
        if (status != 1000) return env(status, null);
        Store.Account a = store.addUser(phone, r.get("password"));
        store.newSession(a);
        return env(1000, a);
    }

    private String thirdPartLogin(Req r) {
        String openId = r.get("open_id");
        if (openId == null) return env(2012, null);
        Store.Account a = store.accountByOpenId(openId, r.get("ext_type"), false);
        if (a == null) {
            a = store.newAccount();
            a.ext_open_id = openId;
            a.ext_type = r.get("ext_type");
            a.ext_name = r.get("ext_name");
            a.display_name = r.get("ext_name");
            a.display_picture = r.get("ext_picture");
            a.encryptUsername = AESSecurityUtil.encrypt(openId);
            a.is_perfect_user = 1;
        }
        if (a.locked) return env(2013, null);
        store.newSession(a);
        return env(1000, a);
    }

    /** Like a changed phone, a bound one keeps the Tuya uid (encryptUsername) and so the machines. */
    private String bindPhone(Req r) {
        String phone = r.get("phone");
        Store.Account a = store.accountByOpenId(r.get("open_id"), null, true);
        if (phone == null || a == null) return env(2001, null);
        Store.Account owner = store.account(phone);
        if (owner != null && owner != a) return env(2011, null);
        if (a.username != null) return env(2010, null);
        int status = store.useSms(phone, Store.SMS_RESET_OR_BIND, r.get("code"));
        if (status != 1000) return env(status, null);
        a.username = phone;
        a.is_perfect_user = 0;
        return env(1000, a);
    }

    private String updateProfile(Req r) {
        Store.Account a = store.session(r.get("token"));
        if (a == null) return env(2100, null);
        if (r.params.containsKey("display_name")) a.display_name = r.params.get("display_name");
        if (r.params.containsKey("location")) a.location = r.params.get("location");
        if (r.params.containsKey("baby_nickname")) a.baby_nickname = r.params.get("baby_nickname");
        if (r.params.containsKey("baby_gender")) a.baby_gender = r.params.get("baby_gender");
        Long dob = parseDob(r.get("baby_dob"));
        if (dob != null) a.baby_dob = dob;
        return env(1000, a);
    }

    /** A birthday as the app sends it (yyyy/MM/dd in its time zone, or millis); null when none. */
    private static Long parseDob(String s) {
        if (s == null) return null;
        if (s.matches("-?\\d+")) return Long.parseLong(s);
        for (String pattern : new String[]{"yyyy/MM/dd", "yyyy-MM-dd"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            try {
                Date d = f.parse(s);
                return s.equals(f.format(new Date(Store.DOB_NOT_SET))) ? Store.DOB_NOT_SET : d.getTime();
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private String avatar(Req r) {
        Store.Account a = store.session(r.get("token"));
        if (a == null) return env(2100, null);
        if (r.get("picture_base64") == null) return env(400, null);
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(r.get("picture_base64"));
        } catch (IllegalArgumentException e) {
            return env(400, null);
        }
        a.display_picture = r.base + "/files/" + store.putFile("avatar-" + a.id, picture);
        return env(1000, a.display_picture);
    }

    private String resetPassword(Req r) {
        Store.Account a = store.account(r.get("username"));
        if (a == null) return env(2001, null);
        if (r.get("new_password") == null) return env(400, null);
        int status = store.useSms(a.username, Store.SMS_RESET_OR_BIND, r.get("verification_code"));
        if (status != 1000) return env(status, null);
        a.password = r.get("new_password");
        return env(1000, null);
    }

    private String changePassword(Req r) {
        Store.Account a = store.session(r.get("token"));
        if (a == null) return env(2100, null);
        if (a.password == null || !a.password.equals(r.get("old_password"))) return env(2200, null);
        if (r.get("new_password") == null) return env(400, null);
        a.password = r.get("new_password");
        return env(1000, null);
    }

    /** The Tuya uid (encryptUsername) stays, so the account keeps its machines under a new phone. */
    private String changePhone(Req r) {
        Store.Account a = store.session(r.get("token"));
        if (a == null) return env(2100, null);
        String phone = r.get("new_phone");
        if (phone == null) return env(400, null);
        if (store.account(phone) != null) return env(2011, null);
        int status = store.useSms(phone, Store.SMS_CHANGE_PHONE, r.get("verification_code"));
        if (status != 1000) return env(status, null);
        a.username = phone;
        return env(1000, a);
    }

    // ---- SMS and picture codes ----

    private String codeToken(Req r) {
        if (r.get("phone") == null) return env(400, null);
        Store.CodeToken t = store.newCodeToken(r.get("phone"));
        return env(1000, t.needsPicture ? "SUCCESS_TO_VERIFY" : "SUCCESS", t.token);
    }

    private String pictureCode(Req r, HttpExchange ex) throws IOException {
        Store.CodeToken t = store.codeTokens.get(r.get("token"));
        if (t == null || !t.phone.equals(r.get("phone"))) return env(404, null);
        if (!t.needsPicture) return env(1000, "NO_NEED_TO_VERIFY", null);
        // the app fetches the picture twice (to tell it from JSON, then to show it): one code per token
        if (t.picture == null) t.picture = store.randomCode("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 4);
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(new Color(0xF4F4F4));
        g.fillRect(0, 0, 120, 44);
        g.setColor(new Color(0xC8C8C8));
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 5; i++) {
            g.drawLine(store.random.nextInt(120), store.random.nextInt(44), store.random.nextInt(120), store.random.nextInt(44));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < t.picture.length(); i++) {
            g.setColor(new Color(0x202060 + 0x300000 * i));
            g.drawString(t.picture.substring(i, i + 1), 10 + 26 * i, 32 + store.random.nextInt(6) - 3);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
        return null;
    }

    private String sendCode(Req r) {
        String phone = r.get("phone");
        Store.CodeToken t = store.codeTokens.get(r.get("code_token"));
        int purpose;
        try {
            purpose = Integer.parseInt(r.get("status_code"));
        } catch (NumberFormatException e) {
            return env(404, null);
        }
        if (phone == null || t == null || !t.phone.equals(phone)) return env(404, null);
        if (t.needsPicture && (t.picture == null || !t.picture.equalsIgnoreCase(r.get("image_code")))) {
            return env(2103, null);
        }
        if ((purpose == Store.SMS_REGISTER || purpose == Store.SMS_CHANGE_PHONE) && store.account(phone) != null) {
            return env(2010, null);
        }
        store.sendSms(phone, purpose);
        return env(1000, null);
    }

    // ---- milk: totals, powders, records ----

    private String totals(Req r) {
        long userId;
        try {
            userId = Long.parseLong(r.get("user_id"));
        } catch (NumberFormatException e) {
            return env(400, null);
        }
        int total = 0, count = 0;
        for (Store.Record rec : store.records) {
            if (rec.user == userId) {
                total += rec.volume;
                count++;
            }
        }
        return env(1000, mapOf("total", total, "count", count));
    }

    private String brands() {
        LinkedHashSet<String> brands = new LinkedHashSet<>();
        for (Store.Powder p : store.powders) {
            brands.add(p.brand);
        }
        return env(1000, new ArrayList<>(brands));
    }

    /** Series of a brand, each with its levels as "level:type:ratio:id:weight per spoon". */
    private String powdersOfBrand(Req r) {
        Map<String, List<String>> series = new LinkedHashMap<>();
        for (Store.Powder p : store.powders) {
            if (p.brand.equals(r.get("brand"))) {
                if (!series.containsKey(p.series)) series.put(p.series, new ArrayList<String>());
                series.get(p.series).add(p.level + ":" + p.type + ":" + p.powder_ratio + ":" + p.id + ":" + p.weight_per_spoon);
            }
        }
        return env(1000, series);
    }

    private String powderByBarcode(Req r) {
        for (Store.Powder p : store.powders) {
            if (p.bar_code != null && p.bar_code.equals(r.get("barcode"))) return env(1000, p);
        }
        return env(5020, null);
    }

    private String addPowder(Req r) {
        Store.Account a = store.session(r.get("token"));
        if (a == null) return env(2100, null);
        String barcode = r.get("bar_code"), brand = r.get("brand"), series = r.get("series"), level = r.get("level");
        float grams, spoons, ml;
        try {
            grams = Float.parseFloat(r.get("a_mount"));
            spoons = Float.parseFloat(r.get("spoon_num"));
            ml = Float.parseFloat(r.get("spoon_ml"));
        } catch (NumberFormatException | NullPointerException e) {
            return env(400, null);
        }
        if (barcode == null || brand == null || series == null || level == null || grams <= 0 || spoons <= 0 || ml <= 0) {
            return env(400, null);
        }
        for (Store.Powder p : store.powders) {
            if (barcode.equals(p.bar_code) || (brand.equals(p.brand) && series.equals(p.series) && level.equals(p.level))) {
                return env(2011, null);
            }
        }
        Store.Powder p = new Store.Powder();
        for (Store.Powder other : store.powders) {
            p.id = Math.max(p.id, other.id);
        }
        p.id++;
        p.bar_code = barcode;
        p.brand = brand;
        p.series = series;
        p.level = level;
        p.weight_per_spoon = grams;
        p.milk_volume_per_spoon = ml / spoons;
        p.powder_ratio = grams * spoons * 100 / ml;
        p.picture = r.get("imageFront");
        p.bar_picture = r.get("imageBar");
        p.feed_picture = r.get("imageFeed");
        p.status_ = "active";
        p.created_on = System.currentTimeMillis();
        p.owner = a.id;
        store.powders.add(p);
        return env(1000, p);
    }

    private String uploadImages(Req r) {
        if (r.files.size() < 3) return env(400, null);
        Map<String, Object> urls = new LinkedHashMap<>();
        for (int i = 0; i < r.files.size(); i++) {
            urls.put("file" + i, r.base + "/files/" + store.putFile("powder", r.files.get(i).data));
        }
        return env(1000, urls);
    }

    private String addRecord(Req r) {
        Store.Account a = store.session(r.get("token"));
        if (a == null) return env(2100, null);
        Store.Record rec = new Store.Record();
        try {
            rec.volume = Integer.parseInt(r.get("volume"));
            rec.stars = r.get("stars") == null ? 0 : Integer.parseInt(r.get("stars"));
            rec.powder_info = r.get("powder_info") == null ? 0 : Long.parseLong(r.get("powder_info"));
        } catch (NumberFormatException e) {
            return env(400, null);
        }
        if (r.get("machine") == null) return env(400, null);
        rec.id = store.nextId();
        rec.controler = r.get("controller");
        rec.comments = r.params.get("comments");
        rec.brand = r.get("brand");
        rec.machine_name = r.get("machine_name");
        rec.machine = r.get("machine");
        rec.user = a.id;
        rec.timestamp_ = System.currentTimeMillis();
        store.records.add(rec);
        return env(1000, rec);
    }

    /**
     * A machine's records: one day (each feeding, "HH:mm"), or by date: per day of a month
     * ("yyyy-MM" gives "yyyy-MM-dd" values) or per month of a year ("yyyy" gives "yyyy-MM").
     */
    private String records(Req r, String machine, boolean byDate) {
        Map<String, Object> out = new LinkedHashMap<>();
        String date = r.get("date");
        List<Object> values = new ArrayList<>();
        if (store.session(r.get("token")) == null) {
            out.put("returnCode", 2100);
        } else if (date == null || date.length() < 4) {
            out.put("returnCode", 400);
        } else {
            try {
                Calendar c = Calendar.getInstance();
                if (!byDate) {
                    c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
                    long from = c.getTimeInMillis();
                    c.add(Calendar.DATE, 1);
                    SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
                    for (Store.Record rec : store.records) {
                        if (machine.equals(rec.machine) && rec.timestamp_ >= from && rec.timestamp_ < c.getTimeInMillis()) {
                            values.add(mapOf("value", rec.volume, "dateTime", hm.format(new Date(rec.timestamp_))));
                        }
                    }
                } else {
                    boolean month = date.length() >= 7;
                    c.setTime(new SimpleDateFormat(month ? "yyyy-MM" : "yyyy").parse(date));
                    int steps = month ? c.getActualMaximum(Calendar.DAY_OF_MONTH) : 12;
                    SimpleDateFormat label = new SimpleDateFormat(month ? "yyyy-MM-dd" : "yyyy-MM");
                    for (int i = 0; i < steps; i++) {
                        long from = c.getTimeInMillis();
                        String dateTime = label.format(c.getTime());
                        c.add(month ? Calendar.DATE : Calendar.MONTH, 1);
                        int sum = 0;
                        for (Store.Record rec : store.records) {
                            if (machine.equals(rec.machine) && rec.timestamp_ >= from && rec.timestamp_ < c.getTimeInMillis()) {
                                sum += rec.volume;
                            }
                        }
                        values.add(mapOf("value", sum, "dateTime", dateTime));
                    }
                }
                out.put("returnCode", 200);
            } catch (ParseException e) {
                out.put("returnCode", 400);
            }
        }
        out.put("returnMsg", mapOf("values", values));
        return gson.toJson(out);
    }

    // ---- messages, machines, logs ----

    private String messages(Req r) {
        Store.Account a = store.session(r.get("token"));
        return a == null ? env(2100, null) : env(1000, store.messages(a.id));
    }

    private String messageCount(Req r) {
        Store.Account a = store.session(r.get("token"));
        if (a == null) return env(2100, null);
        int count = 0;
        for (Store.Message m : store.messages(a.id)) {
            if (String.valueOf(m.is_read).equals(r.get("isread"))) count++;
        }
        return env(1000, String.valueOf(count));
    }

    /** A message by id; fetching it marks it read. */
    private String message(Req r) {
        for (Store.Message m : store.messages) {
            if (String.valueOf(m.id).equals(r.get("recordId"))) {
                m.is_read = Store.READ;
                return env(1000, m);
            }
        }
        return env(404, null);
    }

    /** Keeps the machines' online states posted as {"machine id": 0 online / 1 offline}. */
    private String machineStates(Req r) {
        try {
            JsonObject states = gson.fromJson(r.get("status"), JsonObject.class);
            for (Map.Entry<String, JsonElement> e : states.entrySet()) {
                store.machineStates.put(e.getKey(), e.getValue().getAsInt());
            }
        } catch (RuntimeException e) {
            return env(400, null);
        }
        return env(1000, store.machineStates());
    }

    private String errorFile(Req r) {
        if (r.files.isEmpty()) return env(400, null);
        String name = store.putFile("error-log", r.files.get(0).data);
        System.out.println("[backend] error log " + name + ":\n" + new String(r.files.get(0).data, UTF_8));
        return env(1000, r.base + "/files/" + name);
    }

    // ---- HTTP and JSON ----

    private String env(int status, Object data) {
        return env(status, MESSAGES.get(status), data);
    }

    private String env(int status, String message, Object data) {
        Map<String, Object> header = mapOf("status", status, "message", message);
        return gson.toJson(mapOf("header", header, "data", data));
    }

    private static Map<String, Object> mapOf(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    /** A request: path under the prefix, the URL base it came to, query and form fields, files. */
    static class Req {
        final String path;
        final String base;
        final Map<String, String> params = new HashMap<>();
        final List<Part> files = new ArrayList<>();

        Req(HttpExchange ex) throws IOException {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getAuthority() : ex.getRequestHeaders().getFirst("Host");
            Matcher m = PREFIX.matcher(uri.getPath());
            path = m.matches() ? m.group(2) : uri.getPath();
            base = "http://" + host + (m.matches() ? "/" + m.group(1) : "");
            parseForm(uri.getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                if (b.find()) parseMultipart(body, b.group(1));
            } else if (body.length > 0) {
                parseForm(new String(body, UTF_8));
            }
        }

        /** A field's value, null when missing or empty. */
        String get(String key) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? null : v;
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(UTF_8);
            byte[] headEnd = "\r\n\r\n".getBytes(UTF_8);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length + 2;
                int next = indexOf(body, delimiter, start);
                int head = indexOf(body, headEnd, start);
                if (next < 0 || head < 0 || head > next) break;
                String headers = new String(body, start, head - start, UTF_8);
                byte[] content = Arrays.copyOfRange(body, head + 4, next - 2);
                String name = attribute(headers, "name"), filename = attribute(headers, "filename");
                if (filename != null) {
                    files.add(new Part(name, filename, content));
                } else if (name != null) {
                    params.put(name, new String(content, UTF_8));
                }
                pos = next;
            }
        }

        private static String attribute(String headers, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] part, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
                for (int j = 0; j < part.length; j++) {
                    if (data[i + j] != part[j]) continue outer;
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** An uploaded file of a multipart form. */
    static class Part {
        final String name;
        final String filename;
        final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }
}
