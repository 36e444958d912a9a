/*
 * Binds product cards with image, name, price, commission and commission-rate text, and supports
 * paged loading through LoadMoreModule. Each field is copied into its view as given, with no
 * formatting here.
 */
package com.syrotra.www.module.shop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.shop.vo.GoodsVo;

public class GoodsAdapter extends BaseQuickAdapter<GoodsVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule {
    public GoodsAdapter() {
        super(R.layout.item_shop);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, GoodsVo.ListBean item) {
        // Both drawable arguments of setImageManager get ic_placeholder_1.
        helper.setImageManager(getContext(), R.id.iv_image, item.image_url, R.drawable.ic_placeholder_1, R.drawable.ic_placeholder_1);
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_price, item.price);
        helper.setText(R.id.tv_commission, item.commission);
        helper.setText(R.id.tv_ratio, item.commission_rate_text);
    }

}
