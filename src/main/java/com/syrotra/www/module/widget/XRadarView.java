/*
 * Draws a radar chart. The grid is concentric regular polygons plus spokes, the data is a
 * translucent filled and outlined polygon, and each spoke end carries a title with a value line
 * under it. Setters replace the axis count or an array and invalidate, and onDraw rebuilds every
 * shape from them. Arrays may be shorter than count, in which case missing entries draw as 0 or
 * empty text. One shared Path is reset by buildPolygon for each shape, so each polygon has to be
 * drawn before the next one is built.
 */
package com.syrotra.www.module.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syrotra.www.R;

/**
 * 雷达图：count 条轴，每条轴的占比 percents[i]（0~1），轴端显示 titles[i]，其下显示 values[i]
 */
public class XRadarView extends View {
    /*网格层数*/
    private static final int LAYERS = 4;

    /**
     * Defaults to six axes; with fewer than 3, onDraw draws nothing.
     */
    private int count = 6;
    /**
     * The setters keep the caller's array itself, so later edits to it show at the next redraw.
     */
    private double[] percents = new double[0];
    private CharSequence[] titles = new CharSequence[0];
    private CharSequence[] values = new CharSequence[0];

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int colorArea, colorTitle, colorValue;

    public XRadarView(Context context) {
        this(context, null);
    }

    public XRadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(dp(1));
        gridPaint.setColor(ContextCompat.getColor(context, R.color.colorDivider));
        colorArea = ContextCompat.getColor(context, R.color.colorMain);
        colorTitle = ContextCompat.getColor(context, R.color.textMinor);
        colorValue = ContextCompat.getColor(context, R.color.textSuper);
        // areaPaint gets no fixed style or color here, because onDraw switches it between fill and
        // stroke for the two data passes.
        areaPaint.setStrokeWidth(dp(1.5f));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setPercents(double[] percents) {
        this.percents = percents;
        invalidate();
    }

    public void setTitles(CharSequence[] titles) {
        this.titles = titles;
        invalidate();
    }

    public void setValues(CharSequence[] values) {
        this.values = values;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count < 3) return;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float lineHeight = textPaint.getFontSpacing();
        // 四周留出两行文字的位置
        float radius = Math.min(cx - lineHeight * 3, cy - lineHeight * 2.5f);
        // Example: a 300 by 300 view with 16 px line spacing gives a radius of min(150 - 48, 150 -
        // 40) = 102. If the label margins use up all the space, the chart is skipped.
        if (radius <= 0) return;

        // 网格与轴线
        for (int layer = 1; layer <= LAYERS; layer++) {
            // The rings sit at 1/4, 2/4, 3/4 and the full radius; with radius 102 that is 25.5,
            // 51, 76.5 and 102.
            buildPolygon(cx, cy, radius * layer / LAYERS, null);
            canvas.drawPath(path, gridPaint);
        }
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i), y(cy, radius, i), gridPaint);
        }

        // 数据区域
        buildPolygon(cx, cy, radius, percents);
        areaPaint.setStyle(Paint.Style.FILL);
        // The fill is the main color at alpha 0x66 (about 40%); the same path is then stroked at
        // full opacity as the outline.
        areaPaint.setColor(Color.argb(0x66, Color.red(colorArea), Color.green(colorArea), Color.blue(colorArea)));
        canvas.drawPath(path, areaPaint);
        areaPaint.setStyle(Paint.Style.STROKE);
        areaPaint.setColor(colorArea);
        canvas.drawPath(path, areaPaint);

        // 标题与数值
        float labelRadius = radius + lineHeight * 0.6f;
        for (int i = 0; i < count; i++) {
            double angle = angle(i);
            float lx = x(cx, labelRadius, i);
            float ly = y(cy, labelRadius, i);
            double cos = Math.cos(angle);
            // Alignment follows the side of the spoke: on right-side spokes (cos > 0.1) the text
            // runs rightward from the point, on left-side spokes leftward, and near-vertical
            // spokes are centered.
            textPaint.setTextAlign(cos > 0.1 ? Paint.Align.LEFT : cos < -0.1 ? Paint.Align.RIGHT : Paint.Align.CENTER);
            double sin = Math.sin(angle);
            // 上方的标签整体上移两行，下方的从轴端向下排，左右的居中
            float top = sin < -0.1 ? ly - lineHeight * 2 : sin > 0.1 ? ly : ly - lineHeight;
            // ascent is negative, so top minus ascent moves down to the title's baseline; the
            // value is drawn one line lower.
            float baseline = top - textPaint.ascent();
            textPaint.setColor(colorTitle);
            canvas.drawText(text(titles, i), lx, baseline, textPaint);
            textPaint.setColor(colorValue);
            canvas.drawText(text(values, i), lx, baseline + lineHeight, textPaint);
        }
    }

    /**
     * ratios 为 null 时画正多边形，否则按各轴占比（限制在 0~1）取点
     */
    private void buildPolygon(float cx, float cy, float radius, double[] ratios) {
        path.reset();
        for (int i = 0; i < count; i++) {
            float r = radius;
            if (ratios != null) {
                // A missing ratio counts as 0 and a value outside 0..1 is clamped, so 1.3 reaches
                // the outer ring and -0.2 sits at the center.
                double ratio = i < ratios.length ? ratios[i] : 0;
                r = (float) (radius * Math.max(0, Math.min(1, ratio)));
            }
            if (i == 0) path.moveTo(x(cx, r, i), y(cy, r, i));
            else path.lineTo(x(cx, r, i), y(cy, r, i));
        }
        path.close();
    }

    /*第一条轴朝正上方，顺时针排列*/
    private double angle(int i) {
        // With count 6, axis i sits at -90° + 60°·i: axis 0 points straight up, and axis 1 at -30°
        // points to the upper right, since screen y grows downward.
        return -Math.PI / 2 + 2 * Math.PI * i / count;
    }

    private float x(float cx, float r, int i) {
        return (float) (cx + r * Math.cos(angle(i)));
    }

    private float y(float cy, float r, int i) {
        return (float) (cy + r * Math.sin(angle(i)));
    }

    private String text(CharSequence[] texts, int i) {
        // A null entry or an index past the end of the array gives empty text, so drawText always
        // receives a string for every axis.
        return i < texts.length && texts[i] != null ? texts[i].toString() : "";
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
