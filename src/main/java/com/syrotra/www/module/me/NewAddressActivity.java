/*
 * Lets the user create or edit a delivery address and post it to the server. An AddressBean passed
 * through getIntent selects edit mode: initView reads it, and loadData either fills the form from
 * it or creates an empty bean when none was passed. Tapping the area field fetches region lists
 * one level at a time. Each reply arrives in showContentView, which opens a picker dialog; picks
 * store names and codes on the bean, while sbAddress builds the path that is displayed. Saving
 * validates the form and posts every bean field, and the server's reply sets RESULT_OK and closes
 * the screen.
 */
package com.syrotra.www.module.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.sky.wrapper.base.view.WrapperSwipeActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.utils.UIUtils;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.BaseRecyclerHolder;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.me.vo.AddressBean;
import com.syrotra.www.module.utils.RequestParams;

import java.util.List;

/**
 * description: 新增或编辑收货地址
 */
public class NewAddressActivity extends WrapperSwipeActivity<CommonPresenter> {

    @BindView(R.id.et_people)
    EditText etPeople;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_detail_address)
    EditText etDetailAddress;

    /**
     * The address being added or edited. The same instance collects form values and region picks,
     * and it is the source of every field in the save request.
     */
    private AddressBean addressBean;
    /**
     * Space-separated path of the region names picked since the last tap on the area field. For
     * example, a province, a city and an area give three names, each followed by a space. It is
     * the header of each picker dialog and is copied to tvArea when a level-3 region is picked. It
     * stays null until the first tap on the area field.
     */
    private StringBuilder sbAddress;

    /**
     * Pass null to open in add mode. A non-null bean travels as a Serializable extra under
     * "addressBean" and switches the title and the form to edit mode.
     */
    public static Intent getIntent(Context context, AddressBean addressBean) {
        return new Intent(context, NewAddressActivity.class)
                .putExtra("addressBean", addressBean);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_new_address;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        addressBean = (AddressBean) intent.getSerializableExtra("addressBean");
        // The title depends only on whether a bean came with the intent.
        titleView.setTitle(getString(addressBean == null ? R.string.a_add_new_address : R.string.a_edit_address));
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        if (addressBean == null) {
            addressBean = new AddressBean();
        } else {
            etPeople.setText(addressBean.name);
            etTel.setText(addressBean.phone);
            // Province, city and area are joined by single spaces, the same space-separated shape
            // that sbAddress later writes into this field.
            tvArea.setText(String.format("%1$s %2$s %3$s", addressBean.province, addressBean.city, addressBean.area));
            etDetailAddress.setText(addressBean.address);
        }
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        // Replies are routed by URL substring. The save endpoint closes the screen and the
        // region-list endpoint opens the next picker level; any other URL is ignored.
        if (url.contains("api/home/v1/address/add-address")) {
            processSaveAddress(baseVo);
        } else if (url.contains("api/home/v1/region/list")) {
            // The cast relies on getProvinceCity asking for RegionVo.class.
            showSelectDialog((RegionVo) baseVo);
        }
    }

    @OnClick({R.id.btn_save, R.id.tv_area})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_area:
                // Each tap restarts the path from empty. Region fields on the bean are overwritten
                // by later picks; a province or city pick clears the levels below it.
                sbAddress = new StringBuilder();
                // Code 0 asks for the top-level list.
                getProvinceCity(0);
                break;
            case R.id.btn_save:
                goSave();
                break;
        }
    }

    /**
     * Checks the fields in form order and stops at the first failure, each with its own toast.
     * Name and phone are written to the bean as soon as they pass. The region fields are only
     * checked here, because the picker sets them. An edited address whose city or area was cleared
     * by a new pick is refused until the lower levels are picked again.
     */
    private void goSave() {
        String name = etPeople.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.a_input_receive_people));
            return;
        }
        addressBean.name = name;
        String phone = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.a_input_receive_tel));
            return;
        }
        addressBean.phone = phone;
        if (TextUtils.isEmpty(addressBean.province) ||
                TextUtils.isEmpty(addressBean.city) ||
                TextUtils.isEmpty(addressBean.area)) {
            showToast(getString(R.string.a_please_choose_province_city_area));
            return;
        }
        String detail = etDetailAddress.getText().toString().trim();
        if (TextUtils.isEmpty(detail)) {
            showToast(getString(R.string.a_input_detail_address));
            return;
        }
        addressBean.address = detail;
        saveAddress(addressBean);
    }

    private void processSaveAddress(BaseVo baseVo) {
        // Reports RESULT_OK to the caller, then closes; the reply body is not read.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Asks for the children of code, with 0 for the top level, while the presenter's loading
     * dialog shows. The reply reaches showContentView, which opens the picker, so each level costs
     * one request and one dialog.
     */
    private void getProvinceCity(int code) {
        presenter.setNeedDialog(true);
        presenter.getData("api/home/v1/region/list",
                new RequestParams()
                        .put("code", code)
                        .get(),
                RegionVo.class);
    }

    private void saveAddress(AddressBean bean) {
        presenter.setNeedDialog(true);
        // Sends every bean field to the save endpoint. id goes through putWithoutEmpty and the
        // rest through put. is_default is sent as the bean holds it, since this screen never
        // changes it.
        presenter.postData("api/home/v1/address/add-address",
                new RequestParams()
                        .putWithoutEmpty("id", bean.id)
                        .put("name", bean.name)
                        .put("phone", bean.phone)
                        .put("province", bean.province)
                        .put("province_code", bean.province_code)
                        .put("city", bean.city)
                        .put("city_code", bean.city_code)
                        .put("area", bean.area)
                        .put("area_code", bean.area_code)
                        .put("address", bean.address)
                        .put("is_default", bean.is_default)
                        .get(),
                BaseVo.class);
    }

    /**
     * Each call builds a fresh dialog for one level. A tap on a row records that region and
     * dismisses the dialog. For levels 1 and 2 the next request is sent before the dismiss, so the
     * next dialog appears once its reply arrives.
     */
    private void showSelectDialog(RegionVo regionVo) {
        new SelectRegionDialog(mActivity)
                .setHelperCallback(new WrapperDialog.HelperCallback() {
                    @Override
                    public void help(Dialog dialog, ViewHelper helper) {
                        helper.setText(R.id.tv_address, sbAddress.toString());
                        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                        // regionVo is captured from the enclosing call, so each dialog lists
                        // exactly the reply that opened it.
                        final SelectAdapter selectAdapter = new SelectAdapter(regionVo.data);
                        DividerItemDecoration decoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
                        decoration.setDrawable(UIUtils.getDrawable(R.drawable.shape_divider_line));
                        mRecyclerView.addItemDecoration(decoration);
                        mRecyclerView.setAdapter(selectAdapter);
                        selectAdapter.setOnItemClickListener((adapter, view, position) -> selectRegion(selectAdapter.getItem(position), dialog));
                    }

                    private void selectRegion(RegionVo.DataBean dataBean, Dialog dialog) {
                        // The name is appended before the level is checked, so it joins the path
                        // even for a level that stores nothing.
                        sbAddress.append(dataBean.name).append(" ");
                        // Levels 1 and 2 clear the levels below and fetch the next list. Level 3
                        // ends the round and copies the path to tvArea. Any other level stores
                        // nothing on the bean.
                        switch (dataBean.level) {
                            case 1:
                                addressBean.province = dataBean.name;
                                addressBean.province_code = dataBean.code;
                                // Clearing the lower names makes goSave refuse the address until a
                                // city and an area are picked again.
                                addressBean.city = addressBean.area = null;
                                getProvinceCity(dataBean.code);
                                break;
                            case 2:
                                addressBean.city = dataBean.name;
                                addressBean.city_code = dataBean.code;
                                addressBean.area = null;
                                getProvinceCity(dataBean.code);
                                break;
                            case 3:
                                addressBean.area = dataBean.name;
                                addressBean.area_code = dataBean.code;
                                // Only a level-3 pick updates the visible field. After a province
                                // or city pick, tvArea keeps its earlier text while the bean
                                // already holds the new region.
                                tvArea.setText(sbAddress.toString());
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Each row shows only the region name. The items are the DataBean objects whose level and code
     * drive selectRegion.
     */
    private class SelectAdapter extends BaseQuickAdapter<RegionVo.DataBean, BaseRecyclerHolder> {

        public SelectAdapter(List<RegionVo.DataBean> data) {
            super(R.layout.item_select_address, data);
        }

        @Override
        protected void convert(BaseRecyclerHolder helper, RegionVo.DataBean item) {
            helper.setText(R.id.tv_address, item.name);
        }
    }
}
