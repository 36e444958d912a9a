// Stand-in for the MagicIndicator tab strip (not served): a small working replacement.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A line under the selected title that slides with the pages. Mode 0 (default) spans the whole title. */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_WRAP_CONTENT = 1; // 线宽随文字宽度

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode;
    private float mLineHeight, mYOffset;
    private List<Integer> mColors;
    private List<int[]> mSpans = new ArrayList<>();
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
        invalidate();
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onTitlesLaidOut(List<int[]> spans) {
        mSpans = spans;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSpans.isEmpty()) return;
        int last = mSpans.size() - 1;
        int[] a = mSpans.get(Math.min(mPosition, last)), b = mSpans.get(Math.min(mPosition + 1, last));
        // Any mode but 1 spans the whole title here, including the library's MODE_EXACTLY (2),
        // which draws a line of fixed width.
        int k = mMode == MODE_WRAP_CONTENT ? 2 : 0;
        float left = a[k] + (b[k] - a[k]) * mOffset, right = a[k + 1] + (b[k + 1] - a[k + 1]) * mOffset;
        // The library blends this colour toward the next page's colour by the offset; this stub
        // does not.
        if (mColors != null && !mColors.isEmpty()) mPaint.setColor(mColors.get(mPosition % mColors.size()));
        float bottom = getHeight() - mYOffset;
        canvas.drawRect(left, bottom - mLineHeight, right, bottom, mPaint);
    }
}
