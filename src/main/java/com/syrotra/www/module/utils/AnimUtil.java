/*
 * Shows amounts in an AnimTextView, counting them up over 800 ms on KitKat and later. Each
 * counting method starts a ViewPropertyAnimator on the view only to receive its update callbacks.
 * It reads the animated value as a fraction from 0 to 1 and writes the fraction times the amount
 * through a format, and the last frame writes the amount itself. Below KitKat, where
 * setUpdateListener is not available, the text is set once with String.valueOf and no format.
 */
package com.syrotra.www.module.utils;

import android.animation.ValueAnimator;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;

import com.syrotra.www.module.widget.AnimTextView;

public class AnimUtil {
    public static void onAmountRise(AnimTextView valueText, final String money) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            valueText.animate().setDuration(800).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Sets the same money text on every frame, so the string appears at once and
                    // is simply rewritten for 800 ms.
                    valueText.setText(money);
                }
            }).start();
        } else {
            valueText.setText(String.valueOf(money));
        }
    }


    public static void onAmountRise(AnimTextView valueText, final String formatStr, final double money) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            valueText.animate().setDuration(800).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Object value = animation.getAnimatedValue();
                    if (value instanceof Float) {
                        float fraction = (float) value;
                        // For example, formatStr "%.2f", money 80 and fraction 0.25 give "20.00",
                        // and at fraction 1 the exact "80.00" is shown.
                        if (fraction < 1) {
                            valueText.setText(String.format(formatStr, fraction * money));
                        } else {
                            valueText.setText(String.format(formatStr, money));
                        }
                    }
                }
            }).start();
        } else {
            valueText.setText(String.valueOf(money));
        }
    }

    public static void onAmountRise(AnimTextView valueText, final String formatStr, final int money) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            valueText.animate().setDuration(800).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Object value = animation.getAnimatedValue();
                    if (value instanceof Float) {
                        float fraction = (float) value;
                        if (fraction < 1) {
                            // Truncates toward zero: money 7 at fraction 0.5 shows 3, and only the
                            // final frame, which uses money directly, reaches 7.
                            valueText.setText(String.format(formatStr, (int) (fraction * money)));
                        } else {
                            valueText.setText(String.format(formatStr, money));
                        }
                    }
                }
            }).start();
        } else {
            valueText.setText(String.valueOf(money));
        }
    }

    public static void onAmountRiseText(AnimTextView valueText, final double money) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            valueText.animate().setDuration(800).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Object value = animation.getAnimatedValue();
                    if (value instanceof Float) {
                        float fraction = (float) value;
                        if (fraction < 1) {
                            // Always eight decimals, so getTextSizeSb can shrink exactly the
                            // fractional digits.
                            valueText.setText(getTextSizeSb(String.format("%1$.8f", (fraction * money))));
                        } else {
                            valueText.setText(getTextSizeSb(String.format("%1$.8f", money)));
                        }
                    }
                }
            }).start();
        } else {
            valueText.setText(String.valueOf(money));
        }
    }

    private static SpannableStringBuilder getTextSizeSb(String text) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        // The texts built here end in eight decimals, so start is length minus 8. For example,
        // "12.34567890" has length 11, so positions 3 to 11, "34567890", are drawn at 0.6 size.
        // The text needs at least 8 characters.
        int spanStart = sb.length() - 8 < sb.length() ? sb.length() - 8 : sb.length();
        sb.setSpan(new RelativeSizeSpan(0.6f), spanStart, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }
}
