// Stand-in for the backend's account side: captchas, logins, profile, invites, uploads, settings, regions, addresses, collections.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Req;
import stubserver.State.*;

import java.util.*;

import static stubserver.StubServer.*;

class UserApi {
    final StubServer srv;
    final State st;

    UserApi(StubServer srv) { this.srv = srv; this.st = srv.state; }

    void register() {
        srv.route("POST", "captcha", this::captcha);
        srv.route("POST", "auth/login", r -> {
            User u = st.userByPhone(r.s("username"));
            if (u == null || !r.s("password").equals(u.password)) throw fail("账号或密码错误");
            return loginResult(u);
        });
        srv.route("POST", "auth/code-login", this::codeLogin);
        srv.route("POST", "auth/code-login-new", this::codeLogin);
        srv.route("POST", "auth/wechat-login", this::wechatLogin);
        srv.route("POST", "auth/local-phone-login", r -> {
            String t = r.s("access_token");
            if (!t.matches("aliyun-token-1\\d{10}")) throw fail("本机号码认证失败");
            return loginResult(st.login(t.substring("aliyun-token-".length())));
        });
        srv.route("GET", "auth/logout", r -> {
            r.user();
            st.tokens.remove(r.token);
            return null;
        });
        srv.route("GET", "user/info", r -> info(r.user()));
        srv.route("GET", "user/data", this::userData);
        srv.route("POST", "user/change-nickname", r -> {
            r.user().nickname = r.s("nickname");
            return null;
        });
        srv.route("POST", "user/change-avatar", r -> {
            User u = r.user();
            u.avatar = st.uploads.get(r.s("image")).url;
            return info(u);
        });
        srv.route("POST", "user/code-check-phone", r -> {
            User u = r.user();
            if (!r.s("phone").equals(u.phone)) throw fail("手机号与当前账号不一致");
            checkCode(r, u.phone, "rest-phone");
            u.phoneCheckedUntil = System.currentTimeMillis() + 600_000;
            return null;
        });
        srv.route("POST", "user/password-check-phone", r -> {
            User u = r.user();
            if (!r.s("username").equals(u.phone) || !r.s("password").equals(u.password)) throw fail("账号或密码错误");
            u.phoneCheckedUntil = System.currentTimeMillis() + 600_000;
            return null;
        });
        srv.route("POST", "user/change-phone", r -> {
            User u = r.user();
            String phone = r.s("phone");
            if (u.phoneCheckedUntil < System.currentTimeMillis()) throw fail("请先验证原手机号");
            if (!phone.matches("1\\d{10}")) throw fail("手机号格式不正确");
            if (phone.equals(u.phone)) throw fail("新手机号不能与原手机号相同");
            if (st.userByPhone(phone) != null) throw fail("该手机号已注册");
            checkCode(r, phone, "rest-phone");
            u.phone = phone;
            u.phoneCheckedUntil = 0;
            return null;
        });
        srv.route("GET", "user/invite-info", r -> {
            User u = r.user();
            return o("invite_code", u.inviteCode,
                    "invite_url", str(st.setting(), "invite_url") + "?invite_code=" + u.inviteCode);
        });
        srv.route("GET", "user/invite-list", r -> {
            User me = r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (int i = st.users.size() - 1; i >= 0; i--) {
                User u = st.users.get(i);
                if (u.parentId != me.id) continue;
                boolean active = st.isMember(u);
                rows.add(o("phone", u.phone.substring(0, 3) + "****" + u.phone.substring(7), "nickname", u.nickname,
                        "create_time", State.fmt(u.createTime), "is_active", active ? 1 : 0, "active_text", active ? "已激活" : "未激活"));
            }
            return page(r, rows);
        });
        srv.route("POST", "upload/a-li-yun", r -> {
            r.user();
            Upload up = r.files.get("file");
            up.id = String.valueOf(st.nextId());
            String ext = up.name.contains(".") ? up.name.substring(up.name.lastIndexOf('.')) : "";
            up.url = r.base() + "uploads/" + up.id + ext;
            st.uploads.put(up.id, up);
            return o("file", o("id", up.id, "file_url", up.url));
        });
        srv.route("POST", "douyin/code-redirect", r -> {
            User u = r.user();
            String code = r.s("code");
            if (!code.startsWith("douyin-code-") || code.length() <= 12) throw fail("抖音授权失败，请重试");
            String openid = code.substring(12);
            for (User x : st.users)
                if (openid.equals(x.douyinOpenid) && x != u) throw fail("该抖音账号已绑定其他用户");
            JsonObject d = st.setting().getAsJsonObject("douyin_profile");
            u.douyinOpenid = openid;
            u.douyinAuthStatus = 1;
            u.fans = d.get("fans_number").getAsInt();
            u.likes = d.get("like_number").getAsInt();
            u.works = d.get("works_number").getAsInt();
            return null;
        });
        srv.route("GET", "protocol", r -> o("type", r.s("type"), "content", st.seed.getAsJsonObject("protocols").get(r.s("type"))));
        srv.route("GET", "setting/list", r -> {
            JsonObject s = st.setting();
            JsonArray fees = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("member_fee")) fees.add(pick(e.getAsJsonObject(), "type", "price", "origin_price", "is_open"));
            return o("member_fee", fees, "company_info", s.get("company_info"),
                    "param_control", o("level_prefix", str(s, "level_prefix"), "exam_url", r.base() + str(s, "exam_path")));
        });
        srv.route("GET", "setting/latest-version", r -> {
            JsonObject best = null;
            for (JsonElement e : st.arr("versions")) {
                JsonObject v = e.getAsJsonObject();
                if (num(v, "type") == r.i("type") && (best == null || num(v, "build_code") > num(best, "build_code"))) best = v;
            }
            return best;
        });
        srv.route("POST", "setting/new-lesson-recommend", r -> {
            User u = r.user();
            u.newLessonRecommend = r.i("status");
            return o("value", o("status", u.newLessonRecommend));
        });
        srv.route("GET", "setting/use-setting-info", r -> o("value", o("status", r.user().newLessonRecommend)));
        srv.route("GET", "region/list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : st.arr("regions"))
                if (num(e.getAsJsonObject(), "parent_code") == r.i("code")) rows.add(e.getAsJsonObject());
            return arr(rows);
        });
        srv.route("POST", "auth/register", r -> {
            String phone = r.s("phone");
            if (!phone.matches("1\\d{10}")) throw fail("手机号格式不正确");
            if (st.userByPhone(phone) != null) throw fail("该手机号已注册");
            checkCode(r, phone, "register");
            st.login(phone).password = r.s("password");
            return null;
        });
        srv.route("POST", "auth/forget-password", r -> {
            User u = st.userByPhone(r.s("phone"));
            if (u == null) throw fail("该手机号未注册");
            checkCode(r, u.phone, "forget-password");
            u.password = r.s("password");
            return null;
        });
        srv.route("POST", "address/add-address", this::saveAddress);
        srv.route("GET", "address/address-list", r -> {
            User u = r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (int i = st.addresses.size() - 1; i >= 0; i--) {
                Address a = st.addresses.get(i);
                if (a.userId == u.id) rows.add(a.isDefault == 1 ? 0 : rows.size(), addressRow(a));
            }
            return arr(rows);
        });
        srv.route("POST", "address/set-default", r -> {
            setDefault(ownAddress(r.user(), r.i("id")), true);
            return null;
        });
        srv.route("POST", "feedback/submit", r -> {
            Feedback f = new Feedback();
            f.userId = r.user().id;
            f.content = r.s("content");
            f.images = r.s("images");
            f.type = r.s("type");
            f.linkId = r.i("link_id");
            st.feedbacks.add(f);
            return null;
        });
        srv.route("POST", "collect/collect", this::collect);
        srv.route("GET", "collect/collect-list", this::collectList);
    }

    // ---------- captcha and login ----------

    JsonElement captcha(Req r) {
        String phone = r.s("phone");
        if (!phone.matches("1\\d{10}")) throw fail("手机号格式不正确");
        Captcha c = new Captcha();
        c.phone = phone;
        c.scene = r.s("scene");
        c.code = String.format("%06d", State.RND.nextInt(1_000_000));
        c.key = "vk_" + Long.toHexString(State.RND.nextLong());
        c.expiresAt = System.currentTimeMillis() + st.setting().get("captcha_ttl_seconds").getAsLong() * 1000;
        st.captchas.add(c);
        return o("verification_key", c.key, "verification_code", c.code);
    }

    /** Checks and uses up the code sent to phone for scene (by verification_key when given, else the latest). */
    void checkCode(Req r, String phone, String scene) {
        String key = r.s("verification_key");
        Captcha c = null;
        for (Captcha x : st.captchas)
            if (x.phone.equals(phone) && (key.isEmpty() ? x.scene.equals(scene) : x.key.equals(key))) c = x;
        if (c == null || !c.scene.equals(scene) || !c.code.equals(r.s("verification_code"))) throw fail("验证码错误");
        if (c.used) throw fail("验证码已使用，请重新获取");
        if (c.expiresAt < System.currentTimeMillis()) throw fail("验证码已过期，请重新获取");
        c.used = true;
    }

    JsonElement codeLogin(Req r) {
        String phone = r.s("phone");
        checkCode(r, phone, "login");
        return loginResult(st.login(phone));
    }

    JsonElement wechatLogin(Req r) {
        String openid = r.s("openid");
        if (openid.isEmpty() || !r.s("access_token").equals("wx-token-" + openid)) throw fail("微信授权失败");
        for (User u : st.users) if (openid.equals(u.wechatOpenid)) return loginResult(u);
        if (r.s("phone").isEmpty()) return null;
        checkCode(r, r.s("phone"), "login");
        User u = st.login(r.s("phone"));
        if (u.wechatOpenid != null) throw fail("该手机号已绑定其他微信");
        u.wechatOpenid = openid;
        return loginResult(u);
    }

    JsonObject loginResult(User u) {
        String t = st.tokenFor(u.phone);
        return o("jwt", o("access_token", t), "user_info", o("phone", u.phone));
    }

    // ---------- profile ----------

    JsonObject info(User u) {
        double[] q = st.quota(u);
        JsonObject lv = st.collegeLevel(u.collegeLevel), tl = st.talentLevel(u);
        long exp = st.memberExpiry(u);
        return o("no", u.no(), "nickname", u.nickname, "avatar", u.avatar, "address_info", addressInfo(u), "phone", u.phone,
                "is_ability_exam", u.ability == null ? 0 : 1,
                "college_level_info", lv == null ? null : pick(lv, "name", "level", "image_url"),
                "member_info", o("member_status", exp > System.currentTimeMillis() ? 1 : 0, "expired_time", State.fmt(exp)),
                "douyin_auth_status", u.douyinAuthStatus,
                "douyin_user_info", u.douyinOpenid == null ? null : o("works_number", u.works, "fans_number", u.fans, "like_number", u.likes),
                "is_top_college_level", u.collegeLevel >= st.topLevel() ? 1 : 0,
                "talent_info", u.douyinAuthStatus != 1 ? null : o("finish_quota", q[2], "freeze_quota", q[1], "level", tl == null ? 0 : num(tl, "level"),
                        "rest_quota", q[3], "selection_quota", q[0]),
                "talent_status", st.talentStatus(u));
    }

    String addressInfo(User u) {
        for (Address a : st.addresses)
            if (a.userId == u.id && a.isDefault == 1) return a.province + " " + a.city + " " + a.area + " " + a.address;
        return "";
    }

    JsonElement userData(Req r) {
        User u = r.user();
        int[] n = new int[4];
        for (SampleOrder o : st.orders)
            if (o.userId == u.id && !o.deleted)
                for (int g = 1; g < n.length; g++) if (ShopApi.inGroup(g, o.status)) n[g]++;
        return o("order_data", o("examine", n[1], "broadcast", n[2], "settlement", n[3]));
    }

    // ---------- addresses ----------

    static JsonObject addressRow(Address a) {
        return o("id", a.id, "name", a.name, "province", a.province, "province_code", a.provinceCode, "city", a.city,
                "city_code", a.cityCode, "area", a.area, "area_code", a.areaCode, "address", a.address, "phone", a.phone,
                "is_default", a.isDefault);
    }

    Address ownAddress(User u, int id) {
        for (Address a : st.addresses) if (a.id == id && a.userId == u.id) return a;
        throw fail("地址不存在");
    }

    JsonElement saveAddress(Req r) {
        User u = r.user();
        if (!r.s("phone").matches("1\\d{10}")) throw fail("手机号格式不正确");
        Address a;
        if (r.i("id") > 0) a = ownAddress(u, r.i("id"));
        else {
            a = new Address();
            a.id = st.nextId();
            a.userId = u.id;
            st.addresses.add(a);
        }
        a.name = r.s("name");
        a.phone = r.s("phone");
        a.province = r.s("province");
        a.provinceCode = r.i("province_code");
        a.city = r.s("city");
        a.cityCode = r.i("city_code");
        a.area = r.s("area");
        a.areaCode = r.i("area_code");
        a.address = r.s("address");
        setDefault(a, r.i("is_default") == 1);
        return addressRow(a);
    }

    void setDefault(Address a, boolean on) {
        if (on) for (Address x : st.addresses) if (x.userId == a.userId) x.isDefault = 0;
        a.isDefault = on ? 1 : 0;
    }

    // ---------- collections ----------

    JsonElement collect(Req r) {
        User u = r.user();
        String type = r.s("type");
        for (String s : r.s("link_id").split(",")) {
            int id = Integer.parseInt(s.trim());
            st.collects.removeIf(c -> c.userId == u.id && c.type.equals(type) && c.linkId == id);
            if (r.i("status") == 1) {
                Collect c = new Collect();
                c.userId = u.id;
                c.type = type;
                c.linkId = id;
                st.collects.add(c);
            }
        }
        return null;
    }

    JsonElement collectList(Req r) {
        User u = r.user();
        String type = r.s("type");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = st.collects.size() - 1; i >= 0; i--) {
            Collect c = st.collects.get(i);
            if (c.userId != u.id || !c.type.equals(type)) continue;
            JsonObject row = type.equals("product") ? ShopApi.productRow(st.find("products", c.linkId))
                    : SchoolApi.lessonRow(st.find("lessons", c.linkId));
            row.addProperty(type + "_id", c.linkId);
            rows.add(row);
        }
        return page(r, rows);
    }

    static boolean collected(State st, User u, String type, int id) {
        if (u != null) for (Collect c : st.collects) if (c.userId == u.id && c.type.equals(type) && c.linkId == id) return true;
        return false;
    }
}
