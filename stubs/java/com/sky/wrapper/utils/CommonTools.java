// Stand-in for the app maker's com.sky framework (not published): paging, masking, dates, clipboard.
package com.sky.wrapper.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonTools {

    public static int getTotalPage(int total, int pageSize) {
        return (total + pageSize - 1) / pageSize;
    }

    /** 138****1234 */
    public static String getEncryptTel(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static String dateToStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    public static void copyContent(Context context, String content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", content));
    }
}
