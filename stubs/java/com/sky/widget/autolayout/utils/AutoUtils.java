// Stand-in for the app maker's com.sky framework (not published): scales 750x1334 design px to the screen.
package com.sky.widget.autolayout.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AutoUtils {
    private static final int DESIGN_WIDTH = 750, DESIGN_HEIGHT = 1334;

    private static DisplayMetrics dm() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getPercentWidthSize(int designPx) {
        return Math.round(designPx * dm().widthPixels / (float) DESIGN_WIDTH);
    }

    public static int getPercentHeightSize(int designPx) {
        return Math.round(designPx * dm().heightPixels / (float) DESIGN_HEIGHT);
    }

    /** 折叠屏/宽屏：宽高比明显大于手机 */
    public static boolean isFoldWidth() {
        return dm().widthPixels > dm().heightPixels * 0.7f;
    }
}
