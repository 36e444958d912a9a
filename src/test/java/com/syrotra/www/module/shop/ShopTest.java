package com.syrotra.www.module.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotra.www.AppTestBase;
import com.syrotra.www.BaseWebActivity;
import com.syrotra.www.MainActivity;
import com.syrotra.www.R;
import com.syrotra.www.module.shop.vo.ShopIndexVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

public class ShopTest extends AppTestBase {

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The names of the goods the screen's list holds, in order. */
    static List<String> names(Activity a) {
        return names(a.getWindow().getDecorView());
    }

    static List<String> names(View root) {
        List<String> r = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(R.id.mRecyclerView)).getAdapter()).getData())
            r.add(((com.syrotra.www.module.shop.vo.GoodsVo.ListBean) o).name);
        return r;
    }

    /** Taps a row of a list, as the user would once it is laid out. */
    static void tapRow(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Swipes the banner to the page and taps it; it ignores taps that follow another within a second. */
    static Intent tapBanner(BGABanner banner, int pos) {
        Intent[] i = new Intent[1];
        banner.setCurrentItem(pos);
        waitFor(() -> {
            banner.getItemView(pos).performClick();
            return (i[0] = started()) != null;
        });
        return i[0];
    }

    static void search(Activity a, String text) {
        EditText et = a.findViewById(R.id.et_search);
        et.setText(text);
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void shopTabShowsIndexAndRecommendedGoodsAndOpensTheirScreens() {
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitFor(() -> main.findViewById(R.id.fl_three).isShown());
        click(main, R.id.fl_three);
        View shop = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ShopFragment).findFirst().get().getView();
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
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("选品操作说明", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(true, shadowOf((android.webkit.WebView) sheet.findViewById(R.id.mRollingWebView)).getLastLoadData().data.contains("上传销售数据"));
    }
}
