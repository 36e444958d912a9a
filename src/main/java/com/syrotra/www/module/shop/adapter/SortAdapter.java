/*
 * Lists sort options by key, highlights the one at selected and returns it.
 */
package com.syrotra.www.module.shop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.shop.vo.TempBean;

public class SortAdapter extends BaseQuickAdapter<TempBean, BaseRecyclerHolder> {

    /**
     * Starts at 0, so the first option is highlighted and returned before any setSelected call.
     */
    private int selected;

    public SortAdapter() {
        super(R.layout.item_sort_goods);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, TempBean item) {
        helper.getView(R.id.tv_name).setSelected(helper.getAdapterPosition() == selected);
        helper.setText(R.id.tv_name, item.key);
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    /**
     * Returns null only when getData() gives null.
     */
    public TempBean getSelectedValue() {
        if (getData() != null) {
            return getData().get(selected);
        }
        return null;
    }

}
