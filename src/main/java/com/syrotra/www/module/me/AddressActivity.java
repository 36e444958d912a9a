/*
 * Lists the user's delivery addresses with pull-to-refresh, and lets the user add or edit an
 * address, pick one, or make one the default. When opened with isSelect true, tapping an address
 * returns it as the result and closes the screen; otherwise tapping opens the editor. The editor
 * and the add button both use request code 16, and a RESULT_OK coming back refreshes the list and
 * posts an AccountChanged event, as a successful set-default call also does. Responses are told
 * apart in showContentView by URL substring.
 */
package com.syrotra.www.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperStatusActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.adapter.AddressAdapter;
import com.syrotra.www.module.me.vo.AddressBean;
import com.syrotra.www.module.me.vo.AddressListVo;
import com.syrotra.www.module.utils.RequestParams;

import org.greenrobot.eventbus.EventBus;

/**
 * 收货地址
 */
public class AddressActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private NestedRefreshLayout mNestedRefreshLayout;
    private AddressAdapter addressAdapter;
    /*选择模式：点击条目返回该地址*/
    private boolean isSelect;

    public static Intent getIntent(Context context) {
        // Opens in plain management mode, where tapping a row edits it.
        return getIntent(context, false);
    }

    public static Intent getIntent(Context context, boolean isSelect) {
        return new Intent(context, AddressActivity.class).putExtra("isSelect", isSelect);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_address;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.scr_address_title));
        isSelect = intent.getBooleanExtra("isSelect", false);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mNestedRefreshLayout = findViewById(R.id.mNestedRefreshLayout);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        addressAdapter = new AddressAdapter();
        // Only taps on dtv_default reach the child click listener below; taps anywhere else in a
        // row go to the item listener.
        addressAdapter.addChildClickViewIds(R.id.dtv_default);
        mRecyclerView.setAdapter(addressAdapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
        addressAdapter.setOnItemClickListener((adapter, view, position) -> {
            AddressBean bean = addressAdapter.getItem(position);
            if (isSelect) {
                // The tapped bean goes back under the key "item" for the caller to read.
                setResult(RESULT_OK, new Intent().putExtra("item", bean));
                finish();
            } else {
                // Passes the existing bean for editing; the add button below passes null instead.
                startActivityForResult(NewAddressActivity.getIntent(mActivity, bean), 16);
            }
        });
        //设为默认地址
        addressAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AddressBean bean = addressAdapter.getItem(position);
            // Skips the request when the address is already the default (is_default 1).
            if (bean.is_default != 1) setDefault(bean.id);
        });
        findViewById(R.id.btn_add).setOnClickListener(v -> startActivityForResult(NewAddressActivity.getIntent(mActivity, null), 16));
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The first load goes through the same path as pull-to-refresh, so it shows no blocking
        // dialog.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        presenter.setNeedDialog(false);
        presenter.getData("api/home/v1/address/address-list", AddressListVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);
        if (url.contains("api/home/v1/address/address-list")) {
            processAddressList((AddressListVo) baseVo);
        } else if (url.contains("api/home/v1/address/set-default")) {
            showToast(getString(R.string.a_operate_success));
            addressChanged();
        }
    }

    private void processAddressList(AddressListVo listVo) {
        // The refresh indicator is stopped on every list response, whether empty or not.
        mNestedRefreshLayout.refreshFinish();
        // A null or empty list clears the old rows, installs the empty view and redraws; otherwise
        // setList replaces the data.
        if (listVo.data == null || listVo.data.size() <= 0) {
            addressAdapter.getData().clear();
            addressAdapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
            addressAdapter.notifyDataSetChanged();
            return;
        }
        addressAdapter.setList(listVo.data);
    }

    /*地址有变动：刷新列表，个人信息里的地址也随之刷新*/
    private void addressChanged() {
        // Runs right after the refresh request is sent, so the event is posted before the new list
        // arrives.
        onRefresh();
        EventBus.getDefault().post(new AccountChanged(10023));
    }

    private void setDefault(int id) {
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/address/set-default", new RequestParams().put("id", id).get(), BaseVo.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // NewAddressActivity 保存成功后返回 RESULT_OK
        if (resultCode == RESULT_OK) {
            addressChanged();
        }
    }
}
