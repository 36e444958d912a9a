/*
 * Dialog for one level of region choice. It only sets its layout and window geometry, and its
 * empty help binds no views itself.
 */
package com.syrotra.www.module.me;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.syrotra.www.R;

/**
 * 省市区选择（每一级一个弹窗，列表由 NewAddressActivity 填充）
 */
public class SelectRegionDialog extends WrapperDialog {

    public SelectRegionDialog(Context context) {
        super(context);
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        // Full screen width, height from AutoUtils.getPercentHeightSize(800), anchored to the
        // bottom edge.
        setDialogParams(dialog, WindowManager.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(800), Gravity.BOTTOM);
    }

    @Override
    public void help(ViewHelper helper) {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_select_region;
    }
}
