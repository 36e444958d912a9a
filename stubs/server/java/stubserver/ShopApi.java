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
            JsonArray cates = new JsonArray();
            for (JsonElement e : st.arr("categories"))
                if (str(e.getAsJsonObject(), "type").equals("special")) cates.add(pick(e.getAsJsonObject(), "id", "name", "desc", "image_url", "module_image_url"));
            return o("banner_list", st.arr("banners"), "cate_list", cates);
        });
        srv.route("GET", "mall/product-cate", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : st.arr("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "type").equals(r.s("type")) && num(c, "parent_id") == r.i("parent_id")) rows.add(pick(c, "id", "name", "image_url"));
            }
            return rows;
        });
        srv.route("GET", "mall/product-list", this::productList);
        srv.route("GET", "mall/product-info", r -> {
            JsonObject p = st.find("products", r.i("id"));
            JsonObject row = productRow(p);
            for (String k : new String[]{"market_price", "promote_type_text", "purchase_condition", "desc", "benefit_desc", "dou_url", "content"})
                row.add(k, p.get(k));
            JsonArray images = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("images")) images.add(o("image_url", e));
            row.add("product_image", images);
            row.addProperty("is_collect", UserApi.collected(st, r.optUser(), "product", r.i("id")) ? 1 : 0);
            return row;
        });
        srv.route("GET", "mall/product-attr", r -> {
            JsonObject p = st.find("products", r.i("product_id"));
            JsonArray attrs = new JsonArray(), values = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("attrs")) {
                JsonObject a = e.getAsJsonObject();
                attrs.add(o("id", a.get("id"), "name", a.get("name"), "product_attr_item", a.get("items")));
            }
            for (JsonElement e : p.getAsJsonArray("skus")) {
                JsonObject k = e.getAsJsonObject();
                values.add(o("id", k.get("id"), "product_attr_item_ids", ids(k), "price", k.get("price"), "item_name", skuName(p, k)));
            }
            return o("product_attr", attrs, "product_attr_item_value", values);
        });
        srv.route("GET", "selection-order/confirm-order", r -> {
            User u = r.user();
            JsonObject p = st.find("products", r.i("product_id")), k = sku(p, r.i("attr_item_value_id"));
            double rest = checkApply(u, k);
            Address addr = null;
            for (Address a : st.addresses) if (a.userId == u.id && (addr == null || a.isDefault == 1 || addr.isDefault == 0)) addr = a;
            JsonArray attrItem = new JsonArray();
            for (String n : itemNames(p, k)) attrItem.add(o("name", n));
            return o("name", p.get("name"), "image_url", firstImage(p), "price", k.get("price"), "attr_item_value_id", k.get("id"),
                    "rest_quota", money(rest), "new_rest_quota", money(rest - Double.parseDouble(str(k, "price"))),
                    "attr_item", attrItem, "address", addr == null ? null : UserApi.addressRow(addr));
        });
        srv.route("POST", "selection-order/submit-order", r -> {
            User u = r.user();
            JsonObject p = st.find("products", r.i("product_id")), k = sku(p, r.i("attr_item_value_id"));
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
            return o("id", o.id);
        });
        srv.route("GET", "selection-order/order-list", r -> {
            User u = r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (int i = st.orders.size() - 1; i >= 0; i--) {
                SampleOrder o = st.orders.get(i);
                if (o.userId != u.id || o.deleted || !inGroup(r.i("order_status"), o.status)) continue;
                JsonObject p = st.find("products", o.productId);
                if (r.has("search") && !o.no.contains(r.s("search")) && !str(p, "name").contains(r.s("search"))) continue;
                rows.add(o("id", o.id, "no", o.no, "attr_item_value_name", skuName(p, sku(p, o.skuId)), "attr_item_value_price", o.price,
                        "product_name", str(p, "name"), "status", o.status, "status_text", STATUS_TEXT.get(o.status),
                        "sales", o.sales, "sales_amount", o.salesAmount, "sale_start_time", o.saleStartTime,
                        "sale_end_time", o.saleEndTime, "image_url", firstImage(p)));
            }
            return page(r, rows);
        });
        srv.route("GET", "selection-order/order-info", r -> {
            SampleOrder o = ownOrder(r);
            JsonObject p = st.find("products", o.productId);
            JsonObject prod = pick(p, "name", "discount_name", "discount_type", "discount_url", "discount_start_time", "discount_end_time");
            prod.addProperty("image_url", firstImage(p));
            prod.addProperty("attr_item_value_name", skuName(p, sku(p, o.skuId)));
            prod.addProperty("attr_item_value_price", o.price);
            JsonArray products = new JsonArray();
            products.add(prod);
            return o("id", o.id, "no", o.no, "name", o.name, "phone", o.phone, "province", o.province, "city", o.city,
                    "area", o.area, "address", o.address, "price", o.price, "sales", o.sales, "sales_amount", o.salesAmount,
                    "express_no", o.expressNo, "express_name", o.expressName,
                    "real_expire_time", State.fmt(o.expireTime), "settle_time", State.fmt(o.settleTime), "check_time", State.fmt(o.checkTime),
                    "return_time", State.fmt(o.returnTime), "create_time", State.fmt(o.createTime),
                    "update_time", State.fmt(o.updateTime), "status", o.status, "status_text", STATUS_TEXT.get(o.status),
                    "sale_start_time", o.saleStartTime, "sale_end_time", o.saleEndTime,
                    "log", o("content", o("remark", o.remark)), "order_product", products);
        });
        srv.route("POST", "selection-order/cancel-order", r -> {
            SampleOrder o = ownOrder(r);
            if (o.status != 0) throw fail("当前状态不可取消");
            o.status = -1;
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
            if (time(r.s("sale_end_time")) <= time(r.s("sale_start_time"))) throw fail("结束时间须晚于开始时间");
            o.saleStartTime = r.s("sale_start_time");
            o.saleEndTime = r.s("sale_end_time");
            o.sales = r.i("sales");
            o.salesAmount = money(r.d("sales_amount"));
            o.status = 3;
            o.remark = "";
            o.returnTime = o.updateTime = now;
            return null;
        });
    }

    static long time(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (ParseException e) {
            return 0;
        }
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

    static JsonObject sku(JsonObject p, int id) {
        for (JsonElement e : p.getAsJsonArray("skus")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        throw fail("请选择商品规格");
    }

    static String ids(JsonObject k) {
        StringJoiner j = new StringJoiner(",");
        for (JsonElement e : k.getAsJsonArray("items")) j.add(e.getAsString());
        return j.toString();
    }

    /** The item names of a spec combination */
    static List<String> itemNames(JsonObject p, JsonObject k) {
        List<String> r = new ArrayList<>();
        for (JsonElement id : k.getAsJsonArray("items"))
            for (JsonElement a : p.getAsJsonArray("attrs"))
                for (JsonElement it : a.getAsJsonObject().getAsJsonArray("items"))
                    if (it.getAsJsonObject().get("id").getAsInt() == id.getAsInt()) r.add(str(it.getAsJsonObject(), "name"));
        return r;
    }

    static String skuName(JsonObject p, JsonObject k) {
        List<String> names = itemNames(p, k);
        return names.isEmpty() ? "默认" : String.join(";", names);
    }

    static String firstImage(JsonObject p) { return p.getAsJsonArray("images").get(0).getAsString(); }

    static double price(JsonObject p) { return Double.parseDouble(str(p, "price")); }

    static int parentCate(State st, int cateId) { return num(st.find("categories", cateId), "parent_id"); }

    /** Does the product satisfy a special category's rule (every key present must hold)? */
    static boolean matchesRule(State st, JsonObject p, JsonObject rule) {
        if (rule.has("min_commission_rate") && num(p, "commission_rate") < num(rule, "min_commission_rate")) return false;
        if (rule.has("max_price") && price(p) > rule.get("max_price").getAsDouble()) return false;
        if (rule.has("parent_cate_id") && parentCate(st, num(p, "cate_id")) != num(rule, "parent_cate_id")) return false;
        return !rule.has("is_recommend") || num(p, "is_recommend") == num(rule, "is_recommend");
    }

    static double commission(JsonObject p) { return Math.round(price(p) * num(p, "commission_rate")) / 100.0; }

    /** A product as the goods lists read it. */
    static JsonObject productRow(JsonObject p) {
        return o("id", p.get("id"), "name", p.get("name"), "price", p.get("price"), "image_url", firstImage(p),
                "commission", money(commission(p)), "commission_rate_text", num(p, "commission_rate") + "%");
    }

    JsonElement productList(Req r) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject special = r.has("special_cate_id") ? st.find("categories", r.i("special_cate_id")) : null;
        for (JsonElement e : st.arr("products")) {
            JsonObject p = e.getAsJsonObject();
            int rate = num(p, "commission_rate"), cate = num(p, "cate_id");
            if (r.has("name") && !str(p, "name").contains(r.s("name"))) continue;
            if (r.has("cate_id") && cate != r.i("cate_id")) continue;
            if (r.has("parent_cate_id") && cate != r.i("parent_cate_id") && parentCate(st, cate) != r.i("parent_cate_id")) continue;
            if (special != null && !matchesRule(st, p, special.getAsJsonObject("rule"))) continue;
            if (r.has("lowest_price") && price(p) < r.d("lowest_price")) continue;
            if (r.has("highest_price") && price(p) > r.d("highest_price")) continue;
            if (r.has("lowest_commission_rate") && rate < r.d("lowest_commission_rate")) continue;
            if (r.has("highest_commission_rate") && rate > r.d("highest_commission_rate")) continue;
            if (r.has("is_recommend") && num(p, "is_recommend") != 1) continue;
            list.add(p);
        }
        Comparator<JsonObject> c = null;
        switch (r.s("order")) {
            case "price_asc": c = Comparator.comparingDouble(ShopApi::price); break;
            case "price_desc": c = Comparator.comparingDouble(ShopApi::price).reversed(); break;
            case "commission_desc": c = Comparator.comparingDouble(ShopApi::commission).reversed(); break;
            case "commission_rate_desc": c = Comparator.comparingInt((JsonObject p) -> num(p, "commission_rate")).reversed();
        }
        if (c != null) list.sort(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : list) rows.add(productRow(p));
        return page(r, rows);
    }
}
