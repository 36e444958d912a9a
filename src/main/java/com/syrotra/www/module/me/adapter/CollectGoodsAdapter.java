/*
 * Lists collected goods with load-more support and a multi-select edit mode. The selection lives
 * in selectedList. convert reads it through isSelected to set each row's check icon, while isEdit
 * decides whether that icon is shown at all. Callers flip rows with toggleSelection and switch
 * modes with setEditMode. They read the chosen product ids as one comma-joined string from getIds.
 */
package com.syrotra.www.module.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.sky.wrapper.base.adapter.Selectable;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.me.vo.CollectGoodsVo;

import java.util.ArrayList;
import java.util.List;

public class CollectGoodsAdapter extends BaseQuickAdapter<CollectGoodsVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule, Selectable<CollectGoodsVo.ListBean> {
    /**
     * Membership relies on ListBean's equals through contains and remove, and an item is held at
     * most once because toggleSelection adds only when it is absent.
     */
    private List<CollectGoodsVo.ListBean> selectedList;
    private boolean isEdit;

    public CollectGoodsAdapter() {
        super(R.layout.item_collect_goods);
        selectedList = new ArrayList<>();
    }

    @Override
    protected void convert(BaseRecyclerHolder baseViewHolder, CollectGoodsVo.ListBean bean) {
        baseViewHolder.setImageManager(getContext(), R.id.iv_image, bean.image_url, R.drawable.ic_placeholder_2, R.drawable.ic_placeholder_2);
        baseViewHolder.setText(R.id.tv_title, bean.name);
        baseViewHolder.setText(R.id.tv_price, bean.price);
        baseViewHolder.setText(R.id.tv_commission, bean.commission);
        baseViewHolder.setText(R.id.tv_ratio, bean.commission_rate_text);
        // The check state is set even while the icon is hidden, so selections kept from before
        // show again when edit mode is turned back on.
        baseViewHolder.getView(R.id.iv_check).setSelected(isSelected(bean));
        baseViewHolder.setGone(R.id.iv_check, !isEdit);
    }

    @Override
    public boolean isSelected(CollectGoodsVo.ListBean bean) {
        return selectedList.contains(bean);
    }

    @Override
    public void toggleSelection(CollectGoodsVo.ListBean bean) {
        if (isSelected(bean)) {
            selectedList.remove(bean);
        } else {
            selectedList.add(bean);
        }
        // Redraws every row so the toggled item's icon updates; clearSelection does not redraw, so
        // a caller must refresh the list itself after clearing.
        notifyDataSetChanged();
    }

    @Override
    public void clearSelection() {
        selectedList.clear();
    }

    @Override
    public int getSelectedCount() {
        return selectedList.size();
    }

    @Override
    public List<CollectGoodsVo.ListBean> getSelection() {
        // Returns the adapter's own list, so anything the caller does to it changes the selection
        // directly.
        return selectedList;
    }

    public void setEditMode(boolean switchMode) {
        isEdit = switchMode;
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

    /** Comma-separated product ids of the selected items. */
    public String getIds() {
        // Starting from null means a comma goes only before the second and later ids: ids 5 and 8
        // give "5,8", one id 5 gives "5", and an empty selection gives "".
        StringBuilder stringBuilder = null;
        for (CollectGoodsVo.ListBean listBean : selectedList) {
            if (stringBuilder == null) stringBuilder = new StringBuilder();
            else stringBuilder.append(",");
            stringBuilder.append(listBean.product_id);
        }
        return stringBuilder == null ? "" : stringBuilder.toString();
    }
}
