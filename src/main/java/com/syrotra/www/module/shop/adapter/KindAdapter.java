/*
 * Single-choice category list: selected holds a row position, the row at that position is drawn
 * selected, and getSelectedId maps the position back to a category id.
 */
package com.syrotra.www.module.shop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.shop.vo.ClassifyVo;

/**
 * 筛选弹窗中的分类
 */
public class KindAdapter extends BaseQuickAdapter<ClassifyVo.DataBean, BaseRecyclerHolder> {

    /**
     * -1 表示未选择
     */
    private int selected = -1;

    public KindAdapter() {
        super(R.layout.item_kind);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, ClassifyVo.DataBean item) {
        helper.setText(R.id.tv_name, item.name);
        // Selection is stored as a position, so replacing the data keeps the same index rather
        // than the same category.
        helper.getView(R.id.tv_name).setSelected(helper.getAdapterPosition() == selected);
    }

    public void setSelected(int selected) {
        this.selected = selected;
        // Redraws every row, so the old highlight is cleared while the new one is drawn.
        notifyDataSetChanged();
    }

    /**
     * 选中分类的 id；未选择时返回 0（不作为筛选条件）
     */
    public int getSelectedId() {
        if (selected >= 0 && selected < getData().size()) {
            return getData().get(selected).id;
        }
        return 0;
    }
}
