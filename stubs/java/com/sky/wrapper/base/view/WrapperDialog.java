// Stand-in for the app maker's com.sky framework (not published): wraps an android Dialog built from a layout on first show().
package com.sky.wrapper.base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.sky.widget.autolayout.utils.AutoUtils;
import com.sky.wrapper.base.adapter.ViewHelper;

public abstract class WrapperDialog {
    /** 第一次 show() 时创建 */
    protected Dialog dialog;
    private final Context context;
    private HelperCallback callback;

    public interface HelperCallback {
        void help(Dialog dialog, ViewHelper helper);
    }

    public WrapperDialog(Context context) {
        this.context = context;
    }

    public abstract int getLayoutRes();

    public abstract void help(ViewHelper helper);

    protected void setDialogParams(Dialog dialog) {
    }

    /** 宽高为设计稿尺寸，按屏幕换算 */
    protected void setDialogAbsParams(Dialog dialog, int width, int height, int gravity) {
        setDialogParams(dialog, AutoUtils.getPercentWidthSize(width), AutoUtils.getPercentHeightSize(height), gravity);
    }

    /** 宽高为像素或 MATCH_PARENT/WRAP_CONTENT */
    protected void setDialogParams(Dialog dialog, int width, int height, int gravity) {
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(gravity);
    }

    /** 在 help() 之后再调用 */
    public WrapperDialog setHelperCallback(HelperCallback callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(getLayoutRes());
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ViewHelper helper = new ViewHelper(dialog.getWindow().getDecorView());
            help(helper);
            if (callback != null) callback.help(dialog, helper);
            setDialogParams(dialog);
        }
        dialog.show();
    }

    /** 可在任意线程调用 */
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
