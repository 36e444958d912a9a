// Stand-in for the backend's college side: levels and lessons, learn logs, ability results, membership and lesson orders.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Req;
import stubserver.State.*;

import java.math.BigInteger;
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
                levels.add(o("level", level, "name", lv.get("name"), "image_url", lv.get("image_url"),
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
            for (Map.Entry<PayOrder, long[]> e : st.memberPeriods(u).entrySet()) {
                PayOrder o = e.getKey();
                rows.add(0, o("type", o.type, "pay_money", o.price, "expired_time", State.fmt(e.getValue()[1]),
                        "create_time", State.fmt(o.createTime), "pay_type_text", "微信支付"));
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
                if (g.userId != u.id || g.sectionId == 0 || !seen.add(g.lessonId)) continue;
                JsonObject l = st.find("lessons", g.lessonId);
                rows.add(o("lessonId", g.lessonId, "lessonName", l.get("name"), "lessonSectionName", str(section(l, g.sectionId), "name"),
                        "imageUrl", l.get("image_url"), "updateTime", State.fmt(g.time)));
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
                rows.add(o("no", o.no, "lesson_id", o.lessonId, "lesson_name", l.get("name"), "image_url", l.get("image_url"),
                        "pay_money", o.price, "status_text", o.status == 1 ? "已支付" : "待支付", "create_time", State.fmt(o.createTime)));
            }
            return page(r, rows);
        });
        srv.route("GET", "college/lesson-info", r -> {
            User u = r.user();
            JsonObject l = st.find("lessons", r.i("id")), sec = collegeSection(u, l);
            return o("name", l.get("name"), "image_url", l.get("image_url"), "video_url", sec.get("video_url"),
                    "desc", l.get("desc"), "content", l.get("content"));
        });
        srv.route("GET", "lesson/lesson-info", r -> {
            User u = r.optUser();
            int id = r.i("id");
            JsonObject l = st.find("lessons", id);
            boolean can = st.canLearn(u, l);
            JsonArray sections = new JsonArray();
            for (JsonElement e : l.getAsJsonArray("sections")) {
                JsonObject s = e.getAsJsonObject();
                sections.add(o("id", s.get("id"), "name", s.get("name"), "subtitle", s.get("subtitle"),
                        "video_url", can ? str(s, "video_url") : "", "learn_status", st.learned(u, num(s, "id")) ? 1 : 0));
            }
            Set<Integer> learners = new HashSet<>();
            for (LearnLog g : st.learnLogs) if (g.lessonId == id) learners.add(g.userId);
            return o("name", l.get("name"), "subtitle", l.get("subtitle"), "desc", l.get("desc"), "lecturer", l.get("lecturer"),
                    "content", l.get("content"), "imageUrl", l.get("image_url"),
                    "share_lesson_url", str(st.setting(), "share_lesson_url") + "?id=" + id,
                    "price", l.get("price"), "originPrice", l.get("origin_price"),
                    "buyStatus", num(l, "is_free") == 0 && can ? 1 : 0, "isFree", l.get("is_free"),
                    "is_collect", UserApi.collected(st, u, "lesson", id) ? 1 : 0,
                    "lesson_section_count", sections.size(), "studyNum", learners.size(), "sectionList", sections);
        });
        srv.route("POST", "pay/confirm-member-order", r -> {
            PayOrder o = newOrder(r, r.user(), "member", st.plan(r.s("type")));
            o.type = r.s("type");
            return payParams(o);
        });
        srv.route("POST", "pay/confirm-lesson-order", r -> {
            User u = r.user();
            JsonObject l = st.find("lessons", r.i("lesson_id"));
            if (num(l, "is_free") == 1) throw fail("免费课程无需购买");
            if (st.boughtLesson(u, r.i("lesson_id"))) throw fail("您已购买该课程");
            PayOrder o = newOrder(r, u, "lesson", l);
            o.lessonId = r.i("lesson_id");
            return payParams(o);
        });
    }

    /** For a member of the lesson's level: the first section not learned yet, else the first. */
    JsonObject collegeSection(User u, JsonObject l) {
        if (!st.isMember(u)) throw fail("请先开通会员");
        if (num(st.levelOfLesson(num(l, "id")), "level") > u.collegeLevel) throw fail("当前等级暂不能学习该课程");
        for (JsonElement s : l.getAsJsonArray("sections"))
            if (!st.learned(u, num(s.getAsJsonObject(), "id"))) return s.getAsJsonObject();
        return l.getAsJsonArray("sections").get(0).getAsJsonObject();
    }

    boolean allLearned(User u, JsonObject l) {
        for (JsonElement s : l.getAsJsonArray("sections")) if (!st.learned(u, num(s.getAsJsonObject(), "id"))) return false;
        return true;
    }

    static JsonObject section(JsonObject l, int id) {
        for (JsonElement s : l.getAsJsonArray("sections")) if (num(s.getAsJsonObject(), "id") == id) return s.getAsJsonObject();
        return null;
    }

    /** A lesson as the collect list reads it. */
    static JsonObject lessonRow(JsonObject l) {
        int secs = 0;
        for (JsonElement s : l.getAsJsonArray("sections")) secs += num(s.getAsJsonObject(), "duration");
        return o("name", l.get("name"), "subtitle", l.get("subtitle"), "section_number", l.getAsJsonArray("sections").size(),
                "image_url", l.get("image_url"), "lesson_time_hour", secs / 3600, "lesson_time_minute", secs % 3600 / 60);
    }

    JsonElement setLearnLog(Req r) {
        User u = r.user();
        JsonObject l = st.find("lessons", r.i("lesson_id")), sec;
        LearnLog g = new LearnLog();
        g.type = r.s("type").isEmpty() ? "lesson" : r.s("type");
        if (g.type.equals("college_lesson")) sec = collegeSection(u, l);
        else {
            if (!st.canLearn(u, l)) throw fail("请先购买该课程");
            sec = section(l, r.i("lesson_section_id"));
            g.sectionId = num(sec, "id");
        }
        g.userId = u.id;
        g.lessonId = num(l, "id");
        g.time = System.currentTimeMillis();
        st.learnLogs.add(g);
        return o("videoUrl", sec.get("video_url"), "lessonName", l.get("name"), "lessonSectionName", sec.get("name"));
    }

    /** An unpaid order for a plan or lesson at its price (its origin_price when the price is 0); WeChat Pay is the one way to pay. */
    PayOrder newOrder(Req r, User u, String kind, JsonObject item) {
        if (!r.s("pay_type").equals("wechat")) throw fail("不支持的支付方式");
        PayOrder o = new PayOrder();
        o.no = (kind.equals("member") ? "M" : "K") + System.currentTimeMillis() + st.nextId();
        o.kind = kind;
        o.userId = u.id;
        o.price = item.get("price").getAsDouble() > 0 ? item.get("price").getAsDouble() : item.get("origin_price").getAsDouble();
        o.createTime = System.currentTimeMillis();
        st.payOrders.add(o);
        return o;
    }

    /** The WeChat APP-pay parameters for an unpaid order, signed as WeChat signs them. */
    JsonObject payParams(PayOrder o) {
        JsonObject s = st.setting(), r = new JsonObject();
        String ts = String.valueOf(o.createTime / 1000);
        // In this stub the prepayid is built locally from the timestamp and order number, whereas
        // WeChat Pay expects the prepay id returned by its unified order API.
        TreeMap<String, String> f = new TreeMap<>(Map.of("appid", str(s, "wechat_app_id"), "partnerid", str(s, "wechat_mch_id"),
                "prepayid", "wx" + ts + o.no, "package", "Sign=WXPay", "noncestr", new BigInteger(128, State.RND).toString(16), "timestamp", ts));
        StringJoiner j = new StringJoiner("&");
        f.forEach((k, v) -> {
            j.add(k + "=" + v);
            r.addProperty(k.equals("noncestr") ? "nonce_str" : k, v);
        });
        r.addProperty("sign", md5(j + "&key=" + str(s, "pay_sign_key")));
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
