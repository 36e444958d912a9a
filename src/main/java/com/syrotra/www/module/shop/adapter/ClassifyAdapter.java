/*
 * Shows a category list where one row, by adapter position, is marked as chosen, and reports that
 * row's id. setSelected stores the position and redraws every row, so convert can move the mark.
 */
package com.syrotra.www.module.shop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.shop.vo.ClassifyVo;

public class ClassifyAdapter extends BaseQuickAdapter<ClassifyVo.DataBean, BaseRecyclerHolder> {

    /**
     * Position of the chosen row. It starts at 0, so the first row is marked before any call.
     */
    private int selected;

    public ClassifyAdapter() {
        super(R.layout.item_classify);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, ClassifyVo.DataBean item) {
        boolean isSelect = helper.getAdapterPosition() == selected;
        helper.getView(R.id.fl_container).setSelected(isSelect);
        helper.setVisible(R.id.v_line, isSelect);
        helper.setText(R.id.tv_name, item.name);
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public int getSelectedId() {
        int flag = -1;

        // Gives -1 when the data is shorter than selected, for example when it is empty.
        if (getData() != null) {
            if (getData().size() > selected) {
                return getData().get(selected).id;
            }
        }
        return flag;
    }
}
