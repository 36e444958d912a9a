/*
 * Tests the shop tab, goods search, sort and filter, the category tree and special categories
 * against the stub server. It also holds the list, popup, banner and dialog helpers that GoodsTest
 * and SchoolTest reuse. The helpers wait for answers with waitFor, and they read list contents
 * from BaseQuickAdapter data through a public name field found by reflection. tapRow lays a list
 * out at a fixed size before clicking a row, then idles the main looper so the click's effects are
 * in place. Tests that change the server's seed JSON put it back in a finally block.
 */
package com.syrotra.www.module.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrotra.www.*;
import com.syrotra.www.module.shop.vo.GoodsVo;
import com.syrotra.www.module.shop.vo.ShopIndexVo;

import java.util.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

public class ShopTest extends AppTestBase {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The user of this phone with a Douyin account of so many fans (0: none), signed in and cached as after a login. */
    public static MainActivity signIn(String phone, int fans) {
        // server.state.login gives the user object before the app logs in, so its Douyin status
        // and fans are set first. fans 0 means status 0, no bound account.
        State.User u = server.state.login(phone);
        u.douyinAuthStatus = fans > 0 ? 1 : 0;
        u.fans = fans;
        login(phone);
        MainActivity main = start(MainActivity.getIntentTop(app(), 3));
        // 我的页取回的正是此用户
        waitFor(() -> main.findViewById(R.id.ll_goods_order) != null && WrapperApplication.getInfoVo() != null
                && phone.equals(WrapperApplication.getInfoVo().phone));
        return main;
    }

    public static View fragmentView(FragmentActivity a, Class<?> cls) {
        // Takes the first fragment of that class. get() throws if none is attached, and getView is
        // null until its view exists.
        return a.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get().getView();
    }

