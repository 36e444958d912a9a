/*
 * Overrides the WrapperDialog hooks that give the dialog its layout, its centered fixed size and
 * its cancel wiring. The content and confirm views are left for callers to bind.
 */
package com.syrotra.www.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.syrotra.www.R;

/**
 * 通用确认对话框。tv_cancel 关闭对话框，tv_content/tv_confirm 由调用方通过 setHelperCallback 设置。
 */
public class ConfirmDialog extends WrapperDialog {
    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        setDialogAbsParams(dialog, 490, 314, Gravity.CENTER);
    }

    @Override
    public void help(ViewHelper helper) {
        helper.setOnClickListener(view -> dismiss(), R.id.tv_cancel);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_confirm;
    }
}
