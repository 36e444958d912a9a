// Stand-in for the backend's mall side: categories, goods, specs, and sample orders with their quota.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Req;
import stubserver.State.*;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;

import static stubserver.StubServer.*;

class ShopApi {
    /** order_status tabs: 0 all, 1 under review, 2 waiting for live, 3 waiting for settlement, 4 finished, 5 ended */
    static final int[][] GROUPS = {{}, {0}, {1}, {3, 7}, {6}, {-1, 2, 4, 5}};
    static final Map<Integer, String> STATUS_TEXT = Map.of(-1, "已取消", 0, "审核中", 1, "待直播", 2, "审核驳回", 3, "待结算",
            4, "上传超时", 5, "数据异常", 6, "已结算", 7, "结算驳回");
    final StubServer srv;
    final State st;

    ShopApi(StubServer srv) { this.srv = srv; this.st = srv.state; }

    static boolean inGroup(int g, int status) {
        if (g <= 0 || g >= GROUPS.length) return true;
        for (int s : GROUPS[g]) if (s == status) return true;
        return false;
    }

    void register() {
        srv.route("GET", "mall/index", r -> {
            List<JsonObject> banners = new ArrayList<>(), cates = new ArrayList<>();
            for (JsonElement e : st.arr("banners")) if (num(e.getAsJsonObject(), "status") == 1) banners.add(e.getAsJsonObject());
            for (JsonElement e : st.arr("categories"))
                if (str(e.getAsJsonObject(), "type").equals("special")) cates.add(copy(e.getAsJsonObject(), "rule"));
            Comparator<JsonObject> bySort = Comparator.comparingInt(j -> num(j, "sort"));
            banners.sort(bySort);
            cates.sort(bySort);
            return o("banner_list", arr(banners), "cate_list", arr(cates));
        });
        srv.route("GET", "mall/product-cate", r -> {
            String type = r.s("type").isEmpty() ? "normal" : r.s("type");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : st.arr("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "type").equals(type) && num(c, "parent_id") == r.i("parent_id")) rows.add(copy(c, "rule"));
            }
            rows.sort(Comparator.comparingInt(j -> num(j, "sort")));
            return arr(rows);
        });
        srv.route("GET", "mall/product-list", this::productList);
        srv.route("GET", "mall/product-info", r -> {
            JsonObject p = product(r.i("id"));
            JsonObject row = productRow(st, p);
            JsonArray images = new JsonArray();
            int i = 0;
            for (JsonElement e : p.getAsJsonArray("images"))
                images.add(o("id", p.get("id").getAsInt() * 100 + ++i, "product_id", p.get("id"), "image", 0, "image_url", e));
            row.add("product_image", images);
            row.addProperty("is_collect", UserApi.collected(st, r.optUser(), "product", p.get("id").getAsInt()) ? 1 : 0);
            return row;
        });
        srv.route("GET", "mall/product-attr", r -> {
            JsonObject p = product(r.i("product_id"));
            JsonArray attrs = new JsonArray(), values = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("attrs")) {
                JsonObject a = e.getAsJsonObject();
                JsonArray items = new JsonArray();
                for (JsonElement it : a.getAsJsonArray("items"))
                    items.add(o("id", it.getAsJsonObject().get("id"), "name", it.getAsJsonObject().get("name"), "product_attr_id", a.get("id")));
                attrs.add(o("id", a.get("id"), "name", a.get("name"), "product_attr_item", items));
            }
            for (JsonElement e : p.getAsJsonArray("skus")) {
                JsonObject k = e.getAsJsonObject();
                values.add(o("id", k.get("id"), "product_attr_item_ids", ids(k), "price", k.get("price"), "status", k.get("status"),
                        "item_name", skuName(p, k)));
            }
            return o("product_attr", attrs, "product_attr_item_value", values);
        });
        srv.route("GET", "selection-order/confirm-order", r -> {
            User u = r.user();
            JsonObject p = product(r.i("product_id")), k = sku(p, r.i("attr_item_value_id"));
            double rest = checkApply(u, k);
            JsonObject row = productRow(st, p);
            Address addr = null;
            for (Address a : st.addresses) if (a.userId == u.id && (addr == null || a.isDefault == 1 || addr.isDefault == 0)) addr = a;
            JsonArray attrItem = new JsonArray();
            for (String[] an : attrNames(p, k)) attrItem.add(o("attr_name", an[0], "name", an[1]));
            row.addProperty("price", str(k, "price"));
            row.addProperty("attr_item_value_id", k.get("id").getAsInt());
            row.addProperty("rest_quota", money(rest));
            row.addProperty("new_rest_quota", money(rest - Double.parseDouble(str(k, "price"))));
            row.add("attr_item", attrItem);
            row.add("address", addr == null ? null : UserApi.addressRow(addr));
            return row;
        });
        srv.route("POST", "selection-order/submit-order", r -> {
            User u = r.user();
            JsonObject p = product(r.i("product_id")), k = sku(p, r.i("attr_item_value_id"));
            checkApply(u, k);
            Address a = null;
            for (Address x : st.addresses) if (x.id == r.i("address_id") && x.userId == u.id) a = x;
            if (a == null) throw fail("请选择收货地址");
            SampleOrder o = new SampleOrder();
            o.id = st.nextId();
            o.no = "S" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
            o.userId = u.id;
            o.productId = p.get("id").getAsInt();
            o.skuId = k.get("id").getAsInt();
            o.price = str(k, "price");
            o.name = a.name;
            o.phone = a.phone;
            o.province = a.province;
            o.city = a.city;
            o.area = a.area;
            o.address = a.address;
            o.createTime = o.updateTime = System.currentTimeMillis();
            st.orders.add(o);
            return o("id", o.id, "user_id", u.id, "no", o.no, "price", o.price, "create_time", State.fmt(o.createTime),
                    "update_time", State.fmt(o.updateTime), "status", o.status, "name", o.name, "phone", o.phone,
                    "province", o.province, "city", o.city, "area", o.area, "address", o.address);
        });
        srv.route("GET", "selection-order/order-list", r -> {
            User u = r.user();
            List<JsonObject> rows = new ArrayList<>();
            int unread = 0;
            for (int i = st.orders.size() - 1; i >= 0; i--) {
                SampleOrder o = st.orders.get(i);
                if (o.userId != u.id || o.deleted || !inGroup(r.i("order_status"), o.status)) continue;
                JsonObject p = st.find("products", o.productId);
                if (r.has("search") && !o.no.contains(r.s("search")) && !str(p, "name").contains(r.s("search"))) continue;
                unread += o.isRead == 0 ? 1 : 0;
                rows.add(o("id", o.id, "no", o.no, "product_no", str(p, "no"), "desc", str(p, "desc"), "price", o.price,
                        "attr_item_value_name", skuName(p, sku(p, o.skuId)), "attr_item_value_price", o.price,
                        "product_name", str(p, "name"), "status", o.status, "status_text", STATUS_TEXT.get(o.status), "image", 0,
                        "product_id", o.productId, "sales", o.sales, "sales_amount", o.salesAmount, "sale_start_time", o.saleStartTime,
                        "sale_end_time", o.saleEndTime, "image_url", firstImage(p)));
            }
            JsonObject pg = page(r, rows);
            pg.addProperty("unread", unread);
            return pg;
        });
        srv.route("GET", "selection-order/order-info", r -> {
            SampleOrder o = ownOrder(r);
            o.isRead = 1;
            JsonObject p = st.find("products", o.productId), k = sku(p, o.skuId);
            JsonObject prod = copy(productRow(st, p));
            prod.addProperty("order_id", o.id);
            prod.addProperty("attr_item_value_id", o.skuId);
            prod.addProperty("attr_item_value_name", skuName(p, k));
            prod.addProperty("attr_item_value_price", o.price);
            JsonArray products = new JsonArray();
            products.add(prod);
            return o("id", o.id, "user_id", o.userId, "no", o.no, "name", o.name, "phone", o.phone, "province", o.province, "city", o.city,
                    "area", o.area, "address", o.address, "price", o.price, "sales", o.sales, "sales_amount", o.salesAmount,
                    "express_no", o.expressNo, "express_name", o.expressName, "expire_time", State.fmt(o.expireTime),
                    "real_expire_time", State.fmt(o.expireTime), "settle_time", State.fmt(o.settleTime), "check_time", State.fmt(o.checkTime),
                    "return_time", State.fmt(o.returnTime), "express_time", State.fmt(o.expressTime), "create_time", State.fmt(o.createTime),
                    "update_time", State.fmt(o.updateTime), "status", o.status, "status_text", STATUS_TEXT.get(o.status), "is_read", o.isRead,
                    "sale_start_time", o.saleStartTime, "sale_end_time", o.saleEndTime,
                    "log", o("id", o.id, "order_id", o.id, "step", o.step, "content", o("status", o.status, "remark", o.remark),
                            "create_time", State.fmt(o.updateTime), "update_time", State.fmt(o.updateTime)),
                    "order_product", products);
        });
        srv.route("POST", "selection-order/cancel-order", r -> {
            SampleOrder o = ownOrder(r);
            if (o.status != 0) throw fail("当前状态不可取消");
            o.status = -1;
            o.step = "cancel";
            o.updateTime = System.currentTimeMillis();
            return null;
        });
        srv.route("POST", "selection-order/delete-order", r -> {
            SampleOrder o = ownOrder(r);
            if (o.status != -1 && o.status != 2 && o.status != 5) throw fail("当前状态不可删除");
            o.deleted = true;
            return null;
        });
        srv.route("POST", "selection-order/submit-sales-figures", r -> {
            SampleOrder o = ownOrder(r);
            long now = System.currentTimeMillis();
            if (o.status != 1 && o.status != 7) throw fail("当前状态不可上传销售数据");
            if (o.status == 1 && o.expireTime > 0 && now > o.expireTime) {
                o.status = 4;
                o.updateTime = now;
                throw fail("已超过上传期限");
            }
            long start = time(r.s("sale_start_time")), end = time(r.s("sale_end_time"));
            if (start <= 0 || end <= 0) throw fail("请选择直播时间");
            if (end <= start) throw fail("结束时间须晚于开始时间");
            if (r.i("sales") < 0 || r.d("sales_amount") < 0) throw fail("销售数据不正确");
            o.saleStartTime = State.fmt(start);
            o.saleEndTime = State.fmt(end);
            o.sales = r.i("sales");
            o.salesAmount = money(r.d("sales_amount"));
            o.status = 3;
            o.step = "report";
            o.remark = "";
            o.returnTime = o.updateTime = now;
            return null;
        });
    }

    static long time(String s) {
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"})
            try {
                SimpleDateFormat df = new SimpleDateFormat(f);
                df.setLenient(false);
                return df.parse(s).getTime();
            } catch (ParseException ignored) {
            }
        return 0;
    }

    SampleOrder ownOrder(Req r) {
        User u = r.user();
        SampleOrder o = st.order(r.i("order_id"));
        if (o == null || o.userId != u.id || o.deleted) throw fail("订单不存在");
        return o;
    }

    /** Eligibility and quota for a sample; returns the rest quota before this application. */
    double checkApply(User u, JsonObject k) {
        int ts = st.talentStatus(u);
        if (ts == 0) throw fail("请先授权抖音账号");
        if (ts == 1) throw fail("粉丝数不足，暂不能申请样品");
        if (num(k, "status") != 1) throw fail("该规格暂不可申请");
        double rest = st.quota(u)[3];
        if (rest < Double.parseDouble(str(k, "price"))) throw fail("样品额度不足");
        return rest;
    }

    JsonObject product(int id) {
        JsonObject p = st.find("products", id);
        if (p == null || num(p, "status") != 1) throw fail("商品不存在或已下架");
        return p;
    }

    static JsonObject sku(JsonObject p, int id) {
        for (JsonElement e : p.getAsJsonArray("skus")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        throw fail("请选择商品规格");
    }

    static String ids(JsonObject k) {
        StringJoiner j = new StringJoiner(",");
        for (JsonElement e : k.getAsJsonArray("items")) j.add(e.getAsString());
        return j.toString();
    }

    /** [attr name, item name] for each item of a spec combination */
    static List<String[]> attrNames(JsonObject p, JsonObject k) {
        List<String[]> r = new ArrayList<>();
        for (JsonElement id : k.getAsJsonArray("items"))
            for (JsonElement a : p.getAsJsonArray("attrs"))
                for (JsonElement it : a.getAsJsonObject().getAsJsonArray("items"))
                    if (it.getAsJsonObject().get("id").getAsInt() == id.getAsInt())
                        r.add(new String[]{str(a.getAsJsonObject(), "name"), str(it.getAsJsonObject(), "name")});
        return r;
    }

    static String skuName(JsonObject p, JsonObject k) {
        StringJoiner j = new StringJoiner(";");
        for (String[] an : attrNames(p, k)) j.add(an[1]);
        return j.length() == 0 ? "默认" : j.toString();
    }

    static String firstImage(JsonObject p) {
        JsonArray a = p.getAsJsonArray("images");
        return a.size() == 0 ? "" : a.get(0).getAsString();
    }

    static double price(JsonObject p) { return Double.parseDouble(str(p, "price")); }

    static int parentCate(State st, int cateId) {
        JsonObject c = st.find("categories", cateId);
        return c == null ? 0 : num(c, "parent_id");
    }

    /** Does the product satisfy a special category's rule (every key present must hold)? */
    static boolean matchesRule(State st, JsonObject p, JsonObject rule) {
        if (rule.has("min_commission_rate") && num(p, "commission_rate") < num(rule, "min_commission_rate")) return false;
        if (rule.has("max_price") && price(p) > rule.get("max_price").getAsDouble()) return false;
        if (rule.has("min_price") && price(p) < rule.get("min_price").getAsDouble()) return false;
        if (rule.has("parent_cate_id") && parentCate(st, num(p, "cate_id")) != num(rule, "parent_cate_id")) return false;
        return !rule.has("is_recommend") || num(p, "is_recommend") == num(rule, "is_recommend");
    }

    /** A product as the list, detail and collect VOs read it. */
    static JsonObject productRow(State st, JsonObject p) {
        JsonObject row = copy(p, "attrs", "skus", "images");
        int rate = num(p, "commission_rate"), special = 0;
        for (JsonElement e : st.arr("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (special == 0 && c.has("rule") && matchesRule(st, p, c.getAsJsonObject("rule"))) special = num(c, "id");
        }
        row.addProperty("commission_rate", String.valueOf(rate));
        row.addProperty("commission_rate_text", rate + "%");
        row.addProperty("commission", money(Math.round(price(p) * rate) / 100.0));
        row.addProperty("image", 0);
        row.addProperty("image_url", firstImage(p));
        row.addProperty("special_cate_id", special);
        return row;
    }

    JsonElement productList(Req r) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject special = r.has("special_cate_id") ? st.find("categories", r.i("special_cate_id")) : null;
        if (r.has("special_cate_id") && (special == null || !special.has("rule"))) throw fail("专区不存在");
        for (JsonElement e : st.arr("products")) {
            JsonObject p = e.getAsJsonObject();
            int rate = num(p, "commission_rate"), cate = num(p, "cate_id");
            if (num(p, "status") != 1) continue;
            if (r.has("name") && !str(p, "name").contains(r.s("name"))) continue;
            if (r.has("cate_id") && cate != r.i("cate_id")) continue;
            if (r.has("parent_cate_id") && cate != r.i("parent_cate_id") && parentCate(st, cate) != r.i("parent_cate_id")) continue;
            if (special != null && !matchesRule(st, p, special.getAsJsonObject("rule"))) continue;
            if (r.has("lowest_price") && price(p) < r.d("lowest_price")) continue;
            if (r.has("highest_price") && price(p) > r.d("highest_price")) continue;
            if (r.has("lowest_commission_rate") && rate < r.d("lowest_commission_rate")) continue;
            if (r.has("highest_commission_rate") && rate > r.d("highest_commission_rate")) continue;
            if (r.has("is_recommend") && num(p, "is_recommend") != 1) continue;
            list.add(productRow(st, p));
        }
        Comparator<JsonObject> c;
        switch (r.s("order")) {
            case "price_asc": c = Comparator.comparingDouble(ShopApi::price); break;
            case "price_desc": c = Comparator.comparingDouble(ShopApi::price).reversed(); break;
            case "commission_desc": c = Comparator.comparingDouble((JsonObject j) -> Double.parseDouble(str(j, "commission"))).reversed(); break;
            case "commission_rate_desc": c = Comparator.comparingInt((JsonObject j) -> num(j, "commission_rate")).reversed(); break;
            default: c = Comparator.comparingInt(j -> num(j, "sort"));
        }
        list.sort(c.thenComparingInt(j -> num(j, "id")));
        return page(r, list);
    }
}
