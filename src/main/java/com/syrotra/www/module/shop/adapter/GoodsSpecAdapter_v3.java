/*
 * Lays the spec options out as one flat sectioned list, with a header for each attribute followed
 * by its values, and one highlighted position. operateData flattens the data into GoodsSpecSection
 * entries.
 */
package com.syrotra.www.module.shop.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.shop.vo.GoodsSpecSection;
import com.syrotra.www.module.shop.vo.GoodsSpecVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 已弃用
 */
@Deprecated
public class GoodsSpecAdapter_v3 extends BaseSectionQuickAdapter<GoodsSpecSection, BaseRecyclerHolder> {

    /**
     * Adapter position of the highlighted value, counted across headers and values alike. -1 means
     * none.
     */
    int selected = -1;

    private List<GoodsSpecVo.ProductAttrItemValueBean> attrValue;

    public GoodsSpecAdapter_v3() {
        // Takes the header layout and the value layout, and holds no data until operateData calls
        // setList.
        super(R.layout.item_goods_first, R.layout.item_kind, null);
    }

    @Override
    protected void convertHeader(BaseRecyclerHolder helper, GoodsSpecSection item) {
        helper.setText(R.id.tv_title, item.name);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, GoodsSpecSection item) {
        helper.setText(R.id.tv_name, item.attr.name);
        helper.getView(R.id.tv_name).setSelected(selected == helper.getAdapterPosition());
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }


    public void operateData(GoodsSpecVo specVo) {
        // A null spec leaves the current list untouched.
        if (specVo == null) {
            return;
        }
        List<GoodsSpecSection> specSections = new ArrayList<>();
        if (specVo.product_attr != null) {
            for (int i = 0; i < specVo.product_attr.size(); i++) {
                GoodsSpecVo.ProductAttrBean bean = specVo.product_attr.get(i);
                // For example, attributes color{red, blue} and size{S} flatten to header, red,
                // blue, header, S.
                specSections.add(new GoodsSpecSection(true, bean.id, bean.name));
                for (int j = 0; j < bean.product_attr_item.size(); j++) {
                    GoodsSpecVo.ProductAttrBean.ProductAttrItemBean itemBean = bean.product_attr_item.get(j);
                    specSections.add(new GoodsSpecSection(false, new GoodsSpecSection.AttrBean(itemBean.id, itemBean.name)));
                }
            }
        }
        setList(specSections);
        // A null combination list keeps the previous one.
        if (specVo.product_attr_item_value != null) {
            this.attrValue = specVo.product_attr_item_value;
        }
    }
}
