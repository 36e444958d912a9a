// Stand-in for the app maker's com.sky framework (not published): a plain colour drawable.
package com.sky.wrapper.widget;

public class ColorDrawable extends android.graphics.drawable.ColorDrawable {
    public ColorDrawable(int color) {
        super(color);
    }
}
