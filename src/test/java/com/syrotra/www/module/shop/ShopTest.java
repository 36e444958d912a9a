package com.syrotra.www.module.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotra.www.AppTestBase;
import com.syrotra.www.BaseWebActivity;
import com.syrotra.www.MainActivity;
import com.syrotra.www.R;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.shop.vo.ShopIndexVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

public class ShopTest extends AppTestBase {

    /** The user of this phone with a Douyin account of so many fans (0: none), signed in and cached as after a login. */
    public static MainActivity signIn(String phone, int fans) {
        State.User u = server.state.login(phone);
        u.douyinAuthStatus = fans > 0 ? 1 : 0;
        u.fans = fans;
        login(phone);
        MainActivity main = start(MainActivity.getIntentTop(RuntimeEnvironment.getApplication(), 3));
        waitFor(() -> WrapperApplication.getInfoVo() != null);
        return main;
    }

    public static View fragmentView(FragmentActivity a, Class<?> cls) {
        return a.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get().getView();
    }

    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The names of the goods the screen's list holds, in order. */
    public static List<String> names(Activity a) {
        return names(a.getWindow().getDecorView(), R.id.mRecyclerView);
    }

    public static List<String> names(View root) {
        return names(root, R.id.mRecyclerView);
    }

    public static List<String> names(View root, int list) {
        List<String> r = new ArrayList<>();
        try {
            for (Object o : ((BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(list)).getAdapter()).getData())
                r.add((String) o.getClass().getField("name").get(o));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return r;
    }

    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Sorts by the menu's row, then filters by price, category row and commission band (-1: none). */
    static void sortAndFilter(Activity a, int sort, String min, String max, int kind, int band) {
        if (sort >= 0) {
            click(a, R.id.ll_sort);
            tapRow(popup().findViewById(R.id.mRecyclerView), sort);
        }
        click(a, R.id.ll_option);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()
                && names(popup(), R.id.kindRecyclerView).size() == 3);
        View p = popup();
        ((EditText) p.findViewById(R.id.et_min_price)).setText(min);
        ((EditText) p.findViewById(R.id.et_max_price)).setText(max);
        if (kind >= 0) tapRow(p.findViewById(R.id.kindRecyclerView), kind);
        if (band >= 0) tapRow(p.findViewById(R.id.ratioRecyclerView), band);
        p.findViewById(R.id.tv_confirm).performClick();
    }

    public static void tapRow(RecyclerView rv, int pos) {
        tapRow(rv, pos, 0);
    }

