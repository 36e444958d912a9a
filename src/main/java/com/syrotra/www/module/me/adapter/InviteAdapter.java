/*
 * Shows invited users with load-more support; each row holds two alternative layouts, and only one
 * of them is visible. convert fills both layouts with the same phone, nickname and time. It then
 * picks the visible layout and the bottom background from whether the row's index is even or odd.
 * Any exception during this is caught and logged, not thrown.
 */
package com.syrotra.www.module.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.sky.wrapper.utils.LogUtils;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.me.vo.InviteListVo;

public class InviteAdapter extends BaseQuickAdapter<InviteListVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule {
    public InviteAdapter() {
        super(R.layout.item_invite);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, InviteListVo.ListBean listBean) {
        try{
            // Rows alternate between two layouts by position.
            boolean isLeftShow = getData().indexOf(listBean) % 2 == 0;
            // When the index is even, ll_one is gone and ll_two shows, because setGone with true
            // hides a view; indexOf returns the first equal item, so equal beans share one parity.
            holder.setGone(R.id.ll_one, isLeftShow)
                    .setGone(R.id.ll_two, !isLeftShow);

            String nick = getNick(listBean);
            holder.setText(R.id.tv_tel1, listBean.phone)
                    .setText(R.id.tv_tel2, listBean.phone)
                    .setText(R.id.tv_nick1, nick)
                    .setText(R.id.tv_nick2, nick)
                    .setText(R.id.tv_time1, listBean.create_time)
                    .setText(R.id.tv_time2, listBean.create_time);

            holder.setBackgroundResource(R.id.v_bottom, isLeftShow? R.drawable.shape_bg_light_orange_bottom_r20 : R.drawable.shape_bg_high_orange_bottom_r20);
        } catch (Exception e){
            LogUtils.e("InviteAdapter="+e.getMessage());
        }
    }

    private String getNick(InviteListVo.ListBean listBean){
        // Users with is_active 0 get active_text appended in parentheses after the nickname; any
        // other value shows the plain nickname.
        return listBean.is_active == 0 ? String.format("%1$s(%2$s)", listBean.nickname, listBean.active_text) : listBean.nickname;
    }
}
