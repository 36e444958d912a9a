/*
 * Spec picker that also disables values that can no longer lead to an available combination.
 * operateData registers every attribute with 0 before the rows bind. A tap stores the pick, clears
 * init and redraws the whole outer list, so each grid is rebuilt and isEnable checks every value
 * against trial picks. When all attributes hold a positive id, the matching combination goes to
 * the callback.
 */
package com.syrotra.www.module.shop.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.shop.vo.GoodsSpecVo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 弃用
 */
@Deprecated
public class GoodsSpecAdapter_v2 extends BaseQuickAdapter<GoodsSpecVo.ProductAttrBean, BaseRecyclerHolder> {

    /**
     * Maps attribute id to chosen item id, with 0 for not chosen. operateData fills it in product
     * order.
     */
    public Map<Integer, Integer> selectedIds = new LinkedHashMap<>(); //记录已选中的规格id
    public List<GoodsSpecVo.ProductAttrItemValueBean> attrValues;//规格项
    private SpecResultCallback specResultCallback;
    /**
     * True until the first tap. While it is true, convert leaves each value's enabled state as the
     * layout gives it.
     */
    private boolean init = true;

    public GoodsSpecAdapter_v2() {
        super(R.layout.item_goods_spec_v2);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, GoodsSpecVo.ProductAttrBean item) {
        helper.setText(R.id.tv_title, item.name);
        RecyclerView rv = helper.getView(R.id.mRecyclerView);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The grid keeps its attribute id so its rows can look up that attribute's pick.
        SpecAdapter adapter = new SpecAdapter(item.product_attr_item, item.id);
        adapter.addChildClickViewIds(R.id.tv_name);
        rv.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            GoodsSpecVo.ProductAttrBean.ProductAttrItemBean attrItem = adapter.getItem(position);
            // The pick must be stored before setSelected redraws, because convert reads selectedIds
            // to decide the highlight.
            selectedIds.put(item.id, attrItem.id); //记录已选中的规格 id
            adapter.setSelected(position);
            if (isFinishSelect() && specResultCallback != null) {
                specResultCallback.specResult(getSelectAttr()); //规格选择完了
            }
        });
    }


    /**
     * Registers all attributes before setList, so isFinishSelect waits for each of them from the
     * start. Ids from earlier data are not removed.
     */
    public void operateData(GoodsSpecVo specVo) {
        for (GoodsSpecVo.ProductAttrBean bean : specVo.product_attr) {
            selectedIds.put(bean.id, 0);
        }
        setList(specVo.product_attr);
        attrValues = specVo.product_attr_item_value;
    }

    /**
     * Returns the first combination holding every pick. It returns null when attrValues is null or
     * when none matches.
     */
    public GoodsSpecVo.ProductAttrItemValueBean getSelectAttr() {
        if (attrValues == null) return null;
        for (GoodsSpecVo.ProductAttrItemValueBean bean : attrValues) {
            if (isAllContain(bean.product_attr_item_ids)) return bean;
        }
        return null;
    }

    private boolean isAllContain(String productAttrItemIds) {
        for (Integer specId : selectedIds.values()) {
            if (!("," + productAttrItemIds + ",").contains("," + specId + ",")) {
                return false;
            }
        }
        return true;
    }


    public boolean isFinishSelect() {
        for (Integer specId : selectedIds.values()) {
            if (specId <= 0) return false;
        }
        return true;
    }

    /**
     * Tests whether choosing childId for attribute leadId still leaves a combination. It tries the
     * pick on a copy, and a combination passes when its matches equal needContainNum. For example,
     * with color 12 chosen, size 5 tried and weight unchosen, need is 2, and "12,5,7" with status
     * 1 matches 12 and 5.
     */
    private boolean isEnable(int leadId, int childId) {
        // E.g. with 2 other attributes already chosen, a combination must match 3 ids; a pick of
        // this attribute is replaced, not added.
        int needContainNum = getSelectNum() + (selectedIds.get(leadId) > 0 ? 0 : 1);
        // Works on a copy, so trying a value never changes the recorded picks.
        Map<Integer, Integer> trialPicks = new LinkedHashMap<>();
        trialPicks.putAll(selectedIds);
        trialPicks.put(leadId, childId);
        for (int i = 0; i < attrValues.size(); i++) {
            if (isContain(needContainNum, attrValues.get(i), trialPicks))
                return true;
        }
        return false;
    }

    /**
     * Counts ids in picks found in the combination's id text, counting nothing when status is not
     * 1; only an exact count match passes.
     */
    private boolean isContain(int needContainNum, GoodsSpecVo.ProductAttrItemValueBean bean, Map<Integer, Integer> picks) {
        int matchCount = 0;
        for (Integer specId : picks.values()) {
            if (("," + bean.product_attr_item_ids + ",").contains("," + specId + ",") && bean.status == 1)
                matchCount++;
        }

        if (needContainNum == matchCount)
            return true;

        return false;
    }

    /**
     * Counts attributes with a positive pick; for example, picks of 12, 0 and 5 give 2.
     */
    public int getSelectNum() {
        int sum = 0;
        for (Integer id : selectedIds.values()) {
            if (id > 0) sum++;
        }
        return sum;
    }

    /**
     * Unchosen attributes plus one; for example, three attributes with one chosen give 3 - 1 + 1 =
     * 3.
     */
    public int getNeedContainNum() {
        int sum = 0;
        for (Integer id : selectedIds.values()) {
            if (id > 0) sum++;
        }
        return selectedIds.size() - sum + 1;
    }

    private class SpecAdapter extends BaseQuickAdapter<GoodsSpecVo.ProductAttrBean.ProductAttrItemBean, BaseRecyclerHolder> {

        private int headerId;

        public SpecAdapter(List<GoodsSpecVo.ProductAttrBean.ProductAttrItemBean> items, int headerId) {
            super(R.layout.item_kind, items);
            this.headerId = headerId;
        }

        @Override
        protected void convert(BaseRecyclerHolder helper, GoodsSpecVo.ProductAttrBean.ProductAttrItemBean item) {
            helper.setText(R.id.tv_name, item.name);
            if (!init) {  //首次选择后才设置可选状态
                helper.getView(R.id.tv_name).setEnabled(isEnable(headerId, item.id));
            }
            // The highlight comes from the recorded pick rather than the position, so it survives
            // the grid being rebuilt.
            helper.getView(R.id.tv_name).setSelected(selectedIds.get(headerId) == item.id);
        }

        /**
         * The position is not stored. Redrawing the outer adapter rebuilds every grid, so the
         * enabled states of all attributes follow the new pick.
         */
        public void setSelected(int selected) {
            init = false;
            GoodsSpecAdapter_v2.this.notifyDataSetChanged();
        }
    }


    public interface SpecResultCallback {
        void specResult(GoodsSpecVo.ProductAttrItemValueBean attr);
    }


    public void setSpecResultCallback(SpecResultCallback specResultCallback) {
        this.specResultCallback = specResultCallback;
    }
}
