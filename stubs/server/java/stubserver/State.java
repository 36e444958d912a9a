// Stand-in for the backend's database: the in-memory state of the stub server, open to tests.
package stubserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

public class State {
    public final JsonObject seed;
    public final List<User> users = new ArrayList<>();
    /** token -> user id */
    public final Map<String, Integer> tokens = new HashMap<>();
    public final List<Captcha> captchas = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<Collect> collects = new ArrayList<>();
    /** sample orders (selection-order/*) */
    public final List<SampleOrder> orders = new ArrayList<>();
    /** membership (kind "member") and lesson (kind "lesson") orders; status 0 unpaid, 1 paid */
    public final List<PayOrder> payOrders = new ArrayList<>();
    public final List<LearnLog> learnLogs = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    public final Map<String, Upload> uploads = new LinkedHashMap<>();
    private int seq = 1000;
    static final SecureRandom RND = new SecureRandom();

    public static class User {
        public int id, parentId, collegeLevel = 1, newLessonRecommend = 1;
        /** 0 not authorized, 1 authorized, -1 limited */
        public int douyinAuthStatus, fans, likes, works;
        public String phone, password, nickname, avatar, inviteCode, wechatOpenid, douyinOpenid;
        public long createTime, phoneCheckedUntil;
        /** ability exam result: exam_time, score, total_score, knowledge_dimension_list; null = not taken */
        public JsonObject ability;
        public String no() { return String.valueOf(100000 + id); }
    }

    public static class Captcha {
        public String phone, scene, key, code;
        public long expiresAt;
        public boolean used;
    }

    public static class Address {
        public int id, userId, provinceCode, cityCode, areaCode, isDefault;
        public String name, phone, province, city, area, address;
    }

    public static class Collect {
        public int userId, linkId;
        public String type;
    }

    public static class SampleOrder {
        public int id, userId, productId, skuId, status, sales;
        public boolean deleted;
        public String no, price, name, phone, province, city, area, address, expressName = "", expressNo = "",
                saleStartTime = "", saleEndTime = "", salesAmount = "0.00", remark = "";
        public long createTime, updateTime, checkTime, expireTime, returnTime, settleTime;
    }

    public static class PayOrder {
        public int userId, lessonId, status;
        public String kind, no, type;
        public double price;
        public long createTime, payTime;
    }

    public static class LearnLog {
        public int userId, lessonId, sectionId;
        public String type;
        public long time;
    }

    public static class Feedback {
        public int userId, linkId;
        public String type, content, images;
    }

    public static class Upload {
        public String id, name, contentType, url;
        public byte[] bytes;
    }

    /** The seed's returning users with their collections, study history and lesson orders. */
    public State(JsonObject seed) {
        this.seed = seed;
        Gson g = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        users.addAll(Arrays.asList(g.fromJson(seed.get("users"), User[].class)));
        collects.addAll(Arrays.asList(g.fromJson(seed.get("collects"), Collect[].class)));
        learnLogs.addAll(Arrays.asList(g.fromJson(seed.get("learn_logs"), LearnLog[].class)));
        payOrders.addAll(Arrays.asList(g.fromJson(seed.get("pay_orders"), PayOrder[].class)));
    }

    synchronized int nextId() { return ++seq; }

    static String fmt(long t) { return t <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }

    JsonObject setting() { return seed.getAsJsonObject("settings"); }

    // ---------- members for tests ----------

    public synchronized User userByPhone(String phone) {
        for (User u : users) if (phone.equals(u.phone)) return u;
        return null;
    }

    public synchronized User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    /** The user with this phone, created (as by an SMS login) when absent. */
    public synchronized User login(String phone) {
        User u = userByPhone(phone);
        if (u != null) return u;
        u = new User();
        u.id = nextId();
        u.phone = phone;
        u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.avatar = setting().get("default_avatar").getAsString();
        u.inviteCode = "YQ" + u.no();
        u.createTime = System.currentTimeMillis();
        users.add(u);
        return u;
    }

    /** A fresh access token for the user with this phone (created when absent). */
    public synchronized String tokenFor(String phone) {
        User u = login(phone);
        String t = "tk" + Long.toHexString(RND.nextLong()) + Long.toHexString(RND.nextLong());
        tokens.put(t, u.id);
        return t;
    }

    /** The last captcha created for this phone (any scene), or null. */
    public synchronized Captcha lastCaptcha(String phone) {
        Captcha c = null;
        for (Captcha x : captchas) if (x.phone.equals(phone)) c = x;
        return c;
    }

    public synchronized PayOrder payOrder(String no) {
        for (PayOrder o : payOrders) if (o.no.equals(no)) return o;
        return null;
    }

    /** Marks a membership or lesson order paid (as the payment notification would). */
    public synchronized PayOrder markPaid(String no) {
        PayOrder o = payOrder(no);
        o.status = 1;
        o.payTime = System.currentTimeMillis();
        return o;
    }

    public synchronized SampleOrder order(int id) {
        for (SampleOrder o : orders) if (o.id == id) return o;
        return null;
    }