    /** Taps the view with this id (0: the row) in a row of a list, as the user would once it is laid out. */
    public static void tapRow(RecyclerView rv, int pos, int id) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        View row = rv.findViewHolderForAdapterPosition(pos).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Swipes the banner to the page and taps it; it ignores taps that follow another within a second. */
    public static Intent tapBanner(BGABanner banner, int pos) {
        Intent[] i = new Intent[1];
        banner.setCurrentItem(pos);
        waitFor(() -> {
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

    static void search(Activity a, String text) {
        EditText et = a.findViewById(R.id.et_search);
        et.setText(text);
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void shopTabShowsIndexAndRecommendedGoodsAndOpensTheirScreens() {
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // 配置加载后才显示各页
        waitFor(() -> !main.getSupportFragmentManager().getFragments().isEmpty());
        click(main, R.id.fl_three);
        View shop = fragmentView(main, ShopFragment.class);
        waitFor(() -> main.findViewById(R.id.mBGABanner) != null && names(shop).size() > 0);
        assertEquals(Arrays.asList("玻尿酸补水保湿面膜", "持妆控油粉底液", "每日坚果大礼包", "纯棉宽松短袖T恤"), names(shop));
        BGABanner banner = main.findViewById(R.id.mBGABanner);
        assertEquals(3, banner.getItemCount());
        // 商品、专区、外链三种横幅
        assertEquals(1, tapBanner(banner, 0).getIntExtra("id", 0));
        assertEquals(901, ((ShopIndexVo.CateListBean) tapBanner(banner, 1).getSerializableExtra("CateListBean")).id);
        assertEquals(BaseWebActivity.class.getName(), tapBanner(banner, 2).getComponent().getClassName());
        click(main, R.id.iv_second);
        ShopIndexVo.CateListBean cate = (ShopIndexVo.CateListBean) started().getSerializableExtra("CateListBean");
        assertEquals("九块九专区", cate.name);
        click(main, R.id.dtv_more);
        assertEquals(true, started().getBooleanExtra("is_recommend", false));
        click(main, R.id.iv_classify);
        assertEquals(ClassifyActivity.class.getName(), started().getComponent().getClassName());
        tapRow(shop.findViewById(R.id.mRecyclerView), 2);
        assertEquals(2, started().getIntExtra("id", 0));
        click(main, R.id.iv_question);
        Dialog sheet = dialog(R.id.tv_title);
        assertEquals("选品操作说明", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(true, shadowOf((android.webkit.WebView) sheet.findViewById(R.id.mRollingWebView)).getLastLoadData().data.contains("上传销售数据"));
    }

    @Test
    public void goodsSearchSortsAndFiltersOnTheServer() {
        GoodsActivity a = start(GoodsActivity.getIntent(RuntimeEnvironment.getApplication()));
        waitFor(() -> names(a).size() == 8);
        search(a, "茶");
        waitFor(() -> names(a).equals(Arrays.asList("冷泡乌龙茶")));
        search(a, "");
        sortAndFilter(a, 1, "", "", 1, -1);
        assertEquals("价格从低到高", text(a, R.id.tv_sort));
        waitFor(() -> names(a).equals(Arrays.asList("麻辣小辣条", "冷泡乌龙茶", "每日坚果大礼包")));
        // 弹窗留着所选分类，再加佣金比例 20%-30%
        sortAndFilter(a, -1, "", "", -1, 2);
        waitFor(() -> names(a).equals(Arrays.asList("冷泡乌龙茶")));
    }

    @Test
    public void noSelectionDoesNotFilterAndNoMatchShowsEmptyView() {
        GoodsActivity a = start(GoodsActivity.getIntent(RuntimeEnvironment.getApplication()));
        waitFor(() -> names(a).size() == 8);
        // 未选分类、未选佣金比例：不作为筛选条件
        sortAndFilter(a, 3, "50", "100", -1, -1);
        waitFor(() -> names(a).equals(Arrays.asList("每日坚果大礼包", "玻尿酸补水保湿面膜", "纯棉宽松短袖T恤")));
        sortAndFilter(a, -1, "", "", -1, 0);
        waitFor(() -> names(a).equals(Arrays.asList("丝绒口红礼盒", "纯棉宽松短袖T恤")));
        search(a, "不存在的商品");
        waitFor(() -> names(a).isEmpty() && shows(a, "暂无相关商品"));
    }

    @Test
    public void categoryTreeOpensGoodsOfAChild() {
        ClassifyActivity a = start(ClassifyActivity.getIntent(RuntimeEnvironment.getApplication()));
        View root = a.getWindow().getDecorView();
        waitFor(() -> names(root, R.id.goodsRecyclerView).equals(Arrays.asList("面部护理", "彩妆")));
        assertEquals(Arrays.asList("美妆护肤", "食品饮料", "服饰鞋包"), names(root, R.id.classifyRecyclerView));
        tapRow(a.findViewById(R.id.classifyRecyclerView), 1);
        waitFor(() -> names(root, R.id.goodsRecyclerView).equals(Arrays.asList("休闲零食", "茶饮冲调")));
        tapRow(a.findViewById(R.id.goodsRecyclerView), 1);
        GoodsActivity goods = start(started());
        waitFor(() -> names(goods).equals(Arrays.asList("冷泡乌龙茶")));
    }

    @Test
    public void specialCategoryListsItsGoodsSortedAndFilteredAndShowsItsRules() {
        SpecialGoodsActivity a = start(SpecialGoodsActivity.getIntent(RuntimeEnvironment.getApplication(),
                new ShopIndexVo.CateListBean(901, "高佣专区", "佣金率不低于25%的好物", "https://cdn.example/special/901-top.png")));
        waitFor(() -> names(a).equals(Arrays.asList("持妆控油粉底液", "麻辣小辣条", "冷泡乌龙茶", "通勤防水双肩包")));
        assertEquals(true, shows(a, "高佣专区"));
        sortAndFilter(a, 4, "", "", -1, -1);
        waitFor(() -> names(a).equals(Arrays.asList("麻辣小辣条", "持妆控油粉底液", "通勤防水双肩包", "冷泡乌龙茶")));
        sortAndFilter(a, -1, "", "", 0, -1);
        waitFor(() -> names(a).equals(Arrays.asList("持妆控油粉底液")));
        click(a, R.id.iv_question);
        Dialog rules = dialog(R.id.tv_title);
        assertEquals("高佣专区规则说明", ((TextView) rules.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("佣金率不低于25%的好物", ((TextView) rules.findViewById(R.id.tv_desc)).getText().toString());
    }
}
