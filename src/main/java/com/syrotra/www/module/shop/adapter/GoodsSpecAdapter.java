/*
 * Builds a product's spec picker. Each outer row is one attribute with its own three-column grid
 * of values, and a tap records the value in selectedIds. Once every attribute recorded so far
 * holds a positive id, getSelectAttr looks for the combination whose comma-separated id text
 * contains all picks and hands it to the callback. operateData must run first to supply rows and
 * combinations. Attributes enter selectedIds only as their rows are bound.
 */
package com.syrotra.www.module.shop.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.shop.vo.GoodsSpecVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//规格选择
public class GoodsSpecAdapter extends BaseQuickAdapter<GoodsSpecVo.ProductAttrBean, BaseRecyclerHolder> {

    /**
     * Maps attribute id to chosen item id, where 0 marks an attribute that is bound but not yet
     * chosen.
     */
    public Map<Integer, Integer> selectedIds = new HashMap<>(); //记录已选中的规格id
    /**
     * Combinations searched by getSelectAttr. It is null until operateData runs.
     */
    public List<GoodsSpecVo.ProductAttrItemValueBean> attrValues;//规格项
    private SpecResultCallback specResultCallback;

    public GoodsSpecAdapter() {
        super(R.layout.item_goods_spec_v2);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, GoodsSpecVo.ProductAttrBean item) {
        helper.setText(R.id.tv_title, item.name);
        RecyclerView rv = helper.getView(R.id.mRecyclerView);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        SpecAdapter adapter = new SpecAdapter(item.product_attr_item);
        // A row bound again keeps its recorded pick, and its new grid shows it.
        Integer picked = selectedIds.get(item.id);
        for (int i = 0; i < item.product_attr_item.size(); i++)
            if (picked != null && item.product_attr_item.get(i).id == picked) adapter.selected = i;
        adapter.addChildClickViewIds(R.id.tv_name);
        rv.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            GoodsSpecVo.ProductAttrBean.ProductAttrItemBean attrItem = adapter.getItem(position);
            adapter.setSelected(position);
            selectedIds.put(item.id, attrItem.id); //记录已选中的规格 id
            // The callback can receive null when no combination contains every pick.
            if (isFinishSelect() && specResultCallback != null) {
                specResultCallback.specResult(getSelectAttr()); //规格选择完了
            }
        });
        // Registers this attribute as unchosen when first bound, so isFinishSelect waits for it.
        if (!selectedIds.containsKey(item.id)) selectedIds.put(item.id, 0);
    }


    public void operateData(GoodsSpecVo specVo) {
        setList(specVo.product_attr);
        attrValues = specVo.product_attr_item_value;
    }

    /**
     * Returns the first combination, in list order, that holds every recorded pick. It returns
     * null when attrValues is null or when none matches.
     */
    public GoodsSpecVo.ProductAttrItemValueBean getSelectAttr() {
        if (attrValues == null) return null;
        for (GoodsSpecVo.ProductAttrItemValueBean bean : attrValues) {
            if (isAllContain(bean.product_attr_item_ids)) return bean;
        }
        return null;
    }

    /**
     * Each id is matched as a whole entry of the comma list productAttrItemIds, e.g. 12 is found in
     * "5,12" and 1 is not.
     */
    private boolean isAllContain(String productAttrItemIds) {
        for (Integer specId : selectedIds.values()) {
            if (!("," + productAttrItemIds + ",").contains("," + specId + ","))
                return false;
        }
        return true;
    }


    /**
     * Passes only when no recorded attribute still holds 0 or less. An empty map passes.
     */
    public boolean isFinishSelect() {
        for (Integer specId : selectedIds.values()) {
            if (specId <= 0) return false;
        }
        return true;
    }

    /**
     * Grid of one attribute's values. It highlights only the position held in selected, and -1
     * means none.
     */
    private class SpecAdapter extends BaseQuickAdapter<GoodsSpecVo.ProductAttrBean.ProductAttrItemBean, BaseRecyclerHolder> {

        private int selected = -1;

        public SpecAdapter(List<GoodsSpecVo.ProductAttrBean.ProductAttrItemBean> items) {
            super(R.layout.item_kind, items);
        }

        @Override
        protected void convert(BaseRecyclerHolder helper, GoodsSpecVo.ProductAttrBean.ProductAttrItemBean item) {
            helper.setText(R.id.tv_name, item.name);
            helper.getView(R.id.tv_name).setSelected(selected == helper.getAdapterPosition());
        }

        /**
         * Redraws the whole grid so the old highlight is cleared.
         */
        public void setSelected(int selected) {
            this.selected = selected;
            notifyDataSetChanged();
        }
    }


    public interface SpecResultCallback {
        void specResult(GoodsSpecVo.ProductAttrItemValueBean attr);
    }


    public void setSpecResultCallback(SpecResultCallback specResultCallback) {
        this.specResultCallback = specResultCallback;
    }
}
