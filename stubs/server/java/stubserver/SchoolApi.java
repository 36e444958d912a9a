// Stand-in for the backend's college side: levels and lessons, learn logs, ability results, membership and lesson orders.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Req;
import stubserver.State.*;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;

import static stubserver.StubServer.*;

class SchoolApi {
    final StubServer srv;
    final State st;

    SchoolApi(StubServer srv) { this.srv = srv; this.st = srv.state; }

    void register() {
        srv.route("GET", "college/lesson-list", r -> {
            User u = r.optUser();
            JsonArray levels = new JsonArray();
            for (JsonElement e : st.arr("college_levels")) {
                JsonObject lv = e.getAsJsonObject();
                int level = num(lv, "level");
                JsonArray lessons = new JsonArray();
                for (JsonElement id : lv.getAsJsonArray("lesson_ids")) {
                    JsonObject l = st.find("lessons", id.getAsInt());
                    int status = u == null || level > u.collegeLevel ? 0 : allLearned(u, l) ? 2 : 1;
                    lessons.add(o("id", l.get("id"), "name", l.get("name"), "learn_status", status, "college_level_id", lv.get("id")));
                }
                levels.add(o("id", lv.get("id"), "level", level, "name", lv.get("name"), "image_url", lv.get("image_url"),
                        "lock_status", u != null && level == u.collegeLevel ? 1 : 0, "lesson", lessons));
            }
            return levels;
        });
        srv.route("GET", "college/exam-ability", r -> {
            User u = r.optUser();
            if (u == null || u.ability == null)
                return o("exam_time", "", "score", 0, "total_score", 100, "knowledge_dimension_list", new JsonArray());
            return u.ability;
        });
        srv.route("GET", "college/member-order", r -> {
            User u = r.user();
            List<JsonObject> rows = new ArrayList<>();
            long prev = 0;
            for (Map.Entry<PayOrder, long[]> e : st.memberPeriods(u).entrySet()) {
                PayOrder o = e.getKey();
                JsonObject plan = plan(o.type);
                rows.add(0, o("id", o.id, "user_id", o.userId, "no", o.no, "type", o.type, "price", money(o.price), "pay_money", o.price,
                        "pay_type", o.payType, "pay_time", State.fmt(o.payTime), "expired_time", State.fmt(e.getValue()[1]),
                        "create_time", State.fmt(o.createTime), "update_time", State.fmt(o.payTime), "status", o.status,
                        "origin_expired_time", State.fmt(prev), "origin_price", money(o.originPrice), "pay_type_text", payTypeText(o.payType),
                        "type_text", plan == null ? o.type : str(plan, "name"), "status_text", "已支付"));
                prev = e.getValue()[1];
            }
            return arr(rows);
        });
        srv.route("POST", "set-learn-log", this::setLearnLog);
        srv.route("GET", "user/learn-log", r -> {
            User u = r.user();
            List<JsonObject> rows = new ArrayList<>();
            Set<Integer> seen = new HashSet<>();
            for (int i = st.learnLogs.size() - 1; i >= 0; i--) {
                LearnLog g = st.learnLogs.get(i);
                if (g.userId == u.id && g.sectionId > 0 && seen.add(g.lessonId)) rows.add(learnLogRow(st, g));
            }
            return page(r, rows);
        });
        srv.route("GET", "lesson/order-list", r -> {
            User u = r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (int i = st.payOrders.size() - 1; i >= 0; i--) {
                PayOrder o = st.payOrders.get(i);
                if (o.userId != u.id || !"lesson".equals(o.kind)) continue;
                JsonObject l = st.find("lessons", o.lessonId);
                rows.add(o("id", o.id, "no", o.no, "lesson_id", o.lessonId, "lesson_name", l.get("name"), "image_url", l.get("image_url"),
                        "pay_money", o.price, "pay_type", o.payType, "pay_type_text", payTypeText(o.payType), "status", o.status,
                        "status_text", o.status == 1 ? "已支付" : "待支付", "create_time", State.fmt(o.createTime), "pay_time", State.fmt(o.payTime)));
            }
            return page(r, rows);
        });
        srv.route("GET", "college/lesson-info", r -> {
            User u = r.user();
            JsonObject l = lesson(r.i("id")), lv = st.levelOfLesson(r.i("id")), sec = resume(u, l);
            if (lv == null) throw fail("课程不存在");
            if (!st.isMember(u)) throw fail("请先开通会员");
            if (num(lv, "level") > u.collegeLevel) throw fail("当前等级暂不能学习该课程");
            return o("id", l.get("id"), "name", l.get("name"), "image_url", l.get("image_url"), "video_url", str(sec, "video_url"),
                    "desc", l.get("desc"), "content", l.get("content"), "college_level_id", lv.get("id"),
                    "section_id", sec.get("id"), "section_name", sec.get("name"));
        });
        srv.route("GET", "lesson/lesson-info", r -> {
            User u = r.optUser();
            JsonObject l = lesson(r.i("id"));
            boolean can = st.canLearn(u, l);
            JsonArray sections = new JsonArray();
            for (JsonElement e : l.getAsJsonArray("sections")) {
                JsonObject s = e.getAsJsonObject();
                sections.add(o("id", s.get("id"), "name", s.get("name"), "subtitle", s.get("subtitle"),
                        "video_url", can ? str(s, "video_url") : "", "learn_status", st.learned(u, num(s, "id")) ? 1 : 0));
            }
            Set<Integer> learners = new HashSet<>();
            for (LearnLog g : st.learnLogs) if (g.lessonId == num(l, "id")) learners.add(g.userId);
            int id = num(l, "id");
            return o("id", id, "name", l.get("name"), "subtitle", l.get("subtitle"), "desc", l.get("desc"), "lecturer", l.get("lecturer"),
                    "content", l.get("content"), "imageUrl", l.get("image_url"),
                    "share_lesson_url", str(st.setting().getAsJsonObject("param_control"), "share_lesson_url") + "?id=" + id,
                    "price", l.get("price"), "originPrice", l.get("origin_price"),
                    "buyStatus", num(l, "is_free") == 0 && can ? 1 : 0, "isFree", l.get("is_free"),
                    "is_collect", UserApi.collected(st, u, "lesson", id) ? 1 : 0,
                    "lesson_section_count", sections.size(), "studyNum", learners.size(), "sectionList", sections);
        });
        srv.route("POST", "pay/confirm-member-order", r -> {
            User u = r.user();
            JsonObject plan = plan(r.s("type"));
            if (plan == null || !"1".equals(str(plan, "is_open"))) throw fail("会员套餐不存在");
            double price = plan.get("price").getAsDouble();
            PayOrder o = newOrder(r, u, "member", price > 0 ? price : plan.get("origin_price").getAsDouble(), plan.get("origin_price").getAsDouble());
            o.type = r.s("type");
            return payParams(o, str(plan, "name"));
        });
        srv.route("POST", "pay/confirm-lesson-order", r -> {
            User u = r.user();
            JsonObject l = lesson(r.i("lesson_id"));
            if (num(l, "is_free") == 1) throw fail("免费课程无需购买");
            if (st.boughtLesson(u, num(l, "id"))) throw fail("您已购买该课程");
            double price = l.get("price").getAsDouble();
            PayOrder o = newOrder(r, u, "lesson", price > 0 ? price : l.get("origin_price").getAsDouble(), l.get("origin_price").getAsDouble());
            o.lessonId = num(l, "id");
            return payParams(o, str(l, "name"));
        });
    }

