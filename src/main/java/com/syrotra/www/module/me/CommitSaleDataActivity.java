/*
 * Lets the user enter or edit the sales figures for one order (start and end time from a date-time
 * picker, a sale count and a total amount) and posts them to the server. A caller builds the
 * Intent with getIntent, initView copies its extras into fields, loadData prefills the views from
 * them, and the commit click validates the input and calls commitData. The presenter's reply comes
 * back through showContentView, which on the submit path broadcasts an AccountChanged event,
 * returns RESULT_OK and closes the screen. The two time fields are shared by the picker callback
 * and the request, so what is sent is the last picked value or the one passed in.
 */
package com.syrotra.www.module.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.sky.widget.usage.TitleView;
import com.sky.wrapper.base.view.WrapperSwipeActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.utils.CommonTools;
import com.syrotra.www.R;
import com.syrotra.www.module.basic.event.AccountChanged;
import com.syrotra.www.module.basic.presenter.CommonPresenter;
import com.syrotra.www.module.utils.MoneyValueFilter;
import com.syrotra.www.module.utils.RequestParams;
import com.syrotra.www.module.widget.DrawableTextView;

import org.greenrobot.eventbus.EventBus;

public class CommitSaleDataActivity extends WrapperSwipeActivity<CommonPresenter> {

    @BindView(R.id.dtv_start_time)
    DrawableTextView dtvStartTime;
    @BindView(R.id.dtv_end_time)
    DrawableTextView dtvEndTime;
    @BindView(R.id.et_sale_num)
    EditText etSaleNum;
    @BindView(R.id.et_total_amount)
    EditText etTotalAmount;

    /**
     * Filled only in initView from the launching Intent; the two time strings are later replaced
     * by the picker's onSure callback and are sent as they stand in the submit request.
     */
    private int orderId;
    private String sale_start_time;
    private String sale_end_time;
    /**
     * A value of 0 means there is no prefilled count, and loadData then leaves the count field
     * empty.
     */
    private int sales;
    private String sales_amount;

    public static Intent getIntent(Context context, int orderId, String sale_start_time, String sale_end_time, int sales, String sales_amount) {
        return new Intent(context, CommitSaleDataActivity.class)
                .putExtra("orderId", orderId)
                .putExtra("sale_start_time", sale_start_time)
                .putExtra("sale_end_time", sale_end_time)
                .putExtra("sales", sales)
                .putExtra("sales_amount", sales_amount);
    }
    /**
     * Starts a fresh submission: null times leave both time labels blank so the user must pick
     * them, 0 sales leaves the count field empty, and the empty amount prefills nothing.
     */
    public static Intent getIntent(Context context, int orderId) {
        return getIntent(context, orderId, null, null,0, "");
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_commit_sale_data;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.a_commit_sale_data));

        // A missing orderId or sales extra reads as 0, and missing strings read as null, which the
        // commit checks treat as empty.
        orderId = intent.getIntExtra("orderId", 0);
        sale_start_time = intent.getStringExtra("sale_start_time");
        sale_end_time = intent.getStringExtra("sale_end_time");
        sales = intent.getIntExtra("sales", 0);
        sales_amount = intent.getStringExtra("sales_amount");
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // A count of 0 is shown as an empty field rather than "0", so the user has to type a value
        // before committing.
        if (sales > 0) {
            etSaleNum.setText(String.valueOf(sales));
        }
        etTotalAmount.setText(sales_amount);
        dtvStartTime.setText(sale_start_time);
        dtvEndTime.setText(sale_end_time);
        // The money filter is attached after the prefilled amount is set, so it governs what the
        // user types from here on, not the value passed in.
        etTotalAmount.setFilters(new InputFilter[]{new MoneyValueFilter()});
    }


    @OnClick({R.id.dtv_start_time, R.id.dtv_end_time, R.id.btn_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dtv_start_time:
                showDatePicker(true);
                break;
            case R.id.dtv_end_time:
                showDatePicker(false);
                break;
            // The checks run in screen order and stop at the first failure with a toast. For
            // example, with no start time chosen, nothing is sent even if every other field is
            // filled.
            case R.id.btn_commit:
                if (TextUtils.isEmpty(sale_start_time)) {
                    showToast(getString(R.string.a_please_choose_live_start_time));
                    return;
                }
                if (TextUtils.isEmpty(sale_end_time)) {
                    showToast(getString(R.string.a_please_choose_live_end_time));
                    return;
                }
                final String sale_num = etSaleNum.getText().toString().trim();
                if (TextUtils.isEmpty(sale_num)) {
                    showToast(getString(R.string.a_input_sale_num));
                    return;
                }
                final String total_amount = etTotalAmount.getText().toString().trim();
                if (TextUtils.isEmpty(total_amount)) {
                    showToast(getString(R.string.a_input_total_sale_amount));
                    return;
                }
                // Both strings are already trimmed and non-empty here. For example, "12" and
                // "99.5" become 12 and 99.5 in the request.
                commitData(Integer.parseInt(sale_num), Double.parseDouble(total_amount));
                break;
            default:
                break;
        }
    }


    @Override
    public void showContentView(String path, BaseVo data) {
        // Matches by substring of the request path, so only the submit call's reply triggers the
        // event, the toast and closing the screen.
        if (path.contains("api/home/v1/selection-order/submit-sales-figures")) {
            EventBus.getDefault().post(new AccountChanged(10024));
            showToast(getString(R.string.a_operate_success));
            // Tells the launching screen that the figures were saved, so it can refresh when it
            // handles the result.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }


    private void commitData(int sale_num, double total_amount) {
        // Shows the presenter's loading dialog while the request runs; the reply arrives later in
        // showContentView under the same path.
        presenter.setNeedDialog(true);
        presenter.postData("api/home/v1/selection-order/submit-sales-figures",
                new RequestParams()
                        .put("order_id", orderId)
                        .put("sale_start_time", sale_start_time)
                        .put("sale_end_time", sale_end_time)
                        .put("sales", sale_num)
                        .put("sales_amount", total_amount)
                        .get(), BaseVo.class);
    }

    /**
     * start selects which field and label the chosen date fills: true for the start time, false
     * for the end time.
     */
    private void showDatePicker(boolean start) {
        DatePickDialog dialog = new DatePickDialog(mActivity);
        //设置上下年分限制
        dialog.setYearLimt(5);
        //设置标题
        dialog.setTitle("选择时间");
        //设置类型
        dialog.setType(DateType.TYPE_ALL);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yy-MM-dd HH:mm");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(date -> {
            if (start) {
                // Stores the text from CommonTools.dateToStr rather than the picker's display
                // format, so this string is both what the label shows and what commitData sends.
                sale_start_time = CommonTools.dateToStr(date);
                dtvStartTime.setText(sale_start_time);
            } else {
                sale_end_time = CommonTools.dateToStr(date);
                dtvEndTime.setText(sale_end_time);
            }
        });

        dialog.show();
    }

}
