/*
 * Holds two static helpers: one turns a time unit code into a month-count label, and the other
 * returns a fixed list of sample image URLs.
 */
package com.syrotra.www.module.utils;

import android.content.Context;
import android.text.TextUtils;

import com.sky.wrapper.utils.UIUtils;
import com.syrotra.www.R;

import java.util.ArrayList;
import java.util.List;

public class OperateUtil {
    /**
     * Maps month to 1, quarter to 3 and year to 12, then appends the a_unit_ge and a_unit_month
     * strings, so "quarter" yields "3" followed by those two resources. Matching is exact and
     * case-sensitive, and any other code, null included, is returned unchanged.
     */
    public static String getMonth(Context context, String timeUnitCode) {
        if (TextUtils.equals("month", timeUnitCode)) {
            return String.format("%1$s%2$s%3$s", 1, UIUtils.getString(context, R.string.a_unit_ge),
                    UIUtils.getString(context, R.string.a_unit_month));
        } else if (TextUtils.equals("quarter", timeUnitCode)) {
            return String.format("%1$s%2$s%3$s", 3, UIUtils.getString(context, R.string.a_unit_ge),
                    UIUtils.getString(context, R.string.a_unit_month));
        } else if (TextUtils.equals("year", timeUnitCode)) {
            return String.format("%1$s%2$s%3$s", 12, UIUtils.getString(context, R.string.a_unit_ge),
                    UIUtils.getString(context, R.string.a_unit_month));
        } else {
            return timeUnitCode;
        }
    }

    public static List<String> getTestData() {
        // Five entries that alternate between two addresses: the first, third and fifth are
        // identical, as are the second and fourth.
        List<String> list = new ArrayList<>();
        list.add("https://gss0.baidu.com/70cFfyinKgQFm2e88IuM_a/forum/w=580/sign=055a0d5b11dfa9ecfd2e561f52d1f754/1075e0c4b74543a975af958b1e178a82b80114a9.jpg");
        list.add("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=1019593893,3884226717&fm=26&gp=0.jpg");
        list.add("https://gss0.baidu.com/70cFfyinKgQFm2e88IuM_a/forum/w=580/sign=055a0d5b11dfa9ecfd2e561f52d1f754/1075e0c4b74543a975af958b1e178a82b80114a9.jpg");
        list.add("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=1019593893,3884226717&fm=26&gp=0.jpg");
        list.add("https://gss0.baidu.com/70cFfyinKgQFm2e88IuM_a/forum/w=580/sign=055a0d5b11dfa9ecfd2e561f52d1f754/1075e0c4b74543a975af958b1e178a82b80114a9.jpg");
        return list;
    }
}
