// Stand-in for the app maker's com.sky framework (not published): resource look-ups with the application context.
package com.sky.wrapper.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class UIUtils {

    private static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(app(), colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(app(), drawableRes);
    }
}
