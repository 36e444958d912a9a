/*
 * Robolectric tests of sample applications: choosing specs on a goods detail, confirming with an
 * address, following orders by status tab and keyword, cancelling, deleting and reporting live
 * sales. Helpers create addresses and orders through HTTP posts made with the user's token, drive
 * the spec sheet and the order tabs, and read each tab's list as order ids. Tests move orders
 * between statuses with server.state.moveOrder, then check screens, toasts and server records. The
 * remaining quota is read from the app's cached user info.
 */
package com.syrotra.www.module.me;

import static com.syrotra.www.module.shop.ShopTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrotra.www.*;
import com.syrotra.www.module.me.adapter.GoodsOrderAdapter;
import com.syrotra.www.module.me.vo.OrderListVo;
import com.syrotra.www.module.school.MemberActivity;
import com.syrotra.www.module.shop.*;

import java.io.InputStreamReader;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class SampleOrderTest extends AppTestBase {

    /** The user's own call to the server, made before the test's screens; the id it answers. */
    static int post(String phone, String path, String form) {
        try {
            // The path goes under api/home/v1/ on the stub's base URL, and the Bearer token issued
            // for that phone makes the call as that user.
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/home/v1/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", "Bearer " + server.state.tokenFor(phone));
            // Setting doOutput makes this a POST; the form body is written as raw UTF-8 without
            // URL encoding.
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            // The answer is data.id from the JSON reply.
            return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("data").get("id").getAsInt();
        } catch (java.io.IOException e) {
            // Network failures become an AssertionError so the calling test fails at this point.
            throw new AssertionError(e);
        }
    }

    static int address(String phone, String name, int isDefault) {
        // isDefault 1 marks the address as default, which the confirm screen shows first.
        return post(phone, "address/add-address", "name=" + name + "&phone=13800000000&province=浙江&city=杭州&area=西湖&address=文三路1号&is_default=" + isDefault);
    }

    static int order(String phone, int address, int product, int sku) {
        return post(phone, "selection-order/submit-order", "product_id=" + product + "&attr_item_value_id=" + sku + "&address_id=" + address);
    }

    /** The spec sheet of the two-group goods, opened from its detail. */
    static SpecDialogFragment spec() {
        // Product 2 has two spec groups; the sheet is looked up by its Discount tag once both
        // group rows are in its list.
        GoodsDetailActivity a = start(GoodsDetailActivity.getIntent(app(), 2));
        waitFor(() -> text(a, R.id.tv_name).equals("持妆控油粉底液"));
        click(a, R.id.tv_get);
        SpecDialogFragment f = (SpecDialogFragment) a.getFragmentManager().findFragmentByTag("Discount");
        waitFor(() -> list(f.getView()).getAdapter().getItemCount() == 2);
        return f;
    }

    static void commit(SpecDialogFragment f) {
        f.getView().findViewById(R.id.btn_commit).performClick();
    }

    static void pickSpec(SpecDialogFragment f, int group, int item) {
        RecyclerView groups = list(f.getView());
        // Taps the group row first, then the item inside that row's own list by its name view.
        tapRow(groups, group);
        tapRow(groups.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.mRecyclerView), item, R.id.tv_name);
    }

    static View page(GoodsOrderActivity a, int tab) {
        ((ViewPager) a.findViewById(R.id.mViewPager)).setCurrentItem(tab);
        // Selects the tab, then finds the fragment whose status argument equals the tab index; the
        // default of -9 keeps fragments without that argument out, and get() throws when no
        // fragment matches.
        return a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && f.getArguments().getInt("status", -9) == tab).findFirst().get().getView();
    }

    static void see(GoodsOrderActivity a, int tab, Integer... ids) {
        waitFor(() -> {
            List<Integer> r = new ArrayList<>();
            // Collects the ids on that tab and waits until they equal the expected ids in the same
            // order, e.g. see(a, 1, hot, mask) needs exactly those two, hot first.
            for (OrderListVo.ListBean b : ((GoodsOrderAdapter) list(page(a, tab)).getAdapter()).getData()) r.add(b.id);
            return r.equals(Arrays.asList(ids));
        });
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static RecyclerView list(View page) {
        return page.findViewById(R.id.mRecyclerView);
    }

    static GoodsOrderDetailActivity detail(int id, String status) {
        GoodsOrderDetailActivity d = start(GoodsOrderDetailActivity.getIntent(app(), id));
        // Waits until the detail shows the given status text.
        waitFor(() -> shows(d, status));
        return d;
    }

    static void confirm() {
        // Presses the confirm button of the shown dialog that holds it.
        dialog(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
    }

    /** Picks this day of January of this year at this hour in the date dialog. */
    static String pickTime(Activity a, int id, int day, int hour) {
        click(a, id);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Month 0 is January for DatePicker.updateDate; the time is set to the whole hour.
        find(d.getWindow().getDecorView(), DatePicker.class).updateDate(year, 0, day);
        TimePicker t = find(d.getWindow().getDecorView(), TimePicker.class);
        t.setHour(hour);
        t.setMinute(0);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the chosen time is written to the field before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Returns the text the field should show, e.g. day 1 at hour 20 gives the year followed by
        // -01-01 20:00:00.
        return String.format("%d-01-%02d %02d:00:00", year, day, hour);
    }

    static <T extends View> T find(View v, Class<T> cls) {
        // Depth-first search that returns v itself when it matches; the loop stops at the first
        // match among the children.
        T t = cls.isInstance(v) ? cls.cast(v) : null;
        for (int i = 0; t == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) t = find(((ViewGroup) v).getChildAt(i), cls);
        return t;
    }

    @Test
    public void applyForASampleFromTheGoodsDetail() {
        String phone = "13900067101";
        signIn(phone, 1500);
        State.User u = server.state.userByPhone(phone);
        // Two addresses, the first as default, so the confirm screen starts with it and the
        // address picker has two rows.
        address(phone, "张三", 1);
        address(phone, "李四", 0);
        SpecDialogFragment spec = spec();
        pickSpec(spec, 0, 0);
        // Group 0 item 0 and group 1 item 1 make the full spec shown in the sheet.
        pickSpec(spec, 1, 1);
        assertEquals("已选：象牙白;50ml", ((TextView) spec.getView().findViewById(R.id.tv_spec)).getText().toString());
        commit(spec);
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        GoodsConfirmOrderActivity confirm = next(GoodsConfirmOrderActivity.class);
        waitFor(() -> text(confirm, R.id.tv_people).equals("张三"));
        // The current quota is 300.00 and 131.00 remains after applying, so 169.00 is frozen for
        // this sample, as the detail checks later.
        assertEquals(Arrays.asList("象牙白;50ml", "300.00", "131.00"),
                Arrays.asList(text(confirm, R.id.tv_spec), text(confirm, R.id.tv_current_limit), text(confirm, R.id.tv_last_limit)));
        // 换一个收货地址
        click(confirm, R.id.rl_address);
        AddressActivity pick = next(AddressActivity.class);
        RecyclerView rows = list(pick.getWindow().getDecorView());
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        tapRow(rows, 1);
        // The picker's result is handed to the confirm screen through receiveResult, after which
        // it shows the second address.
        shadowOf(confirm).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("李四", text(confirm, R.id.tv_people));
        click(confirm, R.id.btn_commit);
        waitFor(() -> confirm.isFinishing());
        ApplySuccessActivity success = next(ApplySuccessActivity.class);
        State.SampleOrder o = server.state.orders.stream().filter(x -> x.userId == u.id).findFirst().get();
        // The stored order is in review, status 0, and carries the chosen address's name.
        assertEquals(Arrays.asList(0, "李四"), Arrays.asList(o.status, o.name));
        // The cached user info must reflect the lowered remaining quota of 131.
        waitFor(() -> WrapperApplication.getInfoVo().talent_info.rest_quota == 131);
        click(success, R.id.btn_look);
        GoodsOrderDetailActivity d = next(GoodsOrderDetailActivity.class);
        waitFor(() -> shows(d, "审核中") && text(d, R.id.tv_freeze_limit).equals("￥169.00"));
        // A fresh success screen for the same order checks the home button, which opens
        // MainActivity with tab extra 2.
        ApplySuccessActivity again = start(ApplySuccessActivity.getIntent(app(), o.id));
        click(again, R.id.btn_home);
        assertEquals(2, opened(MainActivity.class).getIntExtra("tab", 0));
    }

    @Test
    public void douyinAuthorisedFromTheShopTabOpensTheSpecSheet() {
        // 登录时缓存的用户尚未授权；再从启动页进入，不打开「我的」
        signIn("13900067131", 0);
        endScreens();
        // The property is set only for the authorisation flow and cleared once the talent status
        // reaches 2.
        System.setProperty("stub.douyin.openid", "dy13900067131");
        MainActivity main = start(new android.content.Intent(app(), MainActivity.class));
        waitFor(() -> !main.getSupportFragmentManager().getFragments().isEmpty());
        // The third tab is the shop; its list must hold four goods before the third is tapped.
        click(main, R.id.fl_three);
        View shop = fragmentView(main, ShopFragment.class);
        waitFor(() -> names(shop, R.id.mRecyclerView).size() == 4);
        tapRow(shop.findViewById(R.id.mRecyclerView), 2);
        GoodsDetailActivity a = next(GoodsDetailActivity.class);
        click(a, R.id.tv_get);
        // For a user not yet authorised, getting a sample offers the go button, which opens the
        // authorisation screen.
        dialog(R.id.tv_go).findViewById(R.id.tv_go).performClick();
        TickTockAuthActivity auth = next(TickTockAuthActivity.class);
        click(auth, R.id.ll_login);
        next(com.syrotra.www.douyinapi.DouYinEntryActivity.class);
        // Returning through DouYinEntryActivity finishes the auth screen and sets the cached
        // talent status to 2.
        waitFor(() -> auth.isFinishing() && WrapperApplication.getInfoVo().talent_status == 2);
        System.clearProperty("stub.douyin.openid");
        click(a, R.id.tv_get);
        // After authorisation the same button opens the spec sheet.
        assertTrue(a.getFragmentManager().findFragmentByTag("Discount") instanceof SpecDialogFragment);
    }

    @Test
    public void specSheetMatchesWholeItemIdsAndKeepsAPickWhenItsRowIsDrawnAgain() {
        // goods of one group with items 1 and 12; the combination of 12 comes first
        JsonArray products = server.state.seed.getAsJsonArray("products");
        // A copy of the first product as id 120 with one group holding items 1 and 12; sku 1201 is
        // made of item 12 and comes first, sku 1202 of item 1.
        JsonObject p = products.get(0).getAsJsonObject().deepCopy();
        p.addProperty("id", 120);
        p.add("attrs", JsonParser.parseString("[{id:21,name:'尺码',items:[{id:1,name:'小号'},{id:12,name:'大号'}]}]"));
        p.add("skus", JsonParser.parseString("[{id:1201,items:[12],price:'20.00',status:1},{id:1202,items:[1],price:'10.00',status:1}]"));
        products.add(p);
        try {
            signIn("13900067121", 1500);
            GoodsDetailActivity a = start(GoodsDetailActivity.getIntent(app(), 120));
            waitFor(() -> text(a, R.id.tv_name).equals("玻尿酸补水保湿面膜"));
            click(a, R.id.tv_get);
            SpecDialogFragment f = (SpecDialogFragment) a.getFragmentManager().findFragmentByTag("Discount");
            RecyclerView groups = list(f.getView());
            waitFor(() -> groups.getAdapter().getItemCount() == 1);
            pickSpec(f, 0, 0);
            // Picking item 1 must match sku 1202 at 10.00, not 1201, whose item id 12 also
            // contains the digit 1.
            assertEquals("￥10.00", ((TextView) f.getView().findViewById(R.id.tv_price)).getText().toString());
            // the row drawn again, as when it scrolls out of the sheet and back
            groups.getAdapter().notifyItemChanged(0);
            tapRow(groups, 0);
            RecyclerView items = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mRecyclerView);
            assertTrue(items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name).isSelected());
            commit(f);
            waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
            // The confirm screen receives sku 1202, the one made of the picked item.
            assertEquals(1202, opened(GoodsConfirmOrderActivity.class).getIntExtra("attr_item_value_id", 0));
        } finally {
            // Removes the added product so later tests see the seed unchanged.
            products.remove(p);
        }
    }

    @Test
    public void applyGoesByTalentStatusAndRefusesIncompleteSpecsRefusedConfirmsAndNoAddress() {
        // A user signed in with 0 is sent to authorisation when getting a sample.
        signIn("13900067111", 0);
        GoodsDetailActivity a = start(GoodsDetailActivity.getIntent(app(), 2));
        click(a, R.id.tv_get);
        dialog(R.id.tv_go).findViewById(R.id.tv_go).performClick();
        opened(TickTockAuthActivity.class);
        // A user signed in with 500 gets a confirm dialog leading to the membership screen.
        signIn("13900067112", 500);
        a = start(GoodsDetailActivity.getIntent(app(), 2));
        click(a, R.id.tv_get);
        confirm();
        opened(MemberActivity.class);

        signIn("13900067113", 1500);
        SpecDialogFragment spec = spec();
        // With only group 0 chosen, committing asks for the full spec.
        pickSpec(spec, 0, 1);
        commit(spec);
        assertEquals("请选择完整的规格", toast());
        // 自然色 50ml 暂不可申请
        pickSpec(spec, 1, 1);
        commit(spec);
        waitFor(() -> "该规格暂不可申请".equals(toast()));
        // 没有收货地址
        GoodsConfirmOrderActivity c = start(GoodsConfirmOrderActivity.getIntent(app(), 1, 101));
        waitFor(() -> text(c, R.id.tv_last_limit).equals("241.00"));
        assertTrue(c.findViewById(R.id.ll_no_address).isShown());
        click(c, R.id.btn_commit);
        assertEquals("请添加收货地址", toast());
    }

    @Test
    public void followMyOrdersByStatusAndKeywordAndSeeEachStatusPanel() {
        String phone = "13900067121";
        MainActivity main = signIn(phone, 1500);
        // Three orders on one default address; nuts is then moved to status 1 so it leaves the
        // in-review tab.
        int addr = address(phone, "王五", 1), mask = order(phone, addr, 1, 101), nuts = order(phone, addr, 3, 301), hot = order(phone, addr, 4, 401);
        server.state.moveOrder(nuts, 1, "");
        click(main, R.id.ll_goods_order);
        GoodsOrderActivity all = next(GoodsOrderActivity.class);
        // Tab 0 lists all three, newest first.
        see(all, 0, hot, nuts, mask);
        // 我的页「审核中」
        click(main, R.id.dtv_checking);
        GoodsOrderActivity a = next(GoodsOrderActivity.class);
        // The in-review counter opens the list on tab 1, showing only the two still in review.
        see(a, 1, hot, mask);
        // The keyword filter applies on both tabs, leaving only hot.
        search(a, "辣条");
        see(a, 1, hot);
        see(a, 0, hot);
        tapRow(list(page(a, 1)), 0);
        GoodsOrderDetailActivity d = next(GoodsOrderDetailActivity.class);
        waitFor(() -> shows(d, "审核中") && text(d, R.id.tv_title).equals("麻辣小辣条"));
        // 商家推进的每个状态各有其面板
        int[] status = {1, 2, 3, 4, 5, 6, 7, -1};
        String[] title = {"待直播", "审核驳回", "待结算", "上传超时", "数据异常", "已结算", "结算驳回", "已取消"};
        int[] panel = {R.id.tv_upload_limit, R.id.tv_check_reply, R.id.tv_commit_time, R.id.btn_explain, R.id.tv_express_no,
                R.id.tv_settle_time, R.id.tv_settle_reply, R.id.tv_cancel_time};
        for (int i = 0; i < status.length; i++) {
            server.state.moveOrder(hot, status[i], "理由" + i);
            GoodsOrderDetailActivity p = detail(hot, title[i]);
            assertTrue(title[i], p.findViewById(panel[i]).isShown());
            if (i == 1 || i == 6) assertTrue(shows(p, "理由" + i));
        }
    }

    @Test
    public void cancelAnApplicationFromListAndDetailThenDeleteIt() {
        String phone = "13900067131";
        signIn(phone, 1500);
        int addr = address(phone, "赵六", 1), mask = order(phone, addr, 1, 101), tea = order(phone, addr, 5, 501);
        // Waits for the cached remaining quota of 300 after the two applications.
        waitFor(() -> WrapperApplication.getInfoVo().talent_info.rest_quota == 300);
        GoodsOrderActivity a = start(GoodsOrderActivity.getIntent(app(), 1));
        see(a, 1, tea, mask);
        // Cancelling the second row of tab 1, mask, removes it from that tab and sets its server
        // status to -1.
        tapRow(list(page(a, 1)), 1, R.id.tv_cancel);
        confirm();
        see(a, 1, tea);
        assertEquals(-1, server.state.order(mask).status);
        assertTrue(ShadowToast.showedToast("操作成功"));
        // 冻结的额度退回：我的页随之刷新
        waitFor(() -> WrapperApplication.getInfoVo().talent_info.rest_quota == 260.1);
        GoodsOrderDetailActivity d = detail(tea, "审核中");
        click(d, R.id.btn_cancel);
        confirm();
        waitFor(() -> shows(d, "已取消") && d.findViewById(R.id.tv_cancel_time).isShown());
        assertEquals(-1, server.state.order(tea).status);
        // Both cancelled orders now appear on tab 5, newest first.
        see(a, 5, tea, mask);
        // Deleting the first row removes tea from the list and marks it deleted on the server.
        tapRow(list(page(a, 5)), 0, R.id.tv_delete);
        see(a, 5, mask);
        assertTrue(server.state.order(tea).deleted);
    }

    @Test
    public void reportLiveSalesThenResubmitAfterASettlementRejection() {
        String phone = "13900067141";
        signIn(phone, 1500);
        int id = order(phone, address(phone, "钱七", 1), 6, 601);
        // Status 1 puts the order on tab 2 with a complete-live action.
        server.state.moveOrder(id, 1, "");
        GoodsOrderActivity a = start(GoodsOrderActivity.getIntent(app(), 2));
        see(a, 2, id);
        tapRow(list(page(a, 2)), 0, R.id.tv_complete_live);
        CommitSaleDataActivity c = next(CommitSaleDataActivity.class);
        // Start at 20:00 and end at 22:00 on 1 January of this year.
        String from = pickTime(c, R.id.dtv_start_time, 1, 20), to = pickTime(c, R.id.dtv_end_time, 1, 22);
        assertEquals(from, text(c, R.id.dtv_start_time));
        type(c, R.id.et_sale_num, "120");
        type(c, R.id.et_total_amount, "3580.5");
        click(c, R.id.btn_commit);
        waitFor(c::isFinishing);
        State.SampleOrder o = server.state.order(id);
        assertEquals(3, o.status);
        // Submitting moves the order to status 3 and stores the times, the count and the amount
        // with two decimals.
        assertEquals(Arrays.asList(from, to, 120, "3580.50"), Arrays.asList(o.saleStartTime, o.saleEndTime, o.sales, o.salesAmount));
        // Status 7 with a reason puts the order on tab 3 with a resubmit action; the form reopens
        // with the earlier count.
        server.state.moveOrder(id, 7, "销售额与后台不符");
        see(a, 3, id);
        tapRow(list(page(a, 3)), 0, R.id.tv_retry_commit);
        CommitSaleDataActivity again = next(CommitSaleDataActivity.class);
        assertEquals("120", text(again, R.id.et_sale_num));
        type(again, R.id.et_total_amount, "3000");
        click(again, R.id.btn_commit);
        waitFor(again::isFinishing);
        // The same server order is updated: status back to 3 and amount 3000.00.
        assertEquals(Arrays.asList(3, "3000.00"), Arrays.asList(o.status, o.salesAmount));
    }

    @Test
    public void salesReportAsksForEachMissingFieldAndShowsTheServersRefusal() {
        String phone = "13900067151";
        signIn(phone, 1500);
        int id = order(phone, address(phone, "孙八", 1), 4, 402);
        server.state.moveOrder(id, 1, "");
        CommitSaleDataActivity c = start(CommitSaleDataActivity.getIntent(app(), id));
        // Each tap names the first missing field in turn: start, end, count, then amount.
        click(c, R.id.btn_commit);
        assertEquals("请选择直播开始时间", toast());
        pickTime(c, R.id.dtv_start_time, 2, 20);
        click(c, R.id.btn_commit);
        assertEquals("请选择直播结束时间", toast());
        // The end at 18:00 is earlier than the start at 20:00 on 2 January; the app lets it
        // through and the server refuses.
        pickTime(c, R.id.dtv_end_time, 2, 18);
        click(c, R.id.btn_commit);
        assertEquals("请输入销售数量", toast());
        EditText amount = c.findViewById(R.id.et_total_amount);
        type(c, R.id.et_sale_num, "8");
        click(c, R.id.btn_commit);
        assertEquals("请输入销售总额", toast());
        amount.setText("79.2");
        amount.append("5");
        amount.append("5");
        // The second appended 5 is refused, keeping at most two decimals: 79.2 becomes 79.25 and
        // stays there.
        assertEquals("79.25", amount.getText().toString());
        // 结束早于开始：服务端拒绝
        click(c, R.id.btn_commit);
        waitFor(() -> "结束时间须晚于开始时间".equals(toast()));
        // The refused report leaves the order at status 1.
        assertEquals(1, server.state.order(id).status);
    }
}
