/*
 * Renders order rows with load-more support, where the integer status drives both the status
 * colour and the single action view that is shown. convert fills the order number, status text,
 * image, title, spec and price. It then calls handleBtn, which first hides all five action views
 * through setBtnHide and then shows at most one. Hiding first is needed because rows are recycled,
 * so a view shown for an earlier order would otherwise stay visible on a reused row.
 */
package com.syrotra.www.module.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.sky.wrapper.utils.StringUtils;
import com.sky.wrapper.utils.UIUtils;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.me.vo.OrderListVo;

public class GoodsOrderAdapter extends BaseQuickAdapter<OrderListVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule {

    public GoodsOrderAdapter() {
        super(R.layout.item_goods_order);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, OrderListVo.ListBean bean) {
        holder.setText(R.id.tv_order, String.format("%1$s%2$s", UIUtils.getString(getContext(), R.string.a_order_no_), bean.no));
        holder.setText(R.id.tv_status, bean.status_text);
        holder.setTextColor(R.id.tv_status, getTextColor(bean.status));
        holder.setImageManager(getContext(), R.id.iv_image, bean.image_url, R.drawable.ic_placeholder_2, R.drawable.ic_placeholder_2);
        holder.setText(R.id.tv_title, bean.product_name);
        holder.setText(R.id.tv_spec, bean.attr_item_value_name);
        // The currency sign is joined to attr_item_value_price before the combined text and the
        // number 22 are passed to getFirstTxtSize.
        holder.setText(R.id.tv_price, StringUtils.getFirstTxtSize(String.format("%1$s%2$s", "￥", bean.attr_item_value_price), 22));

        handleBtn(holder, bean.status);
    }

    /**
     * Maps statuses to colours: 0, 1 and 3 are cyan; 2 and 7 are red; 4 and 5 are deep yellow; -1
     * and 6 use textSuper. Any other value, such as 8, falls to textMain.
     */
    private int getTextColor(int status) {
        switch (status) {
            case 0:
            case 1:
            case 3:
                return UIUtils.getColor(R.color.colorCyan);
            case 2:
            case 7:
                return UIUtils.getColor(R.color.colorRed);
            case 4:
            case 5:
                return UIUtils.getColor(R.color.colorDeepYellow);
            case -1:
            case 6:
                return UIUtils.getColor(R.color.textSuper);
            default:
                return UIUtils.getColor(R.color.textMain);
        }
    }

    private void handleBtn(BaseRecyclerHolder holder, int status) {
        setBtnHide(holder);
        // Statuses -1, 2 and 5 all show delete. Statuses 3 and 6, and any value not listed, leave
        // every action view hidden after setBtnHide.
        switch (status) {
            case -1:
            case 2:
                holder.setVisible(R.id.tv_delete, true);
                break;
            case 0:
                holder.setVisible(R.id.tv_cancel, true);
                break;
            case 1:
                holder.setVisible(R.id.tv_complete_live, true);
                break;
            case 4:
                holder.setVisible(R.id.tv_timeout_explain, true);
                break;
            case 5:
                holder.setVisible(R.id.tv_delete, true);
                break;
            case 7:
                holder.setVisible(R.id.tv_retry_commit, true);
                break;
        }
    }

    private void setBtnHide(BaseRecyclerHolder holder) {
        holder.setGone(R.id.tv_cancel, true);
        holder.setGone(R.id.tv_delete, true);
        holder.setGone(R.id.tv_complete_live, true);
        holder.setGone(R.id.tv_timeout_explain, true);
        holder.setGone(R.id.tv_retry_commit, true);
    }
}
