/*
 * Shows options by their key with at most one highlighted, and returns the chosen option.
 */
package com.syrotra.www.module.shop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.shop.vo.TempBean;

import java.util.List;

public class RatioAdapter extends BaseQuickAdapter<TempBean, BaseRecyclerHolder> {

    /**
     * -1 means nothing is chosen yet.
     */
    private int selected = -1;

    public RatioAdapter(List<TempBean> data) {
        super(R.layout.item_kind, data);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, TempBean item) {
        helper.setText(R.id.tv_name, item.key);
        helper.getView(R.id.tv_name).setSelected(helper.getAdapterPosition() == selected);
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    /**
     * Gives a TempBean of "", -1, -1 when nothing is chosen or when selected lies past the end of
     * the data. Callers therefore get a bean rather than null.
     */
    public TempBean getSelectedTempBean() {
        if (selected == -1)
            return new TempBean("", -1, -1);

        if (getData() != null) {
            if (getData().size() > selected)
                return getData().get(selected);
        }
        return new TempBean("", -1, -1);
    }
}