    public static Intent started() {
        // The intent is taken off the queue, so a second call returns the next one or null.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The screen the app asked for last, which must be of this class. */
    public static Intent opened(Class<?> cls) {
        Intent i = started();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The names in a list, in order. */
    public static List<String> names(View root, int list) {
        List<String> r = new ArrayList<>();
        try {
            // Each data item must have a public String field called name. If the field is missing,
            // the ReflectiveOperationException becomes an AssertionError.
            for (Object o : ((BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(list)).getAdapter()).getData())
                r.add((String) o.getClass().getField("name").get(o));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return r;
    }

    public static void see(View root, int list, String... names) {
        // The list must match the names exactly and in order. A call with no names waits for an
        // empty list.
        waitFor(() -> names(root, list).equals(Arrays.asList(names)));
    }

    static void see(Activity a, String... names) {
        see(a.getWindow().getDecorView(), R.id.mRecyclerView, names);
    }

    static View popup() {
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    /** Sorts by the menu's row, then filters by price, category row and commission band (-1: no tap). */
    static void sortAndFilter(Activity a, int sort, String min, String max, int kind, int band) {
        // A negative sort leaves the sort menu alone.
        if (sort >= 0) {
            click(a, R.id.ll_sort);
            tapRow(popup().findViewById(R.id.mRecyclerView), sort);
        }
        click(a, R.id.ll_option);
        // Waits for the option popup to show and for its category list to hold three entries, so
        // there are rows to tap.
        waitFor(() -> shadowOf(app()).getLatestPopupWindow().isShowing() && names(popup(), R.id.kindRecyclerView).size() == 3);
        View p = popup();
        ((EditText) p.findViewById(R.id.et_min_price)).setText(min);
        ((EditText) p.findViewById(R.id.et_max_price)).setText(max);
        // A negative kind or band taps nothing and keeps whatever the popup already holds.
        if (kind >= 0) tapRow(p.findViewById(R.id.kindRecyclerView), kind);
        if (band >= 0) tapRow(p.findViewById(R.id.ratioRecyclerView), band);
        p.findViewById(R.id.tv_confirm).performClick();
    }

    public static void tapRow(RecyclerView rv, int pos) {
        tapRow(rv, pos, 0);
    }

    /** The list with its rows laid out, as on a screen. */
    static RecyclerView laidOut(RecyclerView rv) {
        // Exact specs of 1080 by 4000 pixels let rows lay out and bind well past the first screen,
        // so findViewHolderForAdapterPosition finds them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /**
     * The list at its top once its header is there. The header and the rows come in separate answers: when the rows
     * come first, the header goes in above the first row, which the list keeps where it was, so the header is out of sight.
     */
    public static RecyclerView top(RecyclerView rv) {
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getHeaderLayoutCount() > 0);
        // After the scroll, position 0 is the header. Its holder being bound shows the list is
        // back at its top.
        rv.scrollToPosition(0);
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        return rv;
    }

    /** Taps the view with this id (0: the row) in a row of a list, as the user would once it is laid out. */
    public static void tapRow(RecyclerView rv, int pos, int id) {
        // If the position still has no bound holder after layout, this throws a
        // NullPointerException.
        View row = laidOut(rv).findViewHolderForAdapterPosition(pos).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        // Idling the main looper runs whatever the click posted before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Swipes the banner to the page and taps it; it ignores taps that follow another within a second. */
    public static Intent tapBanner(BGABanner banner, int pos) {
        // A one-element array lets the lambda pass the started intent out.
        Intent[] i = new Intent[1];
        banner.setCurrentItem(pos);
        waitFor(() -> {
            // The banner is clicked again on each poll until an intent is started, which waits out
            // the one-second guard. The intent found is taken off the queue.
            banner.getItemView(pos).performClick();
            return (i[0] = started()) != null;
        });
        return i[0];
    }

    /** The shown dialog that has this view (a loading dialog may come and go before it). */
    public static Dialog dialog(int id) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The title and text of the shown sheet. */
    public static List<String> sheet(int textId) {
        // Waits for a dialog with tv_title, then reads the title and the given text view. With
        // R.id.tv_title as the argument, the title is returned twice.
        Dialog d = dialog(R.id.tv_title);
        return Arrays.asList(((TextView) d.findViewById(R.id.tv_title)).getText().toString(), ((TextView) d.findViewById(textId)).getText().toString());
    }

    public static void search(Activity a, String text) {
        EditText et = a.findViewById(R.id.et_search);
        et.setText(text);
        // The IME done action runs the search. Empty text searches with no keyword.
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void shopTabShowsIndexAndRecommendedGoodsAndOpensTheirScreens() {
        MainActivity main = start(new Intent(app(), MainActivity.class));
        // 配置加载后才显示各页
        waitFor(() -> !main.getSupportFragmentManager().getFragments().isEmpty());
        click(main, R.id.fl_three);
        View shop = fragmentView(main, ShopFragment.class);
        // The four recommended goods come in this order.
        see(shop, R.id.mRecyclerView, "玻尿酸补水保湿面膜", "持妆控油粉底液", "每日坚果大礼包", "纯棉宽松短袖T恤");
        top(shop.findViewById(R.id.mRecyclerView));
        // The list is laid out so the header's banner view exists before it is looked up on the
        // activity.
        waitFor(() -> laidOut(shop.findViewById(R.id.mRecyclerView)).findViewById(R.id.mBGABanner) != null);
        BGABanner banner = main.findViewById(R.id.mBGABanner);
        assertEquals(3, banner.getItemCount());
        // 商品、专区、外链三种横幅
        assertEquals(1, tapBanner(banner, 0).getIntExtra("id", 0));
        assertEquals(901, ((ShopIndexVo.CateListBean) tapBanner(banner, 1).getSerializableExtra("CateListBean")).id);
        assertEquals(BaseWebActivity.class.getName(), tapBanner(banner, 2).getComponent().getClassName());
        click(main, R.id.iv_second);
        assertEquals("九块九专区", ((ShopIndexVo.CateListBean) started().getSerializableExtra("CateListBean")).name);
        click(main, R.id.dtv_more);
        assertEquals(true, opened(GoodsActivity.class).getBooleanExtra("is_recommend", false));
        click(main, R.id.iv_classify);
        opened(ClassifyActivity.class);
        // After top(), position 0 is the header, so row 2 is the second goods, whose id 2 is
        // asserted.
        tapRow(shop.findViewById(R.id.mRecyclerView), 2);
        assertEquals(2, started().getIntExtra("id", 0));
        click(main, R.id.iv_question);
        assertEquals("选品操作说明", sheet(R.id.tv_title).get(0));
        assertEquals(true, shadowOf((android.webkit.WebView) dialog(R.id.mRollingWebView).findViewById(R.id.mRollingWebView))
                .getLastLoadData().data.contains("上传销售数据"));
    }

    @Test
    public void goodsSearchSortsAndFiltersOnTheServer() {
        GoodsActivity a = start(GoodsActivity.getIntent(app()));
        // The unfiltered list starts with 8 goods.
        waitFor(() -> names(a.getWindow().getDecorView(), R.id.mRecyclerView).size() == 8);
        search(a, "茶");
        see(a, "冷泡乌龙茶");
        // The search is cleared so the filter that follows applies to all goods.
        search(a, "");
        // Sort row 1 is price low to high. Category row 1 then leaves three goods in that order.
        sortAndFilter(a, 1, "", "", 1, -1);
        assertEquals("价格从低到高", text(a, R.id.tv_sort));
        see(a, "麻辣小辣条", "冷泡乌龙茶", "每日坚果大礼包");
        // 弹窗留着所选分类，再加佣金比例 20%-30%
        sortAndFilter(a, -1, "", "", -1, 2);
        see(a, "冷泡乌龙茶");
    }

    @Test
    public void noSelectionDoesNotFilterAndNoMatchShowsEmptyView() {
        GoodsActivity a = start(GoodsActivity.getIntent(app()));
        waitFor(() -> names(a.getWindow().getDecorView(), R.id.mRecyclerView).size() == 8);
        // 未选分类、未选佣金比例：不作为筛选条件
        sortAndFilter(a, 3, "50", "100", -1, -1);
        see(a, "每日坚果大礼包", "玻尿酸补水保湿面膜", "纯棉宽松短袖T恤");
        sortAndFilter(a, -1, "", "", -1, 0);
        see(a, "丝绒口红礼盒", "纯棉宽松短袖T恤");
        search(a, "不存在的商品");
        // No match empties the list and shows the empty view's text.
        see(a);
        waitFor(() -> shows(a, "暂无相关商品"));
    }

    @Test
    public void categoryTreeOpensGoodsOfAChild() {
        ClassifyActivity a = start(ClassifyActivity.getIntent(app()));
        View root = a.getWindow().getDecorView();
        // The first top category's children show before any tap.
        see(root, R.id.goodsRecyclerView, "面部护理", "彩妆");
        see(root, R.id.classifyRecyclerView, "美妆护肤", "食品饮料", "服饰鞋包");
        tapRow(a.findViewById(R.id.classifyRecyclerView), 1);
        see(root, R.id.goodsRecyclerView, "休闲零食", "茶饮冲调");
        // The second child opens a goods list that holds only its goods.
        tapRow(a.findViewById(R.id.goodsRecyclerView), 1);
        see(start(started()), "冷泡乌龙茶");
    }

    @Test
    public void noTopCategoryEndsTheCategoryTreeLoad() {
        // The seeded categories are kept and put back in finally, so later tests see them.
        JsonArray categories = server.state.seed.getAsJsonArray("categories");
        server.state.seed.add("categories", new JsonArray());
        try {
            ClassifyActivity a = start(ClassifyActivity.getIntent(app()));
            waitFor(() -> true);
            // With no top categories the load still ends, leaving an empty top list.
            assertEquals(0, names(a.getWindow().getDecorView(), R.id.classifyRecyclerView).size());
        } finally {
            server.state.seed.add("categories", categories);
        }
    }

    @Test
    public void specialCategoryListsItsGoodsSortedAndFilteredAndShowsItsRules() {
        SpecialGoodsActivity a = start(SpecialGoodsActivity.getIntent(app(),
                new ShopIndexVo.CateListBean(901, "高佣专区", "佣金率不低于25%的好物", "https://cdn.example/special/901-top.png")));
        see(a, "持妆控油粉底液", "麻辣小辣条", "冷泡乌龙茶", "通勤防水双肩包");
        assertEquals(true, shows(a, "高佣专区"));
        // Sort row 4 reorders the four special goods. Category row 0 then leaves one.
        sortAndFilter(a, 4, "", "", -1, -1);
        see(a, "麻辣小辣条", "持妆控油粉底液", "通勤防水双肩包", "冷泡乌龙茶");
        sortAndFilter(a, -1, "", "", 0, -1);
        see(a, "持妆控油粉底液");
        click(a, R.id.iv_question);
        assertEquals(Arrays.asList("高佣专区规则说明", "佣金率不低于25%的好物"), sheet(R.id.tv_desc));
    }

    @Test
    public void recommendedAndSpecialGoodsLoadTheirNextPageAtTheEndOfTheList() {
        // 10 more goods at ￥9.90, recommended: 14 recommended and 11 in 九块九专区, two pages each
        JsonArray products = server.state.seed.getAsJsonArray("products");
        int seeded = products.size();
        for (int i = 0; i < 10; i++) {
            // Deep copies of the product at index 3, given ids from 100 upward and marked
            // recommended.
            JsonObject p = products.get(3).getAsJsonObject().deepCopy();
            p.addProperty("id", 100 + i);
            p.addProperty("is_recommend", 1);
            products.add(p);
        }
        try {
            MainActivity main = start(new Intent(app(), MainActivity.class));
            waitFor(() -> !main.getSupportFragmentManager().getFragments().isEmpty());
            click(main, R.id.fl_three);
            RecyclerView shop = fragmentView(main, ShopFragment.class).findViewById(R.id.mRecyclerView);
            // The first page holds 10 goods.
            waitFor(() -> names(shop, R.id.mRecyclerView).size() == 10);
            top(shop);
            // a pull while page 2 is still out: page 2's answer, landing after the pull's page 1, is not taken for page 1
            ShopFragment tab = (ShopFragment) main.getSupportFragmentManager().getFragments().stream().filter(ShopFragment.class::isInstance).findFirst().get();
            tab.onRefresh();
            waitFor(() -> true);
            // A hand-built page-2 answer of four empty items goes straight to showContentView
            // under the product-list path. The list must still hold 10.
            GoodsVo late = new GoodsVo();
            late.page = 2;
            late.total = 14;
            late.list = new ArrayList<>(Collections.nCopies(4, new GoodsVo.ListBean()));
            tab.showContentView("api/home/v1/mall/product-list", late);
            waitFor(() -> true);
            assertEquals(10, names(shop, R.id.mRecyclerView).size());
            top(shop);
            // Each pair is a tile and its expected total: 14 recommended, 11 special. The first
            // page holds 10, so the first scroll to the end loads the rest, and the next one
            // reaches End.
            for (int[] tile : new int[][]{{R.id.dtv_more, 14}, {R.id.iv_second, 11}}) {
                click(main, tile[0]);
                RecyclerView list = start(started()).findViewById(R.id.mRecyclerView);
                BaseQuickAdapter<?, ?> goods = (BaseQuickAdapter<?, ?>) list.getAdapter();
                waitFor(() -> goods.getData().size() == 10);
                list.scrollToPosition(goods.getItemCount() - 1);
                waitFor(() -> goods.getData().size() == tile[1]);
                list.scrollToPosition(goods.getItemCount() - 1);
                waitFor(() -> goods.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
            }
        } finally {
            while (products.size() > seeded) products.remove(seeded);
        }
    }
}
