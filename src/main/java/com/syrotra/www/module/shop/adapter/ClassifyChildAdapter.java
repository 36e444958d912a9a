/*
 * Binds subcategory rows, each with an image and a name, and supports the library's paged loading
 * through LoadMoreModule.
 */
package com.syrotra.www.module.shop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.shop.vo.ClassifyVo;

public class ClassifyChildAdapter extends BaseQuickAdapter<ClassifyVo.DataBean, BaseRecyclerHolder> implements LoadMoreModule {

    public ClassifyChildAdapter() {
        super(R.layout.item_classify_child);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, ClassifyVo.DataBean item) {
        // Passes ic_placeholder_2 for both drawable arguments of setImageManager.
        helper.setImageManager(getContext(), R.id.iv_image, item.image_url, R.drawable.ic_placeholder_2, R.drawable.ic_placeholder_2);
        helper.setText(R.id.tv_name, item.name);
    }
}