    JsonObject lesson(int id) {
        JsonObject l = st.find("lessons", id);
        if (l == null) throw fail("课程不存在");
        return l;
    }

    JsonObject plan(String type) {
        for (JsonElement e : st.setting().getAsJsonArray("member_fee"))
            if (str(e.getAsJsonObject(), "type").equals(type)) return e.getAsJsonObject();
        return null;
    }

    /** The first section the user has not learned yet, else the first. */
    JsonObject resume(User u, JsonObject l) {
        for (JsonElement s : l.getAsJsonArray("sections"))
            if (!st.learned(u, num(s.getAsJsonObject(), "id"))) return s.getAsJsonObject();
        return l.getAsJsonArray("sections").get(0).getAsJsonObject();
    }

    boolean allLearned(User u, JsonObject l) {
        for (JsonElement s : l.getAsJsonArray("sections")) if (!st.learned(u, num(s.getAsJsonObject(), "id"))) return false;
        return true;
    }

    static String payTypeText(String t) { return "alipay".equals(t) ? "支付宝" : "微信支付"; }

    /** A lesson as the collect and history lists read it. */
    static JsonObject lessonRow(JsonObject l) {
        int secs = 0;
        for (JsonElement s : l.getAsJsonArray("sections")) secs += num(s.getAsJsonObject(), "duration");
        return o("id", l.get("id"), "no", l.get("no"), "name", l.get("name"), "subtitle", l.get("subtitle"),
                "section_number", l.getAsJsonArray("sections").size(), "image", 0, "image_url", l.get("image_url"), "status", 1,
                "is_free", l.get("is_free"), "duration", secs, "lesson_time_hour", secs / 3600, "lesson_time_minute", secs % 3600 / 60,
                "price", l.get("price"), "origin_price", l.get("origin_price"));
    }

