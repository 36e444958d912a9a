/*
 * Draws a white bottom-bar background with a soft shadow that bulges upward under the bound tab
 * icon currently scaled up the most. The bump follows how far that icon has been raised. A
 * pre-draw listener, registered only while the view is attached, recomputes the bump on every draw
 * pass and invalidates only when it differs from what onDraw last recorded. Tabs are registered
 * with bindView; this view only reads their scale and position.
 */
package com.syrotra.www.module.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏背景：白色底栏，在被抬起（放大）的图标下方随抬起高度鼓起一个圆弧
 */
public class BottomNavigation extends View {
    private final List<View> tabs = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int[] location = new int[2];
    private final int[] tabLocation = new int[2];
    /*上次绘制的鼓起位置与高度，变化时才重绘*/
    private float drawnX = -1, drawnBump = -1;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        float[] bump = findBump();
        if (bump[0] != drawnX || bump[1] != drawnBump) invalidate();
        // Returning true lets the current draw pass go on.
        return true;
    };

    public BottomNavigation(Context context) {
        this(context, null);
    }

    public BottomNavigation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(6, 0, -2, 0x22000000);
        // The software layer makes setShadowLayer render under the path; hardware drawing supports
        // shadows on shapes only from API 28.
        setLayerType(LAYER_TYPE_SOFTWARE, paint);
    }

    /**
     * 绑定一个 tab 图标，其放大时底栏在其下方鼓起
     */
    public void bindView(View view) {
        tabs.add(view);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    /**
     * 返回 {鼓起中心 x, 鼓起高度}；没有抬起的图标时高度为 0
     */
    private float[] findBump() {
        View lifted = null;
        for (View tab : tabs) {
            // Only tabs scaled above 1 count. Of two raised tabs the larger scaleY wins, and a tie
            // keeps the one bound earlier.
            if (tab.getScaleY() > 1f && (lifted == null || tab.getScaleY() > lifted.getScaleY())) {
                lifted = tab;
            }
        }
        // -1 is the x used for no bump; onDraw reads x only when the height is above 0.
        if (lifted == null) return new float[]{-1, 0};
        getLocationInWindow(location);
        lifted.getLocationInWindow(tabLocation);
        // Example: this bar at window x 0 and a tab at 300 with width 100 and scaleX 1.2 give a
        // center of 300 + 60 = 360.
        float centerX = tabLocation[0] - location[0] + lifted.getWidth() * lifted.getScaleX() / 2f;
        // 抬起高度 = 图标相对布局位置的上移量
        float lift = Math.max(0, lifted.getTop() - lifted.getY());
        // top minus y is the upward translation: top 20 and y 8 give a lift of 12. The bump is
        // capped at a quarter of the bar height, e.g. 30 for a 120 px bar.
        return new float[]{centerX, Math.min(lift, getHeight() / 4f)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] bump = findBump();
        // These stored values are what the pre-draw listener compares against, to skip needless
        // redraws.
        drawnX = bump[0];
        drawnBump = bump[1];
        // 上方 1/4 高度留给鼓起，底栏主体从此处开始
        float top = getHeight() / 4f;
        path.reset();
        path.moveTo(0, top);
        if (drawnBump > 0) {
            // The bulge spans one bar height, half on each side, built from two cubic curves that
            // are flat at both ends and at the peak. For a 120 px bar with x 360 and bump 30, it
            // runs from 300 to 420 along y 30 and peaks at y 0.
            float half = getHeight() / 2f;
            path.lineTo(drawnX - half, top);
            path.cubicTo(drawnX - half / 2, top, drawnX - half / 2, top - drawnBump, drawnX, top - drawnBump);
            path.cubicTo(drawnX + half / 2, top - drawnBump, drawnX + half / 2, top, drawnX + half, top);
        }
        // The outline then runs down the right edge and along the bottom and closes, so the fill
        // covers the whole bar below top.
        path.lineTo(getWidth(), top);
        path.lineTo(getWidth(), getHeight());
        path.lineTo(0, getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }
}
