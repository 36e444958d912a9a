/*
 * Binds each AddressBean to an item_address row, showing the name, the phone, one address line
 * joined from province, city, area and street, and a default marker.
 */
package com.syrotra.www.module.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.me.vo.AddressBean;

public class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseRecyclerHolder> {

    public AddressAdapter() {
        super(R.layout.item_address);
    }

    @Override
    protected void convert(BaseRecyclerHolder baseViewHolder, AddressBean address) {
        baseViewHolder.setText(R.id.tv_name, address.name);
        baseViewHolder.setText(R.id.tv_tel, address.phone);
        // The four parts are joined with no separator, and a null part prints as the text "null".
        baseViewHolder.setText(R.id.tv_address, String.format("%1$s%2$s%3$s%4$s", address.province, address.city, address.area, address.address));
        // The marker is selected only when is_default is exactly 1; 0 or any other value leaves it
        // unselected.
        baseViewHolder.getView(R.id.dtv_default).setSelected(address.is_default == 1);
    }
}
