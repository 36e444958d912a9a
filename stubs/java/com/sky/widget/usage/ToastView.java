// Stand-in for the app maker's com.sky framework (not published): short system toasts.
package com.sky.widget.usage;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastView {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastInCenter(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
