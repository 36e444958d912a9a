/*
 * Image view with two looks. Unselected, it shows a static drawable. Selected, it plays a Lottie
 * animation from a path, or only sets the selected state when there is no path. The drawable and
 * path come from styleable attributes read once in the constructor. init then sets no repeats and
 * shows the unselected state.
 */
package com.syrotra.www.module.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.syrotra.www.R;

public class AutoLottieAnimationView extends LottieAnimationView {
    private Drawable mIconNormal;
    private String mAnimationPath;

    public AutoLottieAnimationView(Context context) {
        this(context, null);
    }

    public AutoLottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoLottieAnimationView);
        mIconNormal = a.getDrawable(R.styleable.AutoLottieAnimationView_icon_normal);
        // The animation path is read from the icon_selected attribute; null when the attribute is
        // absent.
        mAnimationPath = a.getString(R.styleable.AutoLottieAnimationView_icon_selected);
        // Recycled right after reading because both values are copied into fields first.
        a.recycle();
        init();
    }

    private void init() {
        setRepeatCount(0);
        setAllSelect(false);
    }

    public void selected() {
        // Null or empty path means there is no animation to play, so only the view's selected
        // state changes.
        if (TextUtils.isEmpty(mAnimationPath)) {
            setSelected(true);
        } else {
            setAnimation(mAnimationPath);
            playAnimation();
        }
    }

    public void unSelected() {
        setSelected(false);
        clearAnimation();
        // Shows the normal icon again; it is null if icon_normal was not set in XML.
        setImageDrawable(mIconNormal);
    }

    public void setAllSelect(boolean isSelect) {
        if (isSelect) {
            selected();
        } else {
            unSelected();
        }
    }
}
