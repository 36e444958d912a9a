package com.syrotra.www.module.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class MoneyValueFilter extends DigitsKeyListener {
    private static final String TAG = MoneyValueFilter.class.getSimpleName();
    private int digits = 2;

    public MoneyValueFilter() {
        // Unsigned input with a decimal point allowed. The base filter removes signs and extra
        // characters first.
        super(false, true);
    }

    /**
     * 设置小数位数控制
     */
    public MoneyValueFilter setDigits(int d) {
        // Number of digits allowed after the dot, 2 by default. It returns this for chaining and
        // applies from the next keystroke.
        digits = d;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);

        // if changed, replace the source
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }

        int len = end - start;

        // if deleting, source is empty
        // and deleting can't break anything
        if (len == 0) {
            return source;
        }

        // A leading dot becomes "0.", so typing "." into an empty field gives "0.".
        if (source.toString().equals(".") && dstart == 0) {
            return "0.";
        }
        // While the field is exactly "0", only a dot may follow, which blocks values such as "05".
        if (!source.toString().equals(".") && dest.toString().equals("0")) {
            return "";
        }
        int dlen = dest.length();

        // Find the position of the decimal .
        for (int i = 0; i < dstart; i++) {
            if (dest.charAt(i) == '.') {
                // being here means, that a number has
                // been inserted after the dot
                // check if the amount of digits is right
                return (dlen - (i + 1) + len > digits) ?
                        "" :
                        new SpannableStringBuilder(source, start, end);
            }
        }

        for (int i = start; i < end; ++i) {
            if (source.charAt(i) == '.') {
                // being here means, dot has been inserted
                // check if the amount of digits is right
                if ((dlen - dend) + (end - (i + 1)) > digits)
                    return "";
                else
                    break;
            }
        }

        // if the dot is after the inserted part,
        // nothing can break
        return new SpannableStringBuilder(source, start, end);
    }
}
