// Stand-in for the MagicIndicator tab strip (not served): a small working replacement.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/** The adapter's titles in one row (equal widths in adjust mode) with the indicator drawn under them. */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private int mScrollState;
    private float mLastPosition;

    public CommonNavigator(Context context) {
        super(context);
        mTitleContainer = new LinearLayout(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Titles sit in a plain row that never scrolls, so titles wider than the navigator are cut
        // off here; in non-adjust mode the library puts them in a HorizontalScrollView and scrolls
        // it toward the selected title.
        addView(mTitleContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Titles are built only once, here. The library rebuilds them when the adapter reports a
        // data change, which this stub's adapter has no way to do.
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) mAdapter.getTitleView(getContext(), i);
            mTitleContainer.addView(title, mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mIndicator = mAdapter.getIndicator(getContext());
        addView((View) mIndicator, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (count > 0) onPageSelected(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        List<int[]> spans = new ArrayList<>();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            int l = mTitleContainer.getLeft() + v.getLeft();
            int inner = v.getWidth() - v.getPaddingLeft() - v.getPaddingRight();
            int content = v instanceof TextView
                    ? Math.min(inner, (int) ((TextView) v).getPaint().measureText(((TextView) v).getText().toString())) : inner;
            int cl = l + v.getPaddingLeft() + (inner - content) / 2;
            spans.add(new int[]{l, l + v.getWidth(), cl, cl + content});
        }
        mIndicator.onTitlesLaidOut(spans);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = mTitleContainer.getChildCount();
        boolean leftToRight = position + positionOffset >= mLastPosition;
        mLastPosition = position + positionOffset;
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == position) title.onLeave(i, count, positionOffset, leftToRight);
            else if (i == position + 1) title.onEnter(i, count, positionOffset, leftToRight);
            else title.onLeave(i, count, 1f, leftToRight);
        }
        mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == position) title.onSelected(i, count);
            else title.onDeselected(i, count);
        }
        // 没有滑动时直接落到选中位置
        if (mScrollState == 0) onPageScrolled(position, 0f, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }
}
