/*
 * Fixed-size, centred dialog, built from the dialog_one layout, that closes only when its tv_know
 * view is clicked, because tapping outside it does nothing.
 */
package com.syrotra.www.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.sky.wrapper.base.adapter.ViewHelper;
import com.sky.wrapper.base.view.WrapperDialog;
import com.syrotra.www.R;

public class OneDialog extends WrapperDialog {
    public OneDialog(Context context) {
        super(context);
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        setDialogAbsParams(dialog, 490, 314, Gravity.CENTER);

        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void help(ViewHelper helper) {
        // This is the only path to dismiss in this class, since outside taps are disabled in
        // setDialogParams.
        helper.setOnClickListener((view)->{
            dismiss();
        },
        R.id.tv_know);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_one;
    }
}
