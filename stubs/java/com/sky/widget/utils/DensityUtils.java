// Stand-in for the app maker's com.sky framework (not published): dp to px.
package com.sky.widget.utils;

import android.content.Context;

public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