    static JsonObject learnLogRow(State st, LearnLog g) {
        JsonObject l = st.find("lessons", g.lessonId), sec = null;
        int sort = 0, i = 0;
        for (JsonElement s : l.getAsJsonArray("sections")) {
            i++;
            if (num(s.getAsJsonObject(), "id") == g.sectionId) { sec = s.getAsJsonObject(); sort = i; }
        }
        return o("id", g.id, "userId", g.userId, "lessonId", g.lessonId, "lessonName", str(l, "name"), "lessonSectionId", g.sectionId,
                "lessonSectionName", sec == null ? "" : str(sec, "name"), "status", 1, "createTime", State.fmt(g.time),
                "updateTime", State.fmt(g.time), "image", 0, "imageUrl", str(l, "image_url"), "lesson_section_sort", sort);
    }

    JsonElement setLearnLog(Req r) {
        User u = r.user();
        JsonObject l = lesson(r.i("lesson_id")), sec = null;
        LearnLog g = new LearnLog();
        g.type = r.s("type").isEmpty() ? "lesson" : r.s("type");
        if (g.type.equals("college_lesson")) {
            JsonObject lv = st.levelOfLesson(num(l, "id"));
            if (lv == null) throw fail("课程不存在");
            if (!st.isMember(u)) throw fail("请先开通会员");
            if (num(lv, "level") > u.collegeLevel) throw fail("当前等级暂不能学习该课程");
            sec = resume(u, l);
        } else {
            for (JsonElement s : l.getAsJsonArray("sections"))
                if (num(s.getAsJsonObject(), "id") == r.i("lesson_section_id")) sec = s.getAsJsonObject();
            if (sec == null) throw fail("章节不存在");
            if (!st.canLearn(u, l)) throw fail("请先购买该课程");
            g.sectionId = num(sec, "id");
        }
        g.id = st.nextId();
        g.userId = u.id;
        g.lessonId = num(l, "id");
        g.time = System.currentTimeMillis();
        st.learnLogs.add(g);
        return o("videoUrl", str(sec, "video_url"), "lessonName", str(l, "name"), "lessonSectionName", str(sec, "name"),
                "lesson_id", g.lessonId, "lesson_section_id", num(sec, "id"));
    }

    PayOrder newOrder(Req r, User u, String kind, double price, double origin) {
        String pt = r.s("pay_type").isEmpty() ? "wechat" : r.s("pay_type");
        if (!pt.equals("wechat") && !pt.equals("alipay")) throw fail("不支持的支付方式");
        PayOrder o = new PayOrder();
        o.id = st.nextId();
        o.no = (kind.equals("member") ? "M" : "K") + System.currentTimeMillis() + o.id;
        o.kind = kind;
        o.userId = u.id;
        o.payType = pt;
        o.price = price;
        o.originPrice = origin;
        o.createTime = System.currentTimeMillis();
        st.payOrders.add(o);
        return o;
    }

    /** The pay parameters for an unpaid order: WeChat APP-pay fields, or an Alipay order string in nonce_str. */
    JsonObject payParams(PayOrder o, String subject) {
        JsonObject s = st.setting();
        String nonce = new BigInteger(128, State.RND).toString(16), ts = String.valueOf(o.createTime / 1000);
        JsonObject r = o("order_id", o.id, "order_no", o.no, "pay_money", o.price, "pay_type", o.payType);
        if (o.payType.equals("wechat")) {
            TreeMap<String, String> f = new TreeMap<>(Map.of("appid", str(s, "wechat_app_id"), "partnerid", str(s, "wechat_mch_id"),
                    "prepayid", "wx" + ts + o.id, "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts));
            StringJoiner j = new StringJoiner("&");
            f.forEach((k, v) -> j.add(k + "=" + v));
            f.forEach(r::addProperty);
            r.addProperty("nonce_str", nonce);
            r.addProperty("sign", md5(j + "&key=" + str(s, "pay_sign_key")));
        } else {
            String biz = o("out_trade_no", o.no, "total_amount", money(o.price), "subject", subject, "product_code", "QUICK_MSECURITY_PAY").toString();
            TreeMap<String, String> f = new TreeMap<>(Map.of("app_id", str(s, "alipay_app_id"), "biz_content", biz, "charset", "utf-8",
                    "method", "alipay.trade.app.pay", "sign_type", "RSA2", "timestamp", State.fmt(o.createTime), "version", "1.0"));
            StringJoiner plain = new StringJoiner("&"), enc = new StringJoiner("&");
            f.forEach((k, v) -> { plain.add(k + "=" + v); enc.add(k + "=" + URLEncoder.encode(v, StandardCharsets.UTF_8)); });
            r.addProperty("appid", "");
            r.addProperty("nonce_str", enc + "&sign=" + md5(plain + str(s, "pay_sign_key")));
        }
        return r;
    }

    static String md5(String s) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
