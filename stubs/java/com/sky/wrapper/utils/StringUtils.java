// Stand-in for the app maker's com.sky framework (not published): text spans.
package com.sky.wrapper.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

public class StringUtils {

    /** 首字符（如 ￥）单独设字号，单位 dp */
    public static CharSequence getFirstTxtSize(String text, int size) {
        SpannableString ss = new SpannableString(text);
        if (text.length() > 0) ss.setSpan(new AbsoluteSizeSpan(size, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