    /**
     * Moves a sample order as the back office would: 1 approve (ships, sets the report deadline), 2 reject,
     * 4 report timed out, 5 report error, 6 settle, 7 settlement rejected. remark is the review reply.
     */
    public synchronized SampleOrder moveOrder(int id, int status, String remark) {
        SampleOrder o = order(id);
        long now = System.currentTimeMillis();
        o.status = status;
        o.updateTime = now;
        o.remark = remark == null ? "" : remark;
        if (status == 1 || status == 2) o.checkTime = now;
        if (status == 1) {
            o.expireTime = now + setting().get("report_days").getAsLong() * 86400000L;
            if (o.expressNo.isEmpty()) {
                o.expressName = "顺丰速运";
                o.expressNo = "SF" + o.no;
            }
        }
        if (status == 6 || status == 7) o.settleTime = now;
        return o;
    }

    // ---------- derived values ----------

    /** The talent level row (level, quota) for the user's fans; null below the first level. */
    JsonObject talentLevel(User u) {
        JsonObject r = null;
        for (JsonElement e : setting().getAsJsonArray("talent_levels"))
            if (u.fans >= e.getAsJsonObject().get("min_fans").getAsInt()) r = e.getAsJsonObject();
        return r;
    }

    /** 0 Douyin not authorized, 1 too few fans, 2 may apply for samples. */
    int talentStatus(User u) {
        if (u.douyinAuthStatus != 1) return 0;
        return talentLevel(u) == null ? 1 : 2;
    }

    static boolean frozen(int status) { return status == 0 || status == 1 || status == 3 || status == 4 || status == 7; }

    /** {selection, freeze, finish, rest} */
    double[] quota(User u) {
        JsonObject lv = talentLevel(u);
        double sel = lv == null ? 0 : lv.get("quota").getAsDouble(), freeze = 0, finish = 0;
        for (SampleOrder o : orders) {
            if (o.userId != u.id) continue;
            if (frozen(o.status)) freeze += Double.parseDouble(o.price);
            if (o.status == 6) finish += Double.parseDouble(o.price);
        }
        return new double[]{sel, freeze, finish, Math.round((sel - freeze) * 100) / 100.0};
    }

    /** The membership plan (seed row) of this type, or null. */
    JsonObject plan(String type) {
        for (JsonElement e : setting().getAsJsonArray("member_fee"))
            if (e.getAsJsonObject().get("type").getAsString().equals(type)) return e.getAsJsonObject();
        return null;
    }

    /** The user's paid membership orders, oldest payment first, each with its [start, expiry]. */
    LinkedHashMap<PayOrder, long[]> memberPeriods(User u) {
        List<PayOrder> paid = new ArrayList<>();
        for (PayOrder o : payOrders) if (o.userId == u.id && "member".equals(o.kind) && o.status == 1) paid.add(o);
        paid.sort(Comparator.comparingLong(o -> o.payTime));
        LinkedHashMap<PayOrder, long[]> r = new LinkedHashMap<>();
        long exp = 0;
        for (PayOrder o : paid) {
            long start = Math.max(o.payTime, exp);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(start);
            c.add(Calendar.MONTH, plan(o.type).get("months").getAsInt());
            exp = c.getTimeInMillis();
            r.put(o, new long[]{start, exp});
        }
        return r;
    }

    long memberExpiry(User u) {
        long exp = 0;
        for (long[] p : memberPeriods(u).values()) exp = p[1];
        return exp;
    }

    boolean isMember(User u) { return memberExpiry(u) > System.currentTimeMillis(); }

    boolean boughtLesson(User u, int lessonId) {
        for (PayOrder o : payOrders)
            if (u != null && o.userId == u.id && "lesson".equals(o.kind) && o.lessonId == lessonId && o.status == 1) return true;
        return false;
    }

    boolean learned(User u, int sectionId) {
        for (LearnLog l : learnLogs) if (u != null && l.userId == u.id && l.sectionId == sectionId) return true;
        return false;
    }

    // ---------- catalogue look-ups ----------

    JsonObject find(String list, int id) {
        for (JsonElement e : arr(list))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    JsonArray arr(String list) { return seed.getAsJsonArray(list); }

    /** The college level (seed row) that lists this lesson, or null. */
    JsonObject levelOfLesson(int lessonId) {
        for (JsonElement e : arr("college_levels"))
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("lesson_ids"))
                if (id.getAsInt() == lessonId) return e.getAsJsonObject();
        return null;
    }

    JsonObject collegeLevel(int level) {
        for (JsonElement e : arr("college_levels"))
            if (e.getAsJsonObject().get("level").getAsInt() == level) return e.getAsJsonObject();
        return null;
    }

    int topLevel() {
        int m = 0;
        for (JsonElement e : arr("college_levels")) m = Math.max(m, e.getAsJsonObject().get("level").getAsInt());
        return m;
    }

    /** Free, bought, or a college lesson of a level the member has reached. */
    boolean canLearn(User u, JsonObject lesson) {
        if (lesson.get("is_free").getAsInt() == 1) return true;
        if (u == null) return false;
        if (boughtLesson(u, lesson.get("id").getAsInt())) return true;
        JsonObject lv = levelOfLesson(lesson.get("id").getAsInt());
        return lv != null && isMember(u) && lv.get("level").getAsInt() <= u.collegeLevel;
    }
}
