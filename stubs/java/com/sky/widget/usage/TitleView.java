// Stand-in for the app maker's com.sky framework (not published): title bar (back, title, right text) built in code.
package com.sky.widget.usage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sky.widget.utils.DensityUtils;
import com.syrotra.www.R;

public class TitleView extends RelativeLayout {
    private final TextView tvTitle;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        TextView back = child(context, "‹", 30, ALIGN_PARENT_LEFT);
        back.setOnClickListener(v -> {
            if (getContext() instanceof Activity) ((Activity) getContext()).onBackPressed();
        });
        tvTitle = child(context, null, 17, CENTER_IN_PARENT);
        TextView right = child(context, null, 15, ALIGN_PARENT_RIGHT);
        right.setId(R.id.tv_title_right);
        right.setVisibility(GONE);
    }

    private TextView child(Context context, String text, int sp, int rule) {
        TextView tv = new TextView(context);
        int pad = DensityUtils.dp2px(context, 15);
        tv.setPadding(pad, 0, pad, 0);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(0xFF333333);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        addView(tv, lp);
        return tv;
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    /** 设置子控件文字并显示它（如 R.id.tv_title_right） */
    public void setText(int childId, CharSequence text) {
        TextView tv = findViewById(childId);
        tv.setText(text);
        tv.setVisibility(VISIBLE);
    }

    public void setChildClickListener(int childId, OnClickListener l) {
        findViewById(childId).setOnClickListener(l);
    }
}
